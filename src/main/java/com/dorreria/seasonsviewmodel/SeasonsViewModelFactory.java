/*
 * Dagger members injector for SeasonsViewModel: it holds one provider per dependency, and
 * injectMembers pulls a value from each and writes it straight into the view model's
 * package-visible fields. The static inject methods do the writes and can be called on their own.
 */
package com.dorreria.seasonsviewmodel;

import com.network.ServiceManager;
import com.network.datasources.SeasonNavigator;
import com.dorraro.AppDatabase;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class SeasonsViewModelFactory implements MembersInjector<SeasonsViewModel> {
    private final Provider<ServiceManager> serviceManagerProvider;
    private final Provider<AppDatabase> appDatabaseProvider;
    private final Provider<SeasonNavigator> seasonDataSourceProvider;

    /**
     * Private, so instances come only from create, which takes the providers in the order service
     * manager, database, season data source.
     */
    private SeasonsViewModelFactory(Provider<ServiceManager> instanceProvider, Provider<AppDatabase> instanceProvider2, Provider<SeasonNavigator> instanceProvider3) {
        this.serviceManagerProvider = instanceProvider;
        this.appDatabaseProvider = instanceProvider2;
        this.seasonDataSourceProvider = instanceProvider3;
    }

    public static MembersInjector<SeasonsViewModel> create(Provider<ServiceManager> instanceProvider, Provider<AppDatabase> instanceProvider2, Provider<SeasonNavigator> instanceProvider3) {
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
     * Calls get on each provider every time it runs, so whether objects are shared is decided by
     * the providers; the order is service manager, database, then season data source.
     */
    public void injectMembers(SeasonsViewModel seasonsViewModel) {
        injectServiceManager(seasonsViewModel, this.serviceManagerProvider.get());
        injectAppDatabase(seasonsViewModel, this.appDatabaseProvider.get());
        injectSeasonDataSource(seasonsViewModel, this.seasonDataSourceProvider.get());
    }
}
