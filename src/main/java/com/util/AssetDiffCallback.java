/*
 * Tells DiffUtil how two MediaAsset lists line up: items match when both are non-null and share an
 * id, and contents match when the ids agree and both bookmarks exist with equal seconds.
 */
package com.util;

import androidx.recyclerview.widget.DiffUtil;

import com.model.MediaAsset;

import java.util.List;

public class AssetDiffCallback extends DiffUtil.Callback{

    private List<MediaAsset> oldAsets;
    private List<MediaAsset> newAsets;

    public AssetDiffCallback(List<MediaAsset> oldAsets, List<MediaAsset> newAsets) {
        this.oldAsets = oldAsets;
        this.newAsets = newAsets;
    }

    @Override
    public int getOldListSize() {
        return oldAsets.size();
    }

    @Override
    public int getNewListSize() {
        // A null new list counts as empty, so every old item comes out as removed; the old list
        // must be non-null.
        if(newAsets != null)
            return newAsets.size();
        else
            return 0;
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return oldAsets.get(oldItemPosition) != null && newAsets.get(newItemPosition) != null && oldAsets.get(oldItemPosition).getId() == newAsets.get(newItemPosition).getId();
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // A missing bookmark on either side marks the pair as changed, so DiffUtil dispatches a
        // change even when the ids match.
        return oldAsets.get(oldItemPosition) != null && oldAsets.get(oldItemPosition).getId() == newAsets.get(newItemPosition).getId() &&
               oldAsets.get(oldItemPosition).getBookmark() != null && newAsets.get(newItemPosition).getBookmark() != null && oldAsets.get(oldItemPosition).getBookmark().getSeconds() == newAsets.get(newItemPosition).getBookmark().getSeconds();
    }

}
