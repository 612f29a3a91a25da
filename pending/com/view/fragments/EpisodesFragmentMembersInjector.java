package com.view.fragments;

import com.network.datasources.SeasonNavigator;

import provider.InstanceProvider;
import inject.Injector;

/**
 * Sets EpisodesFragment's seasonDataSource field. The fragment has no seasonDataSource until
 * injectMembers has run on it.
 */
public final class EpisodesFragmentMembersInjector implements Injector<EpisodesFragment> {
    private final InstanceProvider<SeasonNavigator> seasonDataSourceProvider;

    private EpisodesFragmentMembersInjector(InstanceProvider<SeasonNavigator> instanceProvider) {
        this.seasonDataSourceProvider = instanceProvider;
    }

    public static Injector<EpisodesFragment> create(InstanceProvider<SeasonNavigator> instanceProvider) {
        return new EpisodesFragmentMembersInjector(instanceProvider);
    }

    public static void injectSeasonDataSource(EpisodesFragment episodesFragment, SeasonNavigator seasonNavigator) {
        episodesFragment.seasonDataSource = seasonNavigator;
    }

    public void injectMembers(EpisodesFragment episodesFragment) {
        // The provider is asked once per injectMembers call, and its result is stored as given.
        injectSeasonDataSource(episodesFragment, this.seasonDataSourceProvider.get());
    }
}
