/*
 * Dagger-style factory that builds NetworkChannelsRepository instances from a ServiceManager
 * provider and a UserSession provider.
 */
package com.valvitor.infrastructure.network;

import com.network.ServiceManager;
import com.util.UserSession;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class EpgRepositoryFactory implements Factory<NetworkChannelsRepository> {
    private final Provider<ServiceManager> serviceManagerProvider;
    /**
     * Supplies the UserSession passed as the second constructor argument.
     */
    private final Provider<UserSession> appManagerProvider;

    private EpgRepositoryFactory(Provider<ServiceManager> instanceProvider, Provider<UserSession> instanceProvider2) {
        this.serviceManagerProvider = instanceProvider;
        this.appManagerProvider = instanceProvider2;
    }

    /**
     * Only stores the two providers; neither is asked for a value until get runs.
     */
    public static EpgRepositoryFactory create(
            Provider<ServiceManager> instanceProvider,
            Provider<UserSession> instanceProvider2) {
        return new EpgRepositoryFactory(instanceProvider, instanceProvider2);
    }

    public static NetworkChannelsRepository newInstance(ServiceManager serviceManager, UserSession userSession) {
        return new NetworkChannelsRepository(serviceManager, userSession);
    }

    /**
     * Each call queries both providers and returns a new repository, so no two calls share one
     * instance.
     */
    @Override
    public NetworkChannelsRepository get() {
        return newInstance(this.serviceManagerProvider.get(), this.appManagerProvider.get());
    }
}
