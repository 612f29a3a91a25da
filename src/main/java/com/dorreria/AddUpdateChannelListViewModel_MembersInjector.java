/*
 * Sets the package-visible serviceManager and epgDataManager fields of
 * AddUpdateChannelListViewModel from two providers. create stores the providers. injectMembers
 * asks each provider for an instance at the moment of injection and passes it to that field's
 * static setter. The setters assign the fields directly, which Java allows only from the same
 * package.
 */
package com.dorreria;

import com.network.ServiceManager;
import com.syvitra.epg.EpgController;

import dagger.MembersInjector;
import dagger.internal.Provider;

/**
 * Fills the injected fields of AddUpdateChannelListViewModel from providers; the component calls the static
 * inject methods directly.
 */
public final class AddUpdateChannelListViewModel_MembersInjector implements MembersInjector<AddUpdateChannelListViewModel> {
    private final Provider<ServiceManager> serviceManagerProvider;
    private final Provider<EpgController> epgDataManagerProvider;

    private AddUpdateChannelListViewModel_MembersInjector(Provider<ServiceManager> serviceManagerProvider, Provider<EpgController> epgDataManagerProvider) {
        this.serviceManagerProvider = serviceManagerProvider;
        this.epgDataManagerProvider = epgDataManagerProvider;
    }

    public static MembersInjector<AddUpdateChannelListViewModel> create(Provider<ServiceManager> serviceManagerProvider, Provider<EpgController> epgDataManagerProvider) {
        return new AddUpdateChannelListViewModel_MembersInjector(serviceManagerProvider, epgDataManagerProvider);
    }

    @Override
    public void injectMembers(AddUpdateChannelListViewModel instance) {
        // get() is called on every injection, so whether view models share one instance depends on
        // the provider's scope.
        injectServiceManager(instance, serviceManagerProvider.get());
        injectEpgDataManager(instance, epgDataManagerProvider.get());
    }

    /**
     * Callable without an injector instance, taking an already obtained value.
     */
    public static void injectServiceManager(AddUpdateChannelListViewModel instance, ServiceManager serviceManager) {
        instance.serviceManager = serviceManager;
    }

    public static void injectEpgDataManager(AddUpdateChannelListViewModel instance, EpgController epgDataManager) {
        instance.epgDataManager = epgDataManager;
    }
}
