/*
 * Lets EpisodesFragment serve as both the episode-click and the season-focus listener. Each
 * interface callback passes its argument unchanged to the fragment method of the same name, and
 * the only state held is the fragment reference.
 */
package com.view.fragments;

import com.meldeto.EpisodeAdapter;
import com.model.MediaAsset;
import com.model.SeasonEntry;
import com.renrofen.SeasonItemAdapter;

public final class EpisodesFragmentCallbacks implements EpisodeAdapter.OnEpisodeClickListener, SeasonItemAdapter.OnSeasonChangeFocusListener {
    public final EpisodesFragment mEpisodesFragment;

    public EpisodesFragmentCallbacks(EpisodesFragment episodesFragment) {
        mEpisodesFragment = episodesFragment;
    }

    @Override
    public void onClickEpisodeListener(MediaAsset assetSelected) {
        mEpisodesFragment.onClickEpisodeListener(assetSelected);
    }

    @Override
    public void onSeasonReceiveFocus(SeasonEntry season) {
        mEpisodesFragment.onSeasonReceiveFocus(season);
    }
}
