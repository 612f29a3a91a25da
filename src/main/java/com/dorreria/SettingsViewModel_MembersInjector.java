/*
 * Builds a MembersInjector holding one provider for the service manager and one for the session.
 * injectMembers takes a value from each, in that order, and hands it to the matching static
 * method, which assigns that field of the given SettingsViewModel. The fields are package-visible,
 * which lets this class in the same package write them.
 */
package com.dorreria;

import com.network.ServiceManager;
import com.util.UserSession;

import dagger.MembersInjector;
import dagger.internal.Provider;

/**
 * Fills the injected fields of SettingsViewModel from providers; the component calls the static
 * inject methods directly.
 */
public final class SettingsViewModel_MembersInjector implements MembersInjector<SettingsViewModel> {
    private final Provider<ServiceManager> serviceManagerProvider;
    private final Provider<UserSession> appManagerProvider;

    private SettingsViewModel_MembersInjector(Provider<ServiceManager> serviceManagerProvider, Provider<UserSession> appManagerProvider) {
        this.serviceManagerProvider = serviceManagerProvider;
        this.appManagerProvider = appManagerProvider;
    }

    public static MembersInjector<SettingsViewModel> create(Provider<ServiceManager> serviceManagerProvider, Provider<UserSession> appManagerProvider) {
        return new SettingsViewModel_MembersInjector(serviceManagerProvider, appManagerProvider);
    }

    @Override
    public void injectMembers(SettingsViewModel instance) {
        // Each call asks the providers again, so two view models may get the same or different
        // instances, depending on what the providers return.
        injectServiceManager(instance, serviceManagerProvider.get());
        injectAppManager(instance, appManagerProvider.get());
    }

    public static void injectServiceManager(SettingsViewModel instance, ServiceManager serviceManager) {
        instance.serviceManager = serviceManager;
    }

    public static void injectAppManager(SettingsViewModel instance, UserSession appManager) {
        instance.appManager = appManager;
    }
}
