/*
 * Dagger members injector for EpisodesFragment that sets its seasonDataSource field from a
 * provider each time injectMembers is called.
 */
package com.view.fragments;

import com.network.datasources.SeasonNavigator;

import dagger.internal.Provider;
import dagger.MembersInjector;

public final class EpisodesFragmentMembersInjector implements MembersInjector<EpisodesFragment> {
    private final Provider<SeasonNavigator> seasonDataSourceProvider;

    private EpisodesFragmentMembersInjector(Provider<SeasonNavigator> instanceProvider) {
        this.seasonDataSourceProvider = instanceProvider;
    }

    public static MembersInjector<EpisodesFragment> create(Provider<SeasonNavigator> instanceProvider) {
        return new EpisodesFragmentMembersInjector(instanceProvider);
    }

    /**
     * Writes the field directly, so the field must be visible within this package; it can be
     * called without an injector instance.
     */
    public static void injectSeasonDataSource(EpisodesFragment episodesFragment, SeasonNavigator seasonNavigator) {
        episodesFragment.seasonDataSource = seasonNavigator;
    }

    public void injectMembers(EpisodesFragment episodesFragment) {
        // get is called once per injection, so each fragment receives whatever the provider
        // returns at that moment.
        injectSeasonDataSource(episodesFragment, this.seasonDataSourceProvider.get());
    }
}
