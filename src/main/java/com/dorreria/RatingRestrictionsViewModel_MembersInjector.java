/*
 * Keeps providers for the three injected fields of RatingRestrictionsViewModel and copies a value
 * from each into an instance when injectMembers runs. The constructor is private, so create is the
 * only way to build an injector. The static setters each assign one field, and injectMembers calls
 * them in turn.
 */
package com.dorreria;

import com.network.ServiceManager;
import com.syvitra.epg.EpgController;
import com.util.UserSession;

import dagger.MembersInjector;
import dagger.internal.Provider;

/**
 * Fills the injected fields of RatingRestrictionsViewModel from providers; the component calls the static
 * inject methods directly.
 */
public final class RatingRestrictionsViewModel_MembersInjector implements MembersInjector<RatingRestrictionsViewModel> {
    private final Provider<UserSession> appManagerProvider;
    private final Provider<ServiceManager> serviceManagerProvider;
    private final Provider<EpgController> epgDataManagerProvider;

    private RatingRestrictionsViewModel_MembersInjector(Provider<UserSession> appManagerProvider, Provider<ServiceManager> serviceManagerProvider, Provider<EpgController> epgDataManagerProvider) {
        this.appManagerProvider = appManagerProvider;
        this.serviceManagerProvider = serviceManagerProvider;
        this.epgDataManagerProvider = epgDataManagerProvider;
    }

    public static MembersInjector<RatingRestrictionsViewModel> create(Provider<UserSession> appManagerProvider, Provider<ServiceManager> serviceManagerProvider, Provider<EpgController> epgDataManagerProvider) {
        return new RatingRestrictionsViewModel_MembersInjector(appManagerProvider, serviceManagerProvider, epgDataManagerProvider);
    }

    @Override
    public void injectMembers(RatingRestrictionsViewModel instance) {
        // Fields are filled in the order appManager, serviceManager, epgDataManager, with one get
        // call on each provider per injected instance.
        injectAppManager(instance, appManagerProvider.get());
        injectServiceManager(instance, serviceManagerProvider.get());
        injectEpgDataManager(instance, epgDataManagerProvider.get());
    }

    /**
     * A plain field assignment with no null check; it compiles because the target field is not
     * private and this class shares its package.
     */
    public static void injectAppManager(RatingRestrictionsViewModel instance, UserSession appManager) {
        instance.appManager = appManager;
    }

    public static void injectServiceManager(RatingRestrictionsViewModel instance, ServiceManager serviceManager) {
        instance.serviceManager = serviceManager;
    }

    public static void injectEpgDataManager(RatingRestrictionsViewModel instance, EpgController epgDataManager) {
        instance.epgDataManager = epgDataManager;
    }
}
