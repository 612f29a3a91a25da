/*
 * Routes observed values to two static handlers on AddUpdateChannelListFragment, with the branch
 * fixed by the type given at construction.
 */
package com.view.fragments;

import androidx.lifecycle.Observer;

import com.model.epg.ChannelEpg;

/**
 * Forwards channel updates to an {@link AddUpdateChannelListFragment}; the type picks the handler.
 */
public final class AddUpdateChannelListStatusObserver implements Observer<Object> {
    /**
     * 0 expects a ChannelEpg array for the favorite sync handler; every other value expects one
     * ChannelEpg for the select async handler.
     */
    public final int type;
    public final AddUpdateChannelListFragment fragment;

    public AddUpdateChannelListStatusObserver(AddUpdateChannelListFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object o) {
        switch (type) {
            case 0:
                AddUpdateChannelListFragment.onFavoriteChannelSyncResponse(fragment, (ChannelEpg[]) o);
                return;
            default:
                AddUpdateChannelListFragment.onSelectChannelAsyncResponse(fragment, (ChannelEpg) o);
                return;
        }
    }
}
