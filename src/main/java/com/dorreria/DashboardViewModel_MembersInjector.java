/*
 * Static setters that place four collaborators into a DashboardViewModel's fields. Each call
 * writes exactly one field and does nothing else, so a component may call them in any order.
 */
package com.dorreria;

import com.network.ServiceManager;
import com.dorraro.AppDatabase;
import com.util.UserSession;
import com.syvitra.epg.EpgController;

/**
 * Dagger members injector for DashboardViewModel: sets the fields its calls go through.
 */
public final class DashboardViewModel_MembersInjector {

    /**
     * The constructor is private, so the class only holds static setters and is never
     * instantiated.
     */
    private DashboardViewModel_MembersInjector() {
    }

    public static void injectServiceManager(DashboardViewModel instance, ServiceManager serviceManager) {
        instance.serviceManager = serviceManager;
    }

    public static void injectAppDatabase(DashboardViewModel instance, AppDatabase appDatabase) {
        instance.appDatabase = appDatabase;
    }

    public static void injectAppManager(DashboardViewModel instance, UserSession appManager) {
        instance.appManager = appManager;
    }

    public static void injectEpgDataManager(DashboardViewModel instance, EpgController epgDataManager) {
        instance.epgDataManager = epgDataManager;
    }
}
