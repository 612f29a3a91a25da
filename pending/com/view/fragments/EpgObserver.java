/*
 * Sends observed channel data to AddUpdateFavoriteChannelsBrowseFragment: one ChannelEpg to the
 * favorite toggle, or a ChannelEpg array to build the all-channels rows.
 */
package com.view.fragments;

import androidx.lifecycle.Observer;

import com.model.epg.ChannelEpg;

/**
 * Forwards channel updates to an {@link AddUpdateFavoriteChannelsBrowseFragment}; the type picks the handler.
 */
public final class EpgObserver implements Observer<Object> {
    /**
     * 0 chooses the toggle; every other value chooses the all-channels rows.
     */
    public final int type;
    public final AddUpdateFavoriteChannelsBrowseFragment fragment;

    public EpgObserver(AddUpdateFavoriteChannelsBrowseFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    /**
     * A null value passes either cast and is handed on as null.
     */
    @Override
    public final void onChanged(Object o) {
        switch (type) {
            case 0:
                AddUpdateFavoriteChannelsBrowseFragment.toggleFavorite(fragment, (ChannelEpg) o);
                return;
            default:
                AddUpdateFavoriteChannelsBrowseFragment.setupAllChannelsRows(fragment, (ChannelEpg[]) o);
                return;
        }
    }
}
