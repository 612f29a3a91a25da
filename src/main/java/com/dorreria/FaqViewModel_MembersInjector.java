/*
 * Dagger members injector that takes a ServiceManager and a UserSession from providers and writes
 * them into a FaqViewModel. create builds an instance around the two providers. injectMembers asks
 * each provider once per call and passes the results to the static setters.
 */
package com.dorreria;

import com.network.ServiceManager;
import com.util.UserSession;

import dagger.MembersInjector;
import dagger.internal.Provider;

/**
 * Fills the injected fields of FaqViewModel from providers; the component calls the static
 * inject methods directly.
 */
public final class FaqViewModel_MembersInjector implements MembersInjector<FaqViewModel> {
    /**
     * Providers are stored rather than values, so each injectMembers call gets whatever the
     * provider returns at that moment.
     */
    private final Provider<ServiceManager> serviceManagerProvider;
    private final Provider<UserSession> appManagerProvider;

    private FaqViewModel_MembersInjector(Provider<ServiceManager> serviceManagerProvider, Provider<UserSession> appManagerProvider) {
        this.serviceManagerProvider = serviceManagerProvider;
        this.appManagerProvider = appManagerProvider;
    }

    /**
     * The only way to get an instance, since the constructor is private.
     */
    public static MembersInjector<FaqViewModel> create(Provider<ServiceManager> serviceManagerProvider, Provider<UserSession> appManagerProvider) {
        return new FaqViewModel_MembersInjector(serviceManagerProvider, appManagerProvider);
    }

    @Override
    public void injectMembers(FaqViewModel instance) {
        // ServiceManager is set before UserSession; if a provider throws, the fields after it stay
        // unset.
        injectServiceManager(instance, serviceManagerProvider.get());
        injectAppManager(instance, appManagerProvider.get());
    }

    public static void injectServiceManager(FaqViewModel instance, ServiceManager serviceManager) {
        instance.serviceManager = serviceManager;
    }

    public static void injectAppManager(FaqViewModel instance, UserSession appManager) {
        instance.appManager = appManager;
    }
}
