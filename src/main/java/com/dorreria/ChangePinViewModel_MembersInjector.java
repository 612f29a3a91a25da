/*
 * Sets ChangePinViewModel's package-visible serviceManager field from a provider. create keeps the
 * provider, and injectMembers takes a value from it each time a view model is injected.
 */
package com.dorreria;

import com.network.ServiceManager;

import dagger.MembersInjector;
import dagger.internal.Provider;

/**
 * Fills the injected fields of ChangePinViewModel from providers; the component calls the static
 * inject methods directly.
 */
public final class ChangePinViewModel_MembersInjector implements MembersInjector<ChangePinViewModel> {
    private final Provider<ServiceManager> serviceManagerProvider;

    private ChangePinViewModel_MembersInjector(Provider<ServiceManager> serviceManagerProvider) {
        this.serviceManagerProvider = serviceManagerProvider;
    }

    public static MembersInjector<ChangePinViewModel> create(Provider<ServiceManager> serviceManagerProvider) {
        return new ChangePinViewModel_MembersInjector(serviceManagerProvider);
    }

    @Override
    public void injectMembers(ChangePinViewModel instance) {
        injectServiceManager(instance, serviceManagerProvider.get());
    }

    /**
     * Assigns the field directly, so it can be called without an injector instance.
     */
    public static void injectServiceManager(ChangePinViewModel instance, ServiceManager serviceManager) {
        instance.serviceManager = serviceManager;
    }
}
