/*
 * Supplies a MainActivity with five dependencies by assigning its fields directly. create wraps
 * five providers. injectMembers then takes one instance from each provider in turn and writes it
 * through the matching static inject method. Those static methods can also be called on their own
 * to set a single field. Because the assignment is direct, the target fields must be reachable
 * from this package.
 */
package com.view.activities;

import com.syvitra.epg.EpgController;
import com.network.ServiceManager;
import com.network.datasources.AuthenticationDataSource;
import com.network.datasources.SlateDataSource;
import com.util.UserSession;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class MainActivityMembersInjector
        implements MembersInjector<MainActivity> {
    private final Provider<ServiceManager> serviceManagerProvider;

    private final Provider<AuthenticationDataSource> authenticationDataSourceProvider;
    private final Provider<EpgController> epgDataManagerProvider;
    private final Provider<UserSession> appManagerProvider;
    private final Provider<SlateDataSource> slateDataSourceProvider;


    /**
     * The parameter order is ServiceManager, UserSession, EpgController, AuthenticationDataSource,
     * SlateDataSource. This differs from the field declaration order, and create takes the same
     * order, so callers must follow it.
     */
    private MainActivityMembersInjector(Provider<ServiceManager> instanceProvider, Provider<UserSession> instanceProvider2, Provider<EpgController> instanceProvider3, Provider<AuthenticationDataSource> instanceProvider4, Provider<SlateDataSource> instanceProvider5) {
        this.serviceManagerProvider = instanceProvider;
        this.appManagerProvider = instanceProvider2;
        this.epgDataManagerProvider = instanceProvider3;
        this.authenticationDataSourceProvider = instanceProvider4;
        this.slateDataSourceProvider = instanceProvider5;
    }

    public static MembersInjector<MainActivity> create(Provider<ServiceManager> instanceProvider, Provider<UserSession> instanceProvider2, Provider<EpgController> instanceProvider3, Provider<AuthenticationDataSource> instanceProvider4, Provider<SlateDataSource> instanceProvider5) {
        MembersInjector<MainActivity> mainActivityMembersInjector = new MainActivityMembersInjector(instanceProvider, instanceProvider2, instanceProvider3, instanceProvider4, instanceProvider5);
        return mainActivityMembersInjector;
    }

    /**
     * The UserSession instance goes into the field named appManager.
     */
    public static void injectAppManager(MainActivity mainActivity, UserSession userSession) {
        mainActivity.appManager = userSession;
    }

    public static void injectAuthenticationDataSource(MainActivity mainActivity, AuthenticationDataSource authenticationDataSource) {
        mainActivity.authenticationDataSource = authenticationDataSource;
    }

    /**
     * The EpgController instance goes into the field named epgDataManager.
     */
    public static void injectEpgDataManager(MainActivity mainActivity, EpgController epgController) {
        mainActivity.epgDataManager = epgController;
    }

    public static void injectServiceManager(MainActivity mainActivity, ServiceManager serviceManager) {
        mainActivity.serviceManager = serviceManager;
    }

    public static void injectSlateDataSource(MainActivity mainActivity, SlateDataSource slateDataSource) {
        mainActivity.slateDataSource = slateDataSource;
    }

    /**
     * Fields are written one at a time, in this order. If a provider's get() throws, the fields
     * written before it stay set and the later ones stay unset.
     */
    public void injectMembers(MainActivity mainActivity) {
        injectServiceManager(mainActivity, serviceManagerProvider.get());
        injectAppManager(mainActivity, appManagerProvider.get());
        injectEpgDataManager(mainActivity, epgDataManagerProvider.get());
        injectAuthenticationDataSource(mainActivity, authenticationDataSourceProvider.get());
        injectSlateDataSource(mainActivity, slateDataSourceProvider.get());
    }
}
