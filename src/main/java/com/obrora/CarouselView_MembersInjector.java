/*
 * Injects a CarouselView's two fields: create stores one provider per field, and injectMembers
 * pulls a value from each provider and writes it through the static inject methods, the service
 * manager first, then the user session.
 */
package com.obrora;

import com.network.ServiceManager;
import com.util.UserSession;

import dagger.MembersInjector;
import dagger.internal.Provider;

@SuppressWarnings("all")
public final class CarouselView_MembersInjector implements MembersInjector<CarouselView> {
    private final Provider<ServiceManager> serviceManagerProvider;
    private final Provider<UserSession> appManagerProvider;

    private CarouselView_MembersInjector(Provider<ServiceManager> serviceManagerProvider, Provider<UserSession> appManagerProvider) {
        this.serviceManagerProvider = serviceManagerProvider;
        this.appManagerProvider = appManagerProvider;
    }

    public static MembersInjector<CarouselView> create(Provider<ServiceManager> serviceManagerProvider, Provider<UserSession> appManagerProvider) {
        return new CarouselView_MembersInjector(serviceManagerProvider, appManagerProvider);
    }

    /**
     * Assigns the field directly, bypassing any provider, so a caller can set this one field
     * alone.
     */
    public static void injectServiceManager(CarouselView instance, ServiceManager serviceManager) {
        instance.serviceManager = serviceManager;
    }

    public static void injectAppManager(CarouselView instance, UserSession appManager) {
        instance.appManager = appManager;
    }

    @Override
    public void injectMembers(CarouselView instance) {
        // The providers are asked again on each call, so each injection gets whatever they return
        // at that moment.
        injectServiceManager(instance, serviceManagerProvider.get());
        injectAppManager(instance, appManagerProvider.get());
    }
}
