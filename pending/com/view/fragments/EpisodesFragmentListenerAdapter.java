package com.view.fragments;

import android.view.View;

import androidx.leanback.widget.BrowseFrameLayout;

import com.meldeto.EpisodeAdapter;

public final class EpisodesFragmentListenerAdapter implements BrowseFrameLayout.b_2, EpisodeAdapter.OnLoadMoreEpisodesListener {
    public final EpisodesFragment mEpisodesFragment;

    public EpisodesFragmentListenerAdapter(EpisodesFragment episodesFragment) {
        mEpisodesFragment = episodesFragment;
    }

    /**
     * The arguments are forwarded in swapped order, because the fragment method takes the focused
     * view first and the direction second.
     */
    @Override
    public View b(int direction, View previouslyFocused) {
        return EpisodesFragment.episodesFocusSearch(mEpisodesFragment, previouslyFocused, direction);
    }

    @Override
    public void onLoadMoreEpisodeListener() {
        mEpisodesFragment.onLoadMoreEpisodeListener();
    }
}
