package com.dorreria;

import com.network.ServiceManager;

/**
 * Dagger members injector for EpisodesViewModel: sets the fields its calls go through.
 */
public final class EpisodesViewModel_MembersInjector {

    private EpisodesViewModel_MembersInjector() {
    }

    public static void injectServiceManager(EpisodesViewModel instance, ServiceManager serviceManager) {
        instance.serviceManager = serviceManager;
    }
}
