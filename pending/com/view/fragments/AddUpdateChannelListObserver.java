/*
 * Adapts one Observer class to two static handlers on AddUpdateChannelListFragment, picked by the
 * type fixed at construction.
 */
package com.view.fragments;

import androidx.lifecycle.Observer;

import com.model.epg.ChannelEpg;

/**
 * Forwards channel updates to an {@link AddUpdateChannelListFragment}; the type picks the handler.
 */
public final class AddUpdateChannelListObserver implements Observer<Object> {
    /**
     * 0 sends one ChannelEpg to the favorite handler; any other value, such as 1 or -1, sends a
     * ChannelEpg array to the select handler.
     */
    public final int type;
    public final AddUpdateChannelListFragment fragment;

    public AddUpdateChannelListObserver(AddUpdateChannelListFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    /**
     * A value of the wrong class throws ClassCastException at the cast, while null passes through.
     */
    @Override
    public final void onChanged(Object o) {
        switch (type) {
            case 0:
                AddUpdateChannelListFragment.onFavoriteChannelAsyncResponse(fragment, (ChannelEpg) o);
                return;
            default:
                AddUpdateChannelListFragment.onSelectChannelResponse(fragment, (ChannelEpg[]) o);
                return;
        }
    }
}
