/*
 * Copies three dependencies into a SplashViewModel's package-visible fields. create wraps one
 * provider for each; injectMembers then asks every provider for a value and hands it to the
 * matching static setter, in the order service manager, session, authentication source. The static
 * setters can also be called with ready values, bypassing the providers.
 */
package com.dorreria;

import com.network.ServiceManager;
import com.util.UserSession;
import com.network.datasources.AuthenticationDataSource;

import dagger.MembersInjector;
import dagger.internal.Provider;

/**
 * Sets the injected fields of SplashViewModel.
 */
public final class SplashViewModel_MembersInjector implements MembersInjector<SplashViewModel> {
    /**
     * Read only in injectMembers, which calls get() again for each instance it fills, so whether
     * instances share one value depends on the provider.
     */
    private final Provider<ServiceManager> serviceManagerProvider;
    private final Provider<UserSession> appManagerProvider;
    private final Provider<AuthenticationDataSource> authenticationDataSourceProvider;

    /**
     * Private, so instances come only from create.
     */
    private SplashViewModel_MembersInjector(Provider<ServiceManager> serviceManagerProvider, Provider<UserSession> appManagerProvider, Provider<AuthenticationDataSource> authenticationDataSourceProvider) {
        this.serviceManagerProvider = serviceManagerProvider;
        this.appManagerProvider = appManagerProvider;
        this.authenticationDataSourceProvider = authenticationDataSourceProvider;
    }

    public static MembersInjector<SplashViewModel> create(Provider<ServiceManager> serviceManagerProvider, Provider<UserSession> appManagerProvider, Provider<AuthenticationDataSource> authenticationDataSourceProvider) {
        return new SplashViewModel_MembersInjector(serviceManagerProvider, appManagerProvider, authenticationDataSourceProvider);
    }

    @Override
    public void injectMembers(SplashViewModel instance) {
        // Each setter only assigns a field with no checks, so a null from a provider is stored as
        // is.
        injectServiceManager(instance, serviceManagerProvider.get());
        injectAppManager(instance, appManagerProvider.get());
        injectAuthenticationDataSource(instance, authenticationDataSourceProvider.get());
    }

    public static void injectServiceManager(SplashViewModel instance, ServiceManager serviceManager) {
        instance.serviceManager = serviceManager;
    }

    public static void injectAppManager(SplashViewModel instance, UserSession appManager) {
        instance.appManager = appManager;
    }

    public static void injectAuthenticationDataSource(SplashViewModel instance, AuthenticationDataSource authenticationDataSource) {
        instance.authenticationDataSource = authenticationDataSource;
    }
}
