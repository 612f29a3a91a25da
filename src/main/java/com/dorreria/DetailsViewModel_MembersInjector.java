package com.dorreria;

import com.network.ServiceManager;

/**
 * Dagger members injector for DetailsViewModel: sets the fields its calls go through.
 */
public final class DetailsViewModel_MembersInjector {

    private DetailsViewModel_MembersInjector() {
    }

    public static void injectServiceManager(DetailsViewModel instance, ServiceManager serviceManager) {
        instance.serviceManager = serviceManager;
    }
}
