/*
 * Static setters that write a ServiceManager, an AppDatabase and a UserSession straight into
 * fields that ContinueWatchingViewModel inherits from PagedAssetsViewModel; those fields must
 * therefore be visible in this package. The private constructor keeps the class from being
 * instantiated.
 */
package com.dorreria;

import com.network.ServiceManager;
import com.dorraro.AppDatabase;
import com.util.UserSession;

/**
 * Dagger members injector for ContinueWatchingViewModel: sets the fields its calls go through.
 */
public final class ContinueWatchingViewModel_MembersInjector {

    private ContinueWatchingViewModel_MembersInjector() {
    }

    public static void injectServiceManager(ContinueWatchingViewModel instance, ServiceManager serviceManager) {
        instance.serviceManager = serviceManager;
    }

    public static void injectAppDatabase(ContinueWatchingViewModel instance, AppDatabase appDatabase) {
        instance.appDatabase = appDatabase;
    }

    public static void injectAppManager(ContinueWatchingViewModel instance, UserSession appManager) {
        instance.appManager = appManager;
    }
}
