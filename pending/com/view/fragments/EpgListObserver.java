/*
 * Lets AddUpdateFavoriteChannelsBrowseFragment observe two streams with one class: a ChannelEpg
 * array builds rows, a single ChannelEpg selects a channel.
 */
package com.view.fragments;

import androidx.lifecycle.Observer;

import com.model.epg.ChannelEpg;

/**
 * Forwards channel updates to an {@link AddUpdateFavoriteChannelsBrowseFragment}; the type picks the handler.
 */
public final class EpgListObserver implements Observer<Object> {
    /**
     * 0 means rows from an array; any other value means selecting one channel.
     */
    public final int type;
    public final AddUpdateFavoriteChannelsBrowseFragment fragment;

    public EpgListObserver(AddUpdateFavoriteChannelsBrowseFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    /**
     * Wrong value classes throw ClassCastException before the handler runs.
     */
    @Override
    public final void onChanged(Object o) {
        switch (type) {
            case 0:
                AddUpdateFavoriteChannelsBrowseFragment.setupRows(fragment, (ChannelEpg[]) o);
                return;
            default:
                AddUpdateFavoriteChannelsBrowseFragment.selectChannel(fragment, (ChannelEpg) o);
                return;
        }
    }
}
