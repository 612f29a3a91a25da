/*
 * Wraps two parameterless static actions of AddUpdateFavoriteChannelsBrowseFragment in a Runnable,
 * so either can be passed where a Runnable is taken; type picks which one runs.
 */
package com.view.fragments;

/**
 * Runs an action on an {@link AddUpdateFavoriteChannelsBrowseFragment}; the type picks the action.
 */
public final class EpgRunnable implements Runnable {
    /**
     * 0 favorites the selected channel; any other value opens the channel lists.
     */
    public final int type;
    public final AddUpdateFavoriteChannelsBrowseFragment fragment;

    public EpgRunnable(AddUpdateFavoriteChannelsBrowseFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                AddUpdateFavoriteChannelsBrowseFragment.favoriteSelectedChannel(fragment);
                return;
            default:
                AddUpdateFavoriteChannelsBrowseFragment.openChannelLists(fragment);
                return;
        }
    }
}
