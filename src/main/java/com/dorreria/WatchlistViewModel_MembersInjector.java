/*
 * Static setters that assign a WatchlistViewModel's serviceManager, appDatabase and appManager
 * fields. The class holds no providers and cannot be instantiated, so callers pass the values in
 * directly.
 */
package com.dorreria;

import com.network.ServiceManager;
import com.dorraro.AppDatabase;
import com.util.UserSession;

/**
 * Dagger members injector for WatchlistViewModel: sets the fields its calls go through.
 */
public final class WatchlistViewModel_MembersInjector {

    /**
     * Private, so only the static methods are used.
     */
    private WatchlistViewModel_MembersInjector() {
    }

    public static void injectServiceManager(WatchlistViewModel instance, ServiceManager serviceManager) {
        instance.serviceManager = serviceManager;
    }

    public static void injectAppDatabase(WatchlistViewModel instance, AppDatabase appDatabase) {
        instance.appDatabase = appDatabase;
    }

    public static void injectAppManager(WatchlistViewModel instance, UserSession appManager) {
        instance.appManager = appManager;
    }
}
