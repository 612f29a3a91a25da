/*
 * Dagger-style factory that builds NetworkEpgAssetRepository instances from a ServiceManager
 * provider and a UserSession provider.
 */
package com.valvitor.infrastructure.network;

import com.network.ServiceManager;
import com.util.UserSession;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class EpgFilterServiceFactory implements Factory<NetworkEpgAssetRepository> {
    private final Provider<ServiceManager> serviceManagerProvider;
    /**
     * Supplies the UserSession passed as the second constructor argument.
     */
    private final Provider<UserSession> appManagerProvider;

    private EpgFilterServiceFactory(Provider<ServiceManager> instanceProvider, Provider<UserSession> instanceProvider2) {
        this.serviceManagerProvider = instanceProvider;
        this.appManagerProvider = instanceProvider2;
    }

    /**
     * Only stores the providers; nothing is requested from them until get runs.
     */
    public static EpgFilterServiceFactory create(
            Provider<ServiceManager> instanceProvider,
            Provider<UserSession> instanceProvider2) {
        return new EpgFilterServiceFactory(instanceProvider, instanceProvider2);
    }

    public static NetworkEpgAssetRepository newInstance(ServiceManager serviceManager, UserSession userSession) {
        return new NetworkEpgAssetRepository(serviceManager, userSession);
    }

    /**
     * Queries both providers on every call and returns a new repository, passing the
     * ServiceManager first and the UserSession second, as newInstance expects.
     */
    @Override
    public NetworkEpgAssetRepository get() {
        return newInstance(this.serviceManagerProvider.get(), this.appManagerProvider.get());
    }
}
