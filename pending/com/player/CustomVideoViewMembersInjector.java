package com.player;

import com.syvitra.epg.EpgController;

import com.network.ServiceManager;
import com.network.datasources.AuthenticationDataSource;
import com.network.datasources.SeasonNavigator;
import com.network.datasources.SlateDataSource;

import com.util.UserSession;

/**
 * Fills six fields of a CustomVideoView from providers. The fields are assigned directly, so they
 * must be visible from this package.
 */
public final class CustomVideoViewMembersInjector implements t8.a_2<CustomVideoView> {
    private final u8.d_2<ServiceManager> serviceManagerProvider;
    private final u8.d_2<EpgController> epgDataManagerProvider;
    private final u8.d_2<AuthenticationDataSource> authenticationDataSourceProvider;
    private final u8.d_2<SlateDataSource> slateDataSourceProvider;
    private final u8.d_2<SeasonNavigator> seasonDataSourceProvider;
    private final u8.d_2<UserSession> appManagerProvider;

    /**
     * Parameter order differs from field order: the EPG provider comes before the service manager.
     * Callers must follow this order.
     */
    private CustomVideoViewMembersInjector(
            final u8.d_2<EpgController> epgDataManagerProvider,
            final u8.d_2<ServiceManager> serviceManagerProvider,
            final u8.d_2<AuthenticationDataSource> authenticationDataSourceProvider,
            final u8.d_2<SlateDataSource> slateDataSourceProvider,
            final u8.d_2<SeasonNavigator> seasonDataSourceProvider,
            final u8.d_2<UserSession> appManagerProvider) {
        this.epgDataManagerProvider = epgDataManagerProvider;
        this.serviceManagerProvider = serviceManagerProvider;
        this.authenticationDataSourceProvider = authenticationDataSourceProvider;
        this.slateDataSourceProvider = slateDataSourceProvider;
        this.seasonDataSourceProvider = seasonDataSourceProvider;
        this.appManagerProvider = appManagerProvider;
    }

    public static t8.a_2<CustomVideoView> create(final u8.d_2<EpgController> epgDataManagerProvider,
            final u8.d_2<ServiceManager> serviceManagerProvider,
            final u8.d_2<AuthenticationDataSource> authenticationDataSourceProvider,
            final u8.d_2<SlateDataSource> slateDataSourceProvider,
            final u8.d_2<SeasonNavigator> seasonDataSourceProvider, final u8.d_2<UserSession> appManagerProvider) {
        // Arguments are forwarded in the constructor's order.
        return new CustomVideoViewMembersInjector(epgDataManagerProvider, serviceManagerProvider,
                authenticationDataSourceProvider, slateDataSourceProvider, seasonDataSourceProvider, appManagerProvider);
    }

    /**
     * Each static setter assigns one field on an existing instance, so a single dependency can be
     * set without the others.
     */
    public static void injectAppManager(final CustomVideoView instance, final UserSession appManager) {
        instance.appManager = appManager;
    }

    public static void injectAuthenticationDataSource(final CustomVideoView instance,
            final AuthenticationDataSource authenticationDataSource) {
        instance.authenticationDataSource = authenticationDataSource;
    }

    public static void injectEpgDataManager(final CustomVideoView instance, final EpgController epgDataManager) {
        instance.epgDataManager = epgDataManager;
    }

    public static void injectSeasonDataSource(final CustomVideoView instance, final SeasonNavigator seasonDataSource) {
        instance.seasonDataSource = seasonDataSource;
    }

    public static void injectServiceManager(final CustomVideoView instance, final ServiceManager serviceManager) {
        instance.serviceManager = serviceManager;
    }

    public static void injectSlateDataSource(final CustomVideoView instance, final SlateDataSource slateDataSource) {
        instance.slateDataSource = slateDataSource;
    }

    @Override
    public void injectMembers(final CustomVideoView instance) {
        // Each provider's get is called once per injection, in this order: EPG, service manager,
        // authentication, slate, season, app manager.
        injectEpgDataManager(instance, epgDataManagerProvider.get());
        injectServiceManager(instance, serviceManagerProvider.get());
        injectAuthenticationDataSource(instance, authenticationDataSourceProvider.get());
        injectSlateDataSource(instance, slateDataSourceProvider.get());
        injectSeasonDataSource(instance, seasonDataSourceProvider.get());
        injectAppManager(instance, appManagerProvider.get());
    }
}
