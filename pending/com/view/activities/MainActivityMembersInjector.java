package com.view.activities;

import com.syvitra.epg.EpgController;
import com.network.ServiceManager;
import com.network.datasources.AuthenticationDataSource;
import com.network.datasources.SlateDataSource;
import com.util.UserSession;

import injection.Injector;
import providers.InstanceProvider;

/**
 * Fills MainActivity's five dependency fields from providers. Those fields are assigned directly,
 * so they must stay writable from this package.
 */
public final class MainActivityMembersInjector
        implements Injector<MainActivity> {
    private final InstanceProvider<ServiceManager> serviceManagerProvider;

    private final InstanceProvider<AuthenticationDataSource> authenticationDataSourceProvider;
    private final InstanceProvider<EpgController> epgDataManagerProvider;
    private final InstanceProvider<UserSession> appManagerProvider;
    private final InstanceProvider<SlateDataSource> slateDataSourceProvider;


    /**
     * Parameter order is service manager, session, EPG controller, authentication, slate. This
     * differs from the field declaration order, and create must receive them in this same order.
     */
    private MainActivityMembersInjector(InstanceProvider<ServiceManager> instanceProvider, InstanceProvider<UserSession> instanceProvider2, InstanceProvider<EpgController> instanceProvider3, InstanceProvider<AuthenticationDataSource> instanceProvider4, InstanceProvider<SlateDataSource> instanceProvider5) {
        this.serviceManagerProvider = instanceProvider;
        this.appManagerProvider = instanceProvider2;
        this.epgDataManagerProvider = instanceProvider3;
        this.authenticationDataSourceProvider = instanceProvider4;
        this.slateDataSourceProvider = instanceProvider5;
    }

    public static Injector<MainActivity> create(InstanceProvider<ServiceManager> instanceProvider, InstanceProvider<UserSession> instanceProvider2, InstanceProvider<EpgController> instanceProvider3, InstanceProvider<AuthenticationDataSource> instanceProvider4, InstanceProvider<SlateDataSource> instanceProvider5) {
        Injector<MainActivity> mainActivityMembersInjector = new MainActivityMembersInjector(instanceProvider, instanceProvider2, instanceProvider3, instanceProvider4, instanceProvider5);
        return mainActivityMembersInjector;
    }

    /**
     * Static so a single field can be set without building an injector.
     */
    public static void injectAppManager(MainActivity mainActivity, UserSession userSession) {
        mainActivity.appManager = userSession;
    }

    public static void injectAuthenticationDataSource(MainActivity mainActivity, AuthenticationDataSource authenticationDataSource) {
        mainActivity.authenticationDataSource = authenticationDataSource;
    }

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
     * Every call asks each provider again through get. Injecting twice therefore reassigns all
     * five fields with whatever the providers return at that time.
     */
    public void injectMembers(MainActivity mainActivity) {
        injectServiceManager(mainActivity, serviceManagerProvider.get());
        injectAppManager(mainActivity, appManagerProvider.get());
        injectEpgDataManager(mainActivity, epgDataManagerProvider.get());
        injectAuthenticationDataSource(mainActivity, authenticationDataSourceProvider.get());
        injectSlateDataSource(mainActivity, slateDataSourceProvider.get());
    }
}
