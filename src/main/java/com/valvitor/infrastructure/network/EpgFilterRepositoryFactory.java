/*
 * Dagger-style factory that builds EpgFilterRepository instances from a ServiceManager provider.
 */
package com.valvitor.infrastructure.network;

import com.network.ServiceManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class EpgFilterRepositoryFactory implements Factory<EpgFilterRepository> {
    private final Provider<ServiceManager> serviceManagerProvider;

    private EpgFilterRepositoryFactory(Provider<ServiceManager> instanceProvider) {
        this.serviceManagerProvider = instanceProvider;
    }

    public static EpgFilterRepositoryFactory create(
            Provider<ServiceManager> instanceProvider) {
        return new EpgFilterRepositoryFactory(instanceProvider);
    }

    public static EpgFilterRepository newInstance(ServiceManager serviceManager) {
        return new EpgFilterRepository(serviceManager);
    }

    /**
     * Asks the provider for a ServiceManager on each call and returns a new repository, so
     * instances share no filter list and each starts with only the two default filters.
     */
    @Override
    public EpgFilterRepository get() {
        return newInstance(this.serviceManagerProvider.get());
    }
}
