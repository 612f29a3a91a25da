/*
 * Dagger members injector that copies a ServiceManager and a UserSession from two providers into
 * the matching package-private fields of a ChannelListsViewModel. create wraps the providers.
 * injectMembers asks each provider for a value at every call, so each instance gets whatever its
 * provider returns at that moment.
 */
package com.dorreria;

import com.network.ServiceManager;
import com.util.UserSession;

import dagger.MembersInjector;
import dagger.internal.Provider;

/**
 * Fills the injected fields of ChannelListsViewModel from providers; the component calls the static
 * inject methods directly.
 */
public final class ChannelListsViewModel_MembersInjector implements MembersInjector<ChannelListsViewModel> {
    private final Provider<ServiceManager> serviceManagerProvider;
    private final Provider<UserSession> appManagerProvider;

    private ChannelListsViewModel_MembersInjector(Provider<ServiceManager> serviceManagerProvider, Provider<UserSession> appManagerProvider) {
        this.serviceManagerProvider = serviceManagerProvider;
        this.appManagerProvider = appManagerProvider;
    }

    public static MembersInjector<ChannelListsViewModel> create(Provider<ServiceManager> serviceManagerProvider, Provider<UserSession> appManagerProvider) {
        return new ChannelListsViewModel_MembersInjector(serviceManagerProvider, appManagerProvider);
    }

    @Override
    public void injectMembers(ChannelListsViewModel instance) {
        injectServiceManager(instance, serviceManagerProvider.get());
        injectAppManager(instance, appManagerProvider.get());
    }

    public static void injectServiceManager(ChannelListsViewModel instance, ServiceManager serviceManager) {
        // The field is written directly, which compiles because it is package-private and this
        // class is in the same com.dorreria package.
        instance.serviceManager = serviceManager;
    }

    public static void injectAppManager(ChannelListsViewModel instance, UserSession appManager) {
        instance.appManager = appManager;
    }
}
