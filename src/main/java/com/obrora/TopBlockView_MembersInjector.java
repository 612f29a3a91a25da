/*
 * Sets a TopBlockView's service manager and user session: create keeps one provider for each, and
 * injectMembers fetches from both and assigns the results through the two static inject methods,
 * in that order.
 */
package com.obrora;

import com.network.ServiceManager;
import com.util.UserSession;

import dagger.MembersInjector;
import dagger.internal.Provider;

@SuppressWarnings("all")
public final class TopBlockView_MembersInjector implements MembersInjector<TopBlockView> {
    private final Provider<ServiceManager> serviceManagerProvider;
    private final Provider<UserSession> appManagerProvider;

    private TopBlockView_MembersInjector(Provider<ServiceManager> serviceManagerProvider, Provider<UserSession> appManagerProvider) {
        this.serviceManagerProvider = serviceManagerProvider;
        this.appManagerProvider = appManagerProvider;
    }

    public static MembersInjector<TopBlockView> create(Provider<ServiceManager> serviceManagerProvider, Provider<UserSession> appManagerProvider) {
        return new TopBlockView_MembersInjector(serviceManagerProvider, appManagerProvider);
    }

    /**
     * A direct field write that any caller can use with its own value, no provider needed.
     */
    public static void injectServiceManager(TopBlockView instance, ServiceManager serviceManager) {
        instance.serviceManager = serviceManager;
    }

    public static void injectAppManager(TopBlockView instance, UserSession appManager) {
        instance.appManager = appManager;
    }

    @Override
    public void injectMembers(TopBlockView instance) {
        // Both values are fetched from the providers at injection time, not when the injector is
        // created.
        injectServiceManager(instance, serviceManagerProvider.get());
        injectAppManager(instance, appManagerProvider.get());
    }
}
