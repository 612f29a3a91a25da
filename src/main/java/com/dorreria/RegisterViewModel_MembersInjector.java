/*
 * Writes a value from each of two providers into RegisterViewModel's lateinit properties. Until
 * this runs, reading either property throws.
 */
package com.dorreria;

import com.network.ServiceManager;
import com.util.UserSession;

import dagger.MembersInjector;
import dagger.internal.Provider;

/**
 * Sets the injected fields of RegisterViewModel.
 */
public final class RegisterViewModel_MembersInjector implements MembersInjector<RegisterViewModel> {
    private final Provider<ServiceManager> serviceManagerProvider;
    private final Provider<UserSession> appManagerProvider;

    private RegisterViewModel_MembersInjector(Provider<ServiceManager> serviceManagerProvider, Provider<UserSession> appManagerProvider) {
        this.serviceManagerProvider = serviceManagerProvider;
        this.appManagerProvider = appManagerProvider;
    }

    public static MembersInjector<RegisterViewModel> create(Provider<ServiceManager> serviceManagerProvider, Provider<UserSession> appManagerProvider) {
        return new RegisterViewModel_MembersInjector(serviceManagerProvider, appManagerProvider);
    }

    @Override
    public void injectMembers(RegisterViewModel instance) {
        // serviceManager is set before appManager, and each provider is asked once per injected
        // instance.
        injectServiceManager(instance, serviceManagerProvider.get());
        injectAppManager(instance, appManagerProvider.get());
    }

    /**
     * Direct field access from Java works because a Kotlin lateinit property exposes its backing
     * field with the setter's visibility, which is public here.
     */
    public static void injectServiceManager(RegisterViewModel instance, ServiceManager serviceManager) {
        instance.serviceManager = serviceManager;
    }

    public static void injectAppManager(RegisterViewModel instance, UserSession appManager) {
        instance.appManager = appManager;
    }
}
