/*
 * Sets ChangePinNewViewModel's package-visible serviceManager field from a provider. create keeps
 * the provider, and injectMembers takes a fresh value from it on each injection.
 */
package com.dorreria;

import com.network.ServiceManager;

import dagger.MembersInjector;
import dagger.internal.Provider;

/**
 * Fills the injected fields of ChangePinNewViewModel from providers; the component calls the static
 * inject methods directly.
 */
public final class ChangePinNewViewModel_MembersInjector implements MembersInjector<ChangePinNewViewModel> {
    private final Provider<ServiceManager> serviceManagerProvider;

    private ChangePinNewViewModel_MembersInjector(Provider<ServiceManager> serviceManagerProvider) {
        this.serviceManagerProvider = serviceManagerProvider;
    }

    public static MembersInjector<ChangePinNewViewModel> create(Provider<ServiceManager> serviceManagerProvider) {
        return new ChangePinNewViewModel_MembersInjector(serviceManagerProvider);
    }

    /**
     * The component can instead call injectServiceManager directly with a value it already holds.
     */
    @Override
    public void injectMembers(ChangePinNewViewModel instance) {
        injectServiceManager(instance, serviceManagerProvider.get());
    }

    public static void injectServiceManager(ChangePinNewViewModel instance, ServiceManager serviceManager) {
        instance.serviceManager = serviceManager;
    }
}
