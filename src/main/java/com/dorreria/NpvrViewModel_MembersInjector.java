/*
 * Holds one provider for each of the four injected fields of NpvrViewModel. When it injects an
 * instance, it takes a value from each provider and writes it straight into the matching field
 * through the static setters. The constructor is private, so an injector can only be built through
 * create, and one injector can fill many instances.
 */
package com.dorreria;

import com.dorraro.AppDatabase;
import com.network.ServiceManager;
import com.syvitra.epg.EpgController;
import com.util.UserSession;

import dagger.MembersInjector;
import dagger.internal.Provider;

/**
 * Fills the injected fields of NpvrViewModel from providers; the component calls the static
 * inject methods directly.
 */
public final class NpvrViewModel_MembersInjector implements MembersInjector<NpvrViewModel> {
    private final Provider<ServiceManager> serviceManagerProvider;
    private final Provider<AppDatabase> appDatabaseProvider;
    private final Provider<UserSession> appManagerProvider;
    private final Provider<EpgController> epgDataManagerProvider;

    private NpvrViewModel_MembersInjector(Provider<ServiceManager> serviceManagerProvider, Provider<AppDatabase> appDatabaseProvider, Provider<UserSession> appManagerProvider, Provider<EpgController> epgDataManagerProvider) {
        this.serviceManagerProvider = serviceManagerProvider;
        this.appDatabaseProvider = appDatabaseProvider;
        this.appManagerProvider = appManagerProvider;
        this.epgDataManagerProvider = epgDataManagerProvider;
    }

    /**
     * Stands in for the private constructor and stores the providers as given, with no null check,
     * so a null provider only fails later when injectMembers calls get on it.
     */
    public static MembersInjector<NpvrViewModel> create(Provider<ServiceManager> serviceManagerProvider, Provider<AppDatabase> appDatabaseProvider, Provider<UserSession> appManagerProvider, Provider<EpgController> epgDataManagerProvider) {
        return new NpvrViewModel_MembersInjector(serviceManagerProvider, appDatabaseProvider, appManagerProvider, epgDataManagerProvider);
    }

    @Override
    public void injectMembers(NpvrViewModel instance) {
        // Each provider is asked for a value on every call, in field order; whether the same
        // object comes back each time depends on how the provider was bound, not on this class.
        injectServiceManager(instance, serviceManagerProvider.get());
        injectAppDatabase(instance, appDatabaseProvider.get());
        injectAppManager(instance, appManagerProvider.get());
        injectEpgDataManager(instance, epgDataManagerProvider.get());
    }

    /**
     * Writes the field directly, which compiles because this class shares NpvrViewModel's package
     * and the field is not private; a null argument is stored as null without a check.
     */
    public static void injectServiceManager(NpvrViewModel instance, ServiceManager serviceManager) {
        instance.serviceManager = serviceManager;
    }

    public static void injectAppDatabase(NpvrViewModel instance, AppDatabase appDatabase) {
        instance.appDatabase = appDatabase;
    }

    public static void injectAppManager(NpvrViewModel instance, UserSession appManager) {
        instance.appManager = appManager;
    }

    public static void injectEpgDataManager(NpvrViewModel instance, EpgController epgDataManager) {
        instance.epgDataManager = epgDataManager;
    }
}
