/*
 * Fills six fields of a CustomVideoView from six providers. create stores the providers in an
 * instance without calling them, and injectMembers then pulls one value from each provider with
 * get() and passes it to the matching static inject method. Each inject method writes its value
 * straight into the view's field, so any one of them can also be called alone to set a single
 * field on a given view.
 */
package com.player;

import com.syvitra.epg.EpgController;

import com.network.ServiceManager;
import com.network.datasources.AuthenticationDataSource;
import com.network.datasources.SeasonNavigator;
import com.network.datasources.SlateDataSource;

import com.util.UserSession;

public final class CustomVideoViewMembersInjector implements dagger.MembersInjector<CustomVideoView> {
    /**
     * Each provider is asked once per injectMembers call; a view injected a second time receives
     * whatever each provider's get() returns on that call.
     */
    private final dagger.internal.Provider<ServiceManager> serviceManagerProvider;
    private final dagger.internal.Provider<EpgController> epgDataManagerProvider;
    private final dagger.internal.Provider<AuthenticationDataSource> authenticationDataSourceProvider;
    private final dagger.internal.Provider<SlateDataSource> slateDataSourceProvider;
    private final dagger.internal.Provider<SeasonNavigator> seasonDataSourceProvider;
    private final dagger.internal.Provider<UserSession> appManagerProvider;

    /**
     * The parameters come in a different order from the field declarations, but each has a
     * distinct type, so a misplaced argument fails to compile instead of crossing wires.
     */
    private CustomVideoViewMembersInjector(
            final dagger.internal.Provider<EpgController> epgDataManagerProvider,
            final dagger.internal.Provider<ServiceManager> serviceManagerProvider,
            final dagger.internal.Provider<AuthenticationDataSource> authenticationDataSourceProvider,
            final dagger.internal.Provider<SlateDataSource> slateDataSourceProvider,
            final dagger.internal.Provider<SeasonNavigator> seasonDataSourceProvider,
            final dagger.internal.Provider<UserSession> appManagerProvider) {
        this.epgDataManagerProvider = epgDataManagerProvider;
        this.serviceManagerProvider = serviceManagerProvider;
        this.authenticationDataSourceProvider = authenticationDataSourceProvider;
        this.slateDataSourceProvider = slateDataSourceProvider;
        this.seasonDataSourceProvider = seasonDataSourceProvider;
        this.appManagerProvider = appManagerProvider;
    }

    /**
     * The only way to build an instance, since the constructor is private; no dependency is
     * created until injectMembers runs.
     */
    public static dagger.MembersInjector<CustomVideoView> create(final dagger.internal.Provider<EpgController> epgDataManagerProvider,
            final dagger.internal.Provider<ServiceManager> serviceManagerProvider,
            final dagger.internal.Provider<AuthenticationDataSource> authenticationDataSourceProvider,
            final dagger.internal.Provider<SlateDataSource> slateDataSourceProvider,
            final dagger.internal.Provider<SeasonNavigator> seasonDataSourceProvider, final dagger.internal.Provider<UserSession> appManagerProvider) {
        return new CustomVideoViewMembersInjector(epgDataManagerProvider, serviceManagerProvider,
                authenticationDataSourceProvider, slateDataSourceProvider, seasonDataSourceProvider, appManagerProvider);
    }

    /**
     * Assigns the field directly, so the field on CustomVideoView must be visible from this
     * package; a null argument is stored as given.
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
        // Fields are set in this fixed order, EPG first and user session last; if a provider
        // throws, the fields before it stay assigned and the ones after it stay unset.
        injectEpgDataManager(instance, epgDataManagerProvider.get());
        injectServiceManager(instance, serviceManagerProvider.get());
        injectAuthenticationDataSource(instance, authenticationDataSourceProvider.get());
        injectSlateDataSource(instance, slateDataSourceProvider.get());
        injectSeasonDataSource(instance, seasonDataSourceProvider.get());
        injectAppManager(instance, appManagerProvider.get());
    }
}
