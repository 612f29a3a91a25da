/*
 * Assigns the service manager, database and session to the package-visible fields of a
 * SearchViewModel, with one static method per field. It has no providers and cannot be
 * instantiated; the caller supplies each value.
 */
package com.dorreria;

import com.network.ServiceManager;
import com.dorraro.AppDatabase;
import com.util.UserSession;

/**
 * Dagger members injector for SearchViewModel: sets the fields its calls go through.
 */
public final class SearchViewModel_MembersInjector {

    private SearchViewModel_MembersInjector() {
    }

    public static void injectServiceManager(SearchViewModel instance, ServiceManager serviceManager) {
        instance.serviceManager = serviceManager;
    }

    public static void injectAppDatabase(SearchViewModel instance, AppDatabase appDatabase) {
        instance.appDatabase = appDatabase;
    }

    public static void injectAppManager(SearchViewModel instance, UserSession appManager) {
        instance.appManager = appManager;
    }
}
