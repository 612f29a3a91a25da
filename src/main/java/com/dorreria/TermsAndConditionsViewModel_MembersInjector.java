/*
 * Assigns the ServiceManager field of a TermsAndConditionsViewModel. create wraps a provider, and
 * injectMembers asks it for a value on every call and passes that value to the static setter.
 */
package com.dorreria;

import com.network.ServiceManager;

import dagger.MembersInjector;
import dagger.internal.Provider;

/**
 * Fills the injected fields of TermsAndConditionsViewModel from providers; the component calls the static
 * inject methods directly.
 */
public final class TermsAndConditionsViewModel_MembersInjector implements MembersInjector<TermsAndConditionsViewModel> {
    private final Provider<ServiceManager> serviceManagerProvider;

    private TermsAndConditionsViewModel_MembersInjector(Provider<ServiceManager> serviceManagerProvider) {
        this.serviceManagerProvider = serviceManagerProvider;
    }

    public static MembersInjector<TermsAndConditionsViewModel> create(Provider<ServiceManager> serviceManagerProvider) {
        return new TermsAndConditionsViewModel_MembersInjector(serviceManagerProvider);
    }

    @Override
    public void injectMembers(TermsAndConditionsViewModel instance) {
        // A fresh get() is made for each instance; the value is stored without a null check.
        injectServiceManager(instance, serviceManagerProvider.get());
    }

    public static void injectServiceManager(TermsAndConditionsViewModel instance, ServiceManager serviceManager) {
        instance.serviceManager = serviceManager;
    }
}
