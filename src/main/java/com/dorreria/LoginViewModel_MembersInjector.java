/*
 * Dagger members injector for LoginViewModel. create wraps four providers, and injectMembers takes
 * one value from each and writes it into the matching field through a static setter. The setters
 * are public and static, so a component can set a field without an injector instance.
 * LoginViewModel's fields are lateinit, so reading one before its setter has run throws.
 */
package com.dorreria;

import com.network.ServiceManager;
import com.util.UserSession;
import com.network.datasources.AuthenticationDataSource;
import com.syvitra.epg.EpgController;

import dagger.MembersInjector;
import dagger.internal.Provider;

/**
 * Sets the injected fields of LoginViewModel.
 */
public final class LoginViewModel_MembersInjector implements MembersInjector<LoginViewModel> {
    /**
     * One provider per injected field; values are fetched when injectMembers runs, not when the
     * injector is built.
     */
    private final Provider<ServiceManager> serviceManagerProvider;
    private final Provider<UserSession> appManagerProvider;
    private final Provider<AuthenticationDataSource> authenticationDataSourceProvider;
    private final Provider<EpgController> epgDataManagerProvider;

    private LoginViewModel_MembersInjector(Provider<ServiceManager> serviceManagerProvider, Provider<UserSession> appManagerProvider, Provider<AuthenticationDataSource> authenticationDataSourceProvider, Provider<EpgController> epgDataManagerProvider) {
        this.serviceManagerProvider = serviceManagerProvider;
        this.appManagerProvider = appManagerProvider;
        this.authenticationDataSourceProvider = authenticationDataSourceProvider;
        this.epgDataManagerProvider = epgDataManagerProvider;
    }

    /**
     * Factory for the injector; the private constructor leaves this as the only way to create one.
     */
    public static MembersInjector<LoginViewModel> create(Provider<ServiceManager> serviceManagerProvider, Provider<UserSession> appManagerProvider, Provider<AuthenticationDataSource> authenticationDataSourceProvider, Provider<EpgController> epgDataManagerProvider) {
        return new LoginViewModel_MembersInjector(serviceManagerProvider, appManagerProvider, authenticationDataSourceProvider, epgDataManagerProvider);
    }

    @Override
    public void injectMembers(LoginViewModel instance) {
        // The four fields are set in declaration order; each setter is a plain assignment, so a
        // provider that throws leaves the fields after it unset.
        injectServiceManager(instance, serviceManagerProvider.get());
        injectAppManager(instance, appManagerProvider.get());
        injectAuthenticationDataSource(instance, authenticationDataSourceProvider.get());
        injectEpgDataManager(instance, epgDataManagerProvider.get());
    }

    public static void injectServiceManager(LoginViewModel instance, ServiceManager serviceManager) {
        instance.serviceManager = serviceManager;
    }

    public static void injectAppManager(LoginViewModel instance, UserSession appManager) {
        instance.appManager = appManager;
    }

    /**
     * Sets the data source that both login paths and the device-code loop call.
     */
    public static void injectAuthenticationDataSource(LoginViewModel instance, AuthenticationDataSource authenticationDataSource) {
        instance.authenticationDataSource = authenticationDataSource;
    }

    public static void injectEpgDataManager(LoginViewModel instance, EpgController epgDataManager) {
        instance.epgDataManager = epgDataManager;
    }
}
