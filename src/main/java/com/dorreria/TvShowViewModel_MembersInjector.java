package com.dorreria;

import com.network.ServiceManager;
import com.util.UserSession;

/**
 * Dagger members injector for TvShowViewModel: sets the fields its calls go through.
 */
public final class TvShowViewModel_MembersInjector {

    private TvShowViewModel_MembersInjector() {
    }

    public static void injectServiceManager(TvShowViewModel instance, ServiceManager serviceManager) {
        instance.serviceManager = serviceManager;
    }

    public static void injectAppManager(TvShowViewModel instance, UserSession appManager) {
        instance.appManager = appManager;
    }
}
