/*
 * Static setters that write a ServiceManager, an AppDatabase and a UserSession straight into
 * ChannelViewModel's package-private fields. The class holds no state, and its private constructor
 * keeps it from being instantiated.
 */
package com.dorreria;

import com.network.ServiceManager;
import com.dorraro.AppDatabase;
import com.util.UserSession;

/**
 * Dagger members injector for ChannelViewModel: sets the fields its calls go through.
 */
public final class ChannelViewModel_MembersInjector {

    private ChannelViewModel_MembersInjector() {
    }

    public static void injectServiceManager(ChannelViewModel instance, ServiceManager serviceManager) {
        instance.serviceManager = serviceManager;
    }

    public static void injectAppDatabase(ChannelViewModel instance, AppDatabase appDatabase) {
        instance.appDatabase = appDatabase;
    }

    public static void injectAppManager(ChannelViewModel instance, UserSession appManager) {
        instance.appManager = appManager;
    }
}
