/*
 * Supplies a TvShowEpisodesView with its service manager and user session: create stores the two
 * providers, and each injectMembers call asks each provider for a value and writes it into the
 * view through the matching static method, service manager before session.
 */
package com.obrora;

import com.network.ServiceManager;
import com.util.UserSession;

import dagger.MembersInjector;
import dagger.internal.Provider;

@SuppressWarnings("all")
public final class TvShowEpisodesView_MembersInjector implements MembersInjector<TvShowEpisodesView> {
    private final Provider<ServiceManager> serviceManagerProvider;
    private final Provider<UserSession> appManagerProvider;

    private TvShowEpisodesView_MembersInjector(Provider<ServiceManager> serviceManagerProvider, Provider<UserSession> appManagerProvider) {
        this.serviceManagerProvider = serviceManagerProvider;
        this.appManagerProvider = appManagerProvider;
    }

    public static MembersInjector<TvShowEpisodesView> create(Provider<ServiceManager> serviceManagerProvider, Provider<UserSession> appManagerProvider) {
        return new TvShowEpisodesView_MembersInjector(serviceManagerProvider, appManagerProvider);
    }

    /**
     * Writes straight into the view's field, so the value can come from anywhere, not only a
     * provider.
     */
    public static void injectServiceManager(TvShowEpisodesView instance, ServiceManager serviceManager) {
        instance.serviceManager = serviceManager;
    }

    public static void injectAppManager(TvShowEpisodesView instance, UserSession appManager) {
        instance.appManager = appManager;
    }

    @Override
    public void injectMembers(TvShowEpisodesView instance) {
        // Each injection asks the providers anew rather than reusing values from a previous call.
        injectServiceManager(instance, serviceManagerProvider.get());
        injectAppManager(instance, appManagerProvider.get());
    }
}
