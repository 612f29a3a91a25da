/*
 * Dagger members injector for MainActivityViewModel. It keeps three providers, and each
 * injectMembers call takes one value from each and writes it into the matching @Inject field
 * through a public static setter. The private constructor leaves create as the only way to build
 * one. Each setter only assigns, so calling one alone changes just that field.
 */
package com.dorreria;

import com.network.ServiceManager;
import com.network.datasources.AuthenticationDataSource;
import com.util.UserSession;

import dagger.MembersInjector;
import dagger.internal.Provider;

/**
 * Fills the injected fields of MainActivityViewModel from providers; the component calls the static
 * inject methods directly.
 */
public final class MainActivityViewModel_MembersInjector implements MembersInjector<MainActivityViewModel> {
    /**
     * Providers are held rather than values, so whether every injection gets the same object
     * depends on how each binding is scoped.
     */
    private final Provider<ServiceManager> serviceManagerProvider;
    private final Provider<AuthenticationDataSource> authenticationDataSourceProvider;
    private final Provider<UserSession> appManagerProvider;

    private MainActivityViewModel_MembersInjector(Provider<ServiceManager> serviceManagerProvider, Provider<AuthenticationDataSource> authenticationDataSourceProvider, Provider<UserSession> appManagerProvider) {
        this.serviceManagerProvider = serviceManagerProvider;
        this.authenticationDataSourceProvider = authenticationDataSourceProvider;
        this.appManagerProvider = appManagerProvider;
    }

    public static MembersInjector<MainActivityViewModel> create(Provider<ServiceManager> serviceManagerProvider, Provider<AuthenticationDataSource> authenticationDataSourceProvider, Provider<UserSession> appManagerProvider) {
        return new MainActivityViewModel_MembersInjector(serviceManagerProvider, authenticationDataSourceProvider, appManagerProvider);
    }

    @Override
    public void injectMembers(MainActivityViewModel instance) {
        // Sets service manager, then data source, then session; a provider that throws leaves the
        // later fields unset.
        injectServiceManager(instance, serviceManagerProvider.get());
        injectAuthenticationDataSource(instance, authenticationDataSourceProvider.get());
        injectAppManager(instance, appManagerProvider.get());
    }

    public static void injectServiceManager(MainActivityViewModel instance, ServiceManager serviceManager) {
        instance.serviceManager = serviceManager;
    }

    public static void injectAuthenticationDataSource(MainActivityViewModel instance, AuthenticationDataSource authenticationDataSource) {
        instance.authenticationDataSource = authenticationDataSource;
    }

    public static void injectAppManager(MainActivityViewModel instance, UserSession appManager) {
        instance.appManager = appManager;
    }
}
