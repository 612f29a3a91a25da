/*
 * Dagger members injector for ResetCredentialsViewModel. create keeps one provider per injected
 * field. injectMembers takes a value from each provider, the service manager first and then the
 * session, and writes it into the view model through the static methods. Those methods assign the
 * fields directly, so they can also be called with values already in hand.
 */
package com.dorreria;

import com.network.ServiceManager;
import com.util.UserSession;

import dagger.MembersInjector;
import dagger.internal.Provider;

/**
 * Sets the injected fields of ResetCredentialsViewModel.
 */
public final class ResetCredentialsViewModel_MembersInjector implements MembersInjector<ResetCredentialsViewModel> {
    private final Provider<ServiceManager> serviceManagerProvider;
    private final Provider<UserSession> appManagerProvider;

    private ResetCredentialsViewModel_MembersInjector(Provider<ServiceManager> serviceManagerProvider, Provider<UserSession> appManagerProvider) {
        this.serviceManagerProvider = serviceManagerProvider;
        this.appManagerProvider = appManagerProvider;
    }

    public static MembersInjector<ResetCredentialsViewModel> create(Provider<ServiceManager> serviceManagerProvider, Provider<UserSession> appManagerProvider) {
        return new ResetCredentialsViewModel_MembersInjector(serviceManagerProvider, appManagerProvider);
    }

    @Override
    public void injectMembers(ResetCredentialsViewModel instance) {
        // Each injectMembers call asks the providers anew, so the instance gets whatever they hand
        // out at that moment.
        injectServiceManager(instance, serviceManagerProvider.get());
        injectAppManager(instance, appManagerProvider.get());
    }

    public static void injectServiceManager(ResetCredentialsViewModel instance, ServiceManager serviceManager) {
        instance.serviceManager = serviceManager;
    }

    public static void injectAppManager(ResetCredentialsViewModel instance, UserSession appManager) {
        instance.appManager = appManager;
    }
}
