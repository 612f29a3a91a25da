/*
 * Writes the service manager, database and session straight into a SearchDashboardViewModel's
 * fields. It holds no providers and has a private constructor, so it is used only through its
 * static methods, one per field, with values already obtained.
 */
package com.dorreria;

import com.network.ServiceManager;
import com.dorraro.AppDatabase;
import com.util.UserSession;

/**
 * Dagger members injector for SearchDashboardViewModel: sets the fields its calls go through.
 */
public final class SearchDashboardViewModel_MembersInjector {

    private SearchDashboardViewModel_MembersInjector() {
    }

    public static void injectServiceManager(SearchDashboardViewModel instance, ServiceManager serviceManager) {
        instance.serviceManager = serviceManager;
    }

    public static void injectAppDatabase(SearchDashboardViewModel instance, AppDatabase appDatabase) {
        instance.appDatabase = appDatabase;
    }

    public static void injectAppManager(SearchDashboardViewModel instance, UserSession appManager) {
        instance.appManager = appManager;
    }
}
