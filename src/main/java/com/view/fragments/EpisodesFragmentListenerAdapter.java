/*
 * Connects BrowseFrameLayout focus search and the episode adapter's load-more callback to
 * EpisodesFragment, passing each call and its arguments through without change.
 */
package com.view.fragments;

import android.view.View;

import androidx.leanback.widget.BrowseFrameLayout;

import com.meldeto.EpisodeAdapter;

public final class EpisodesFragmentListenerAdapter implements BrowseFrameLayout.OnFocusSearchListener, EpisodeAdapter.OnLoadMoreEpisodesListener {
    public final EpisodesFragment mEpisodesFragment;

    public EpisodesFragmentListenerAdapter(EpisodesFragment episodesFragment) {
        mEpisodesFragment = episodesFragment;
    }

    /**
     * Forwards the focused view and the direction to the fragment's focus search.
     */
    @Override
    public View onFocusSearch(View previouslyFocused, int direction) {
        // A null return lets BrowseFrameLayout fall back to its default focus search.
        return mEpisodesFragment.episodesFocusSearch(previouslyFocused, direction);
    }

    @Override
    public void onLoadMoreEpisodeListener() {
        mEpisodesFragment.onLoadMoreEpisodeListener();
    }
}
