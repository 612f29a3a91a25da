/*
 * Dagger members injector holding one ServiceManager provider. create wraps the provider, and
 * injectMembers takes a value from it at every call and writes it into ChannelsViewModel's
 * package-private serviceManager field through injectServiceManager.
 */
package com.dorreria;

import com.network.ServiceManager;

import dagger.MembersInjector;
import dagger.internal.Provider;

/**
 * Fills the injected fields of ChannelsViewModel from providers; the component calls the static
 * inject methods directly.
 */
public final class ChannelsViewModel_MembersInjector implements MembersInjector<ChannelsViewModel> {
    private final Provider<ServiceManager> serviceManagerProvider;

    private ChannelsViewModel_MembersInjector(Provider<ServiceManager> serviceManagerProvider) {
        this.serviceManagerProvider = serviceManagerProvider;
    }

    public static MembersInjector<ChannelsViewModel> create(Provider<ServiceManager> serviceManagerProvider) {
        return new ChannelsViewModel_MembersInjector(serviceManagerProvider);
    }

    @Override
    public void injectMembers(ChannelsViewModel instance) {
        // Calls get() once per injection, so each injected view model receives whatever the
        // provider returns at that time.
        injectServiceManager(instance, serviceManagerProvider.get());
    }

    public static void injectServiceManager(ChannelsViewModel instance, ServiceManager serviceManager) {
        instance.serviceManager = serviceManager;
    }
}
