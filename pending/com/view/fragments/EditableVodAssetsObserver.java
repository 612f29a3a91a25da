/*
 * Observer that gives EditableVodAssetsFragment either a WatchlistInfo, for kind 0, or a Boolean
 * for showEmptyState, for every other kind. A null value passes the cast unchanged, and a value of
 * the wrong type throws ClassCastException.
 */
package com.view.fragments;

import androidx.lifecycle.Observer;

import content.WatchlistInfo;

public final class EditableVodAssetsObserver implements Observer {
    public final int kind;
    public final EditableVodAssetsFragment fragment;

    public EditableVodAssetsObserver(EditableVodAssetsFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object t) {
        switch (kind) {
            case 0:  EditableVodAssetsFragment.loadWatchlistInfo(fragment, (WatchlistInfo) t);  break;
            default: EditableVodAssetsFragment.showEmptyState(fragment, (Boolean) t);          break;
        }
    }
}
