package com.dorreria.seasonsviewmodel;

import com.network.ServiceManager;
import com.network.datasources.SeasonNavigator;
import com.dorraro.AppDatabase;

import inject.Injector;
import provider.InstanceProvider;

/**
 * This does not construct the view model. It fills the three injected fields of an existing
 * SeasonsViewModel.
 */
public final class SeasonsViewModelFactory implements Injector<SeasonsViewModel> {
    private final InstanceProvider<ServiceManager> serviceManagerProvider;
    private final InstanceProvider<AppDatabase> appDatabaseProvider;
    private final InstanceProvider<SeasonNavigator> seasonDataSourceProvider;

    private SeasonsViewModelFactory(InstanceProvider<ServiceManager> instanceProvider, InstanceProvider<AppDatabase> instanceProvider2, InstanceProvider<SeasonNavigator> instanceProvider3) {
        this.serviceManagerProvider = instanceProvider;
        this.appDatabaseProvider = instanceProvider2;
        this.seasonDataSourceProvider = instanceProvider3;
    }

    public static Injector<SeasonsViewModel> create(InstanceProvider<ServiceManager> instanceProvider, InstanceProvider<AppDatabase> instanceProvider2, InstanceProvider<SeasonNavigator> instanceProvider3) {
        return new SeasonsViewModelFactory(instanceProvider, instanceProvider2, instanceProvider3);
    }

    public static void injectAppDatabase(SeasonsViewModel seasonsViewModel, AppDatabase appDatabase) {
        seasonsViewModel.appDatabase = appDatabase;
    }

    public static void injectSeasonDataSource(SeasonsViewModel seasonsViewModel, SeasonNavigator seasonNavigator) {
        seasonsViewModel.seasonDataSource = seasonNavigator;
    }

    public static void injectServiceManager(SeasonsViewModel seasonsViewModel, ServiceManager serviceManager) {
        seasonsViewModel.serviceManager = serviceManager;
    }

    /**
     * Each provider is queried once per call. serviceManager must be set before fetchAssetVod or
     * fetchSeasonEpisodes runs, since both dereference it.
     */
    public void injectMembers(SeasonsViewModel seasonsViewModel) {
        injectServiceManager(seasonsViewModel, this.serviceManagerProvider.get());
        injectAppDatabase(seasonsViewModel, this.appDatabaseProvider.get());
        injectSeasonDataSource(seasonsViewModel, this.seasonDataSourceProvider.get());
    }
}
