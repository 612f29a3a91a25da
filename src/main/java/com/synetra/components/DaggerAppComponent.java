/*
 * Builds the application's dependency graph and fills the members of activities, fragments, views,
 * view models and data sources on request. A caller gets a Builder from builder(), passes the
 * application object and calls build(), which creates a new AppModule and an AppComponentImpl
 * whose constructor wires memoized providers for the EPG repositories and the two filter adapters.
 * Each public inject overload forwards to a private helper that passes values to static setter
 * methods of per-type injector classes, one call per member. Most values come from accessor
 * methods at the end of the class, which call the module's provider methods with the stored module
 * and application on every call. The repositories and adapters instead come from providers that
 * return one shared object per component.
 */
package com.synetra.components;

import app.di.AppDatabaseProvider;
import app.di.AppModule;
import app.di.AuthenticationDataSourceProvider;
import app.di.EpgDataManagerProvider;
import app.di.EpgStateServiceProvider;
import app.di.EpgViewModelProvider;
import app.di.SeasonDataSourceProvider;
import app.di.ServiceManagerProvider;
import app.di.SlateDataSourceProvider;
import app.di.UserManagerProvider;
import app.epg.channel.EpgChannelController;

import java.util.Objects;

import com.TVPlayApplication;
import com.meldeto.ChannelAdapter;
import com.meldeto.ChannelAdapterMembersInjector;
import com.meldeto.SearchMenuAdapter;
import com.meldeto.SearchMenuAdapterFactory;
import com.valvitor.infrastructure.network.EpgFilterRepository;
import com.valvitor.infrastructure.network.EpgFilterRepositoryFactory;
import com.valvitor.infrastructure.network.EpgFilterServiceFactory;
import com.valvitor.infrastructure.network.EpgRepositoryFactory;
import com.valvitor.infrastructure.network.NetworkChannelsRepository;
import com.valvitor.infrastructure.network.NetworkEpgAssetRepository;
import com.valvitor.presentation.adaptors.EpgFilterAdapter;
import com.valvitor.presentation.adaptors.EpgFilterAdapterFactory;
import com.valvitor.presentation.fragments.EpgFragment;
import com.valvitor.presentation.fragments.EpgFragmentMembersInjector;
import com.valvitor.presentation.viewmodel.EpgViewModel;
import com.valvitor.presentation.viewmodel.EpgViewModelFactory;
import com.syvitra.DrmTokenRefresher;
import com.syvitra.DrmTokenRefresherMembersInjector;
import com.syvitra.ReloginManager;
import com.syvitra.ReloginManagerMembersInjector;
import com.syvitra.epg.EPG;
import com.syvitra.epg.EPGMembersInjector;
import com.syvitra.epg.EpgController;
import com.network.ServiceManager;
import com.network.datasources.AuthenticationDataSource;
import com.network.datasources.AuthenticationDataSourceInjector;
import com.network.datasources.SeasonNavigator;
import com.network.datasources.SlateDataSource;
import com.network.datasources.SlateDataSourceMembersInjector;
import com.player.CustomVideoView;
import com.player.CustomVideoViewMembersInjector;
import com.player.PipVideoView;
import com.player.VideoPlayerView;
import com.player.epg.BasePlayerControlView;
import com.player.epg.BasePlayerControlView_MembersInjector;
import com.quamerel.ReminderAlertDialogFragment;
import com.quamerel.ReminderStorage;
import com.dorraro.AppDatabase;
import com.util.UserSession;
import com.view.activities.MainActivity;
import com.view.activities.MainActivityMembersInjector;
import com.view.activities.SplashScreenActivity;
import com.view.activities.WebActivity;
import com.view.fragments.AddNewPasswordFragment;
import com.view.fragments.AddUpdateChannelListFragment;
import com.view.fragments.ChangePinFragment;
import com.view.fragments.ChangePinFragmentNew;
import com.view.fragments.ChannelListsFragment;
import com.view.fragments.DetailsFragment;
import com.view.fragments.EditableVodAssetsFragment;
import com.view.fragments.EpisodesFragment;
import com.view.fragments.LoginFragment;
import com.view.fragments.MovieListFragment;
import com.view.fragments.MyWatchlistDialogFragment;
import com.view.fragments.PinDialogFragment;
import com.view.fragments.RelatedVideosFragment;
import com.view.fragments.SearchDashboardFragment;
import com.view.fragments.TvShowFragment;
import com.view.fragments.VideoPlayerFragment;
import com.view.fragments.WatchlistFragment;
import com.view.fragments.LoginFragmentMembersInjector;
import com.view.fragments.MovieListFragmentMembersInjector;
import com.view.fragments.SettingsFragment;
import com.view.fragments.MyWatchlistDialogFragmentMembersInjector;
import com.view.fragments.AppManagerMembersInjector;
import com.view.fragments.MyWatchlistVerticalGridFragment;
import com.view.fragments.ContinueWatchingVerticalGridFragment;
import com.view.fragments.TutorialVideoListFragment;
import com.view.fragments.PinDialogFragmentMembersInjector;
import com.view.fragments.UpdateProtectedChannelsBrowseFragment;
import com.view.fragments.GuideFragmentMembersInjector;
import com.view.fragments.VerticalGridFragment;
import com.view.fragments.SettingsFragmentMembersInjector;
import com.view.fragments.VideoPlayerFragmentMembersInjector;
import com.view.fragments.AddUpdateFavoriteChannelsBrowseFragment;
import com.view.fragments.WatchlistFragmentMembersInjector;
import com.view.fragments.DetailsFragmentMembersInjector;
import com.view.fragments.SearchDashboardFragmentMembersInjector;
import com.view.fragments.EditableVodAssetsFragmentMembersInjector;
import com.view.fragments.SearchResultDashboardFragment;
import com.view.fragments.EpisodesFragmentMembersInjector;
import com.dorreria.AddUpdateChannelListViewModel;
import com.dorreria.AddUpdateChannelListViewModel_MembersInjector;
import com.dorreria.ChangePinNewViewModel;
import com.dorreria.ChangePinNewViewModel_MembersInjector;
import com.dorreria.ChangePinViewModel;
import com.dorreria.ChangePinViewModel_MembersInjector;
import com.dorreria.ChannelsViewModel;
import com.dorreria.ChannelsViewModel_MembersInjector;
import com.dorreria.ContinueWatchingViewModel;
import com.dorreria.ContinueWatchingViewModel_MembersInjector;
import com.dorreria.DashboardViewModel;
import com.dorreria.DashboardViewModel_MembersInjector;
import com.dorreria.NpvrViewModel;
import com.dorreria.NpvrViewModel_MembersInjector;
import com.dorreria.ChannelViewModel;
import com.dorreria.ChannelViewModel_MembersInjector;
import com.dorreria.RatingRestrictionsViewModel;
import com.dorreria.RatingRestrictionsViewModel_MembersInjector;
import com.dorreria.ChannelListsViewModel;
import com.dorreria.ChannelListsViewModel_MembersInjector;
import com.dorreria.RegisterViewModel;
import com.dorreria.RegisterViewModel_MembersInjector;
import com.dorreria.ResetCredentialsViewModel;
import com.dorreria.ResetCredentialsViewModel_MembersInjector;
import com.dorreria.SearchDashboardViewModel;
import com.dorreria.SearchDashboardViewModel_MembersInjector;
import com.dorreria.SearchViewModel;
import com.dorreria.SearchViewModel_MembersInjector;
import com.dorreria.DetailsViewModel;
import com.dorreria.SettingsViewModel;
import com.dorreria.DetailsViewModel_MembersInjector;
import com.dorreria.SettingsViewModel_MembersInjector;
import com.dorreria.SplashViewModel;
import com.dorreria.SplashViewModel_MembersInjector;
import com.dorreria.EpisodesViewModel;
import com.dorreria.EpisodesViewModel_MembersInjector;
import com.dorreria.TermsAndConditionsViewModel;
import com.dorreria.FaqViewModel;
import com.dorreria.TermsAndConditionsViewModel_MembersInjector;
import com.dorreria.FaqViewModel_MembersInjector;
import com.dorreria.TimeRestrictionsViewModel;
import com.dorreria.TimeRestrictionsViewModel_MembersInjector;
import com.dorreria.LockUnlockChannelsViewModel;
import com.dorreria.LoginViewModel;
import com.dorreria.TvShowViewModel;
import com.dorreria.LoginViewModel_MembersInjector;
import com.dorreria.TvShowViewModel_MembersInjector;
import com.dorreria.MainActivityViewModel;
import com.dorreria.MainActivityViewModel_MembersInjector;
import com.dorreria.WatchlistViewModel;
import com.dorreria.WatchlistViewModel_MembersInjector;
import com.dorreria.seasonsviewmodel.SeasonsViewModel;
import com.dorreria.seasonsviewmodel.SeasonsViewModelFactory;
import com.obrora.CarouselView;
import com.obrora.CarouselView_MembersInjector;
import com.obrora.ChannelChangePreviewToastView;
import com.obrora.ChannelChangePreviewToastView_MembersInjector;
import com.obrora.TopBlockView;
import com.obrora.TopBlockView_MembersInjector;
import com.obrora.TvShowEpisodesView;
import com.obrora.TvShowEpisodesView_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

/**
 * Entry point for creating an AppComponent; the outer class holds no state and only offers
 * builder().
 */
public final class DaggerAppComponent {
    /**
     * Private, so the outer class cannot be instantiated and callers must go through builder().
     */
    private DaggerAppComponent() {
    }

    /**
     * Each call returns a new Builder, so separate callers never share a Builder's state.
     */
    public static AppComponent.Builder builder() {
        return new Builder();
    }

    /**
     * Collects the one required input, the application, before build() creates the component. The
     * Builder is not cleared after build(), so it can be built again; each build() creates a new
     * AppModule and a new component.
     */
    public static final class Builder implements AppComponent.Builder {
        /**
         * Stays null until application(...) is called with a non-null value; build() checks it
         * before creating anything.
         */
        private TVPlayApplication application;

        private Builder() {
        }

        @Override
        public Builder application(TVPlayApplication application) {
            // Rejects null at once with a NullPointerException, so this method never sets the
            // field to null. A later call with a different application replaces the earlier one.
            Objects.requireNonNull(application);
            this.application = application;
            // Returns this same Builder so calls chain, as in builder().application(app).build().
            return this;
        }

        @Override
        public AppComponent build() {
            // Example: builder().build() with no application set throws an IllegalStateException
            // whose message starts with the application class's canonical name, and no module or
            // component is created.
            if (application == null) {
                throw new IllegalStateException(TVPlayApplication.class.getCanonicalName() + " must be set");
            }
            // A fresh AppModule is made for every build, so two components built from one Builder
            // each have their own module but the same application object.
            return new AppComponentImpl(new AppModule(), application);
        }
    }

    /**
     * Holds the module and application that the accessors at the bottom pass to provider methods,
     * plus memoized providers built once in initialize(). It implements every AppComponent inject
     * overload by delegating to a private helper.
     */
    public static final class AppComponentImpl implements AppComponent {
        /**
         * Passed to every static provider method by the accessors; assigned once in the
         * constructor and never changed.
         */
        private final AppModule applicationModule;
        private final AppComponentImpl applicationComponentImpl = this;
        /**
         * Paired with applicationModule in every accessor call; assigned once in the constructor.
         */
        private final TVPlayApplication application;
        /**
         * These provider fields are assigned only in initialize(). Until it has run, all but
         * epgFiltersListAdapterProvider stay null.
         */
        Provider<TVPlayApplication> applicationProvider;
        /**
         * Built from the module and applicationProvider and used only as an input to the channels
         * and asset repository factories. Inject helpers get their user sessions through
         * appManager() instead, not through this field.
         */
        Provider<UserSession> providesUserManagerProvider;
        /**
         * Memoized with DoubleCheck: the first get() builds the channels repository through
         * EpgRepositoryFactory, and later calls return that same object for the life of this
         * component.
         */
        Provider<NetworkChannelsRepository> networkChannelsRepositoryProvider;
        /**
         * Memoized EPG filter adapter; every EpgFragment injected by this component receives the
         * same instance.
         */
        Provider<EpgFilterAdapter> epgFiltersListAdapterProvider;
        /**
         * Memoized filter repository. EpgFilterRepositoryFactory builds it from the service
         * manager provider alone.
         */
        Provider<EpgFilterRepository> epgFiltersRepositoryProvider;
        /**
         * Memoized asset repository. EpgFilterServiceFactory builds it from both the service
         * manager provider and the user session provider.
         */
        Provider<NetworkEpgAssetRepository> networkEpgAssetRepositoryProvider;
        /**
         * Memoized search filter adapter. The first get() creates it, and every
         * SearchDashboardFragment injected afterwards gets that same instance.
         */
        Provider<SearchMenuAdapter> searchFiltersListAdapterProvider;
        /**
         * Like providesUserManagerProvider, this is read only while building the repository
         * providers. Inject helpers call serviceManager() rather than this field.
         */
        Provider<ServiceManager> providesServiceManagerProvider;

        /**
         * Public, so it can be called without the Builder. Builder.build() always passes a
         * non-null application and a new AppModule.
         */
        public AppComponentImpl(AppModule applicationModuleParam,
                TVPlayApplication applicationParam) {
            this.applicationModule = applicationModuleParam;
            this.application = applicationParam;

            // The provider fields are wired here, in the constructor, so they exist before any
            // inject method can be reached on the returned component.
            initialize(applicationModuleParam, applicationParam);
        }

        /**
         * Wires providers in dependency order: the application instance first, then the service
         * manager and user session providers that wrap it, and then the memoized repositories that
         * take those providers as inputs. Each factory therefore receives providers that are
         * already assigned.
         */
        private void initialize(final AppModule applicationModuleParam,
                final TVPlayApplication applicationParam) {
            // Set before the null check because the adapter factory takes neither the module nor
            // the application.
            this.epgFiltersListAdapterProvider = DoubleCheck.provider(EpgFilterAdapterFactory.create());
            if (applicationParam != null) {
                // InstanceFactory returns this exact application object from every get(), so the
                // provider methods fed by it all see the same application.
                applicationProvider = InstanceFactory.create(applicationParam);
                // Not wrapped in DoubleCheck, so this class adds no caching of its own. Whether
                // get() yields a new or a shared service manager is left to
                // ServiceManagerProvider.
                this.providesServiceManagerProvider = ServiceManagerProvider.create(
                        applicationModuleParam, applicationProvider);
                this.providesUserManagerProvider = UserManagerProvider.create(
                        applicationModuleParam, applicationProvider);
                // DoubleCheck makes creation lazy and one-time. Nothing is built until the first
                // get() in injectEpgViewModel, and later get() calls return that first instance.
                this.networkChannelsRepositoryProvider = DoubleCheck.provider(
                        EpgRepositoryFactory.create(providesServiceManagerProvider, providesUserManagerProvider));
                // Needs only the service manager provider, which is assigned just above, so the
                // factory never receives an unassigned field.
                this.epgFiltersRepositoryProvider = DoubleCheck.provider(
                        EpgFilterRepositoryFactory.create(providesServiceManagerProvider));
                this.networkEpgAssetRepositoryProvider = DoubleCheck.provider(
                        EpgFilterServiceFactory.create(providesServiceManagerProvider, providesUserManagerProvider));
                // Memoized search adapter with no inputs; it is created on the first get() from
                // injectSearchDashboardFragment.
                this.searchFiltersListAdapterProvider = DoubleCheck.provider(
                        SearchMenuAdapterFactory.create());
            } else {
                // A null application fails here, as InstanceFactory.create would, so no component
                // is left with null provider fields.
                throw new NullPointerException("instance cannot be null");
            }
        }

        /**
         * Each public inject overload that has a body forwards to a private helper. The helper
         * fills the argument in place, and its return value is ignored here.
         */
        @Override
        public void inject(LoginFragment obj) {
            injectLoginFragment(obj);
        }

        @Override
        public void inject(SeasonNavigator obj) {

        }

        @Override
        public void inject(PipVideoView obj) {

        }

        @Override
        public void inject(ReminderAlertDialogFragment obj) {

        }

        @Override
        public void inject(VideoPlayerView obj) {

        }

        @Override
        public void inject(ReminderStorage obj) {

        }

        @Override
        public void inject(SplashScreenActivity obj) {

        }

        @Override
        public void inject(WebActivity obj) {

        }

        @Override
        public void inject(AddNewPasswordFragment obj) {

        }

        @Override
        public void inject(AddUpdateChannelListFragment obj) {

        }

        @Override
        public void inject(ChangePinFragment obj) {

        }

        @Override
        public void inject(ChangePinFragmentNew obj) {

        }

        @Override
        public void inject(ChannelListsFragment obj) {

        }

        @Override
        public void inject(RelatedVideosFragment obj) {

        }

        @Override
        public void inject(SearchResultDashboardFragment obj) {

        }

        @Override
        public void inject(TvShowFragment obj) {

        }

        @Override
        public void inject(LockUnlockChannelsViewModel obj) {

        }

        /**
         * Forwards to injectVideoPlayerFragment, which sets only a user session from appManager().
         */
        @Override
        public void inject(VideoPlayerFragment obj) {
            injectVideoPlayerFragment(obj);
        }

        @Override
        public void inject(SlateDataSource obj) {
            // Fills a SlateDataSource that the caller already holds. slateDataSource() below
            // instead asks the module for an instance, and that result is not passed through this
            // helper here.
            injectSlateDataSource(obj);
        }

        @Override
        public void inject(EpgFragment obj) {
            // Gives the fragment the shared EPG filter adapter and a view model obtained from
            // epgViewModel().
            injectEpgFragment(obj);
        }

        @Override
        public void inject(EpgChannelController obj) {

        }

        @Override
        public void inject(EpgViewModel obj) {
            // Fills an EpgViewModel the caller holds with a state service, a service manager and
            // the three memoized repositories.
            injectEpgViewModel(obj);
        }

        @Override
        public void inject(PinDialogFragment obj) {
            injectPinDialogFragment(obj);
        }

        @Override
        public void inject(ReloginManager obj) {
            injectReloginManager(obj);
        }

        @Override
        public void inject(DrmTokenRefresher obj) {
            // Forwards to injectDrmRefreshManager, which sets only the user session on the
            // refresher.
            injectDrmRefreshManager(obj);
        }

        @Override
        public void inject(MainActivityViewModel obj) {
            injectMainActivityViewModel(obj);
        }

        @Override
        public void inject(EditableVodAssetsFragment obj) {
            injectEditableVodAssetsFragment(obj);
        }

        @Override
        public void inject(WatchlistFragment obj) {
            injectWatchlistFragment(obj);
        }

        @Override
        public void inject(AuthenticationDataSource obj) {
            // Forwards to injectAuthenticationDataSource, which sets a service manager and a user
            // session on the caller's instance.
            injectAuthenticationDataSource(obj);
        }

        @Override
        public void inject(CustomVideoView obj) {
            injectCustomVideoView(obj);
        }

        @Override
        public void inject(SettingsFragment obj) {
            injectSettingsFragment(obj);
        }

        @Override
        public void inject(SeasonsViewModel obj) {
            injectSeasonsViewModel(obj);
        }

        @Override
        public void inject(MyWatchlistDialogFragment obj) {
            injectMyWatchlistDialogFragment(obj);
        }

        @Override
        public void inject(MyWatchlistVerticalGridFragment obj) {
            injectMyWatchlistVerticalGridFragment(obj);
        }

        @Override
        public void inject(ContinueWatchingVerticalGridFragment obj) {
            injectContinueWatchingVerticalGridFragment(obj);
        }

        @Override
        public void inject(VerticalGridFragment obj) {
            injectVerticalGridFragment(obj);
        }

        /**
         * TutorialVideoListFragment is routed to injectDashboardFragment. That helper fills it
         * through GuideFragmentMembersInjector.
         */
        @Override
        public void inject(TutorialVideoListFragment obj) {
            injectDashboardFragment(obj);
        }

        @Override
        public void inject(ResetCredentialsViewModel obj) {
            injectResetCredentialsViewModel(obj);
        }

        @Override
        public void inject(TermsAndConditionsViewModel obj) {
            injectTermsAndConditionsViewModel(obj);
        }

        @Override
        public void inject(MainActivity obj) {
            injectMainActivity(obj);
        }

        @Override
        public void inject(TopBlockView obj) {
            injectTopBlockView(obj);
        }

        @Override
        public void inject(TvShowEpisodesView obj) {
            injectTvShowEpisodesView(obj);
        }

        @Override
        public void inject(EpisodesFragment obj) {
            injectEpisodesFragment(obj);
        }

        @Override
        public void inject(SplashViewModel obj) {
            // Forwards to injectSplashScreenViewModel, which sets the service manager, the user
            // session and the authentication data source.
            injectSplashScreenViewModel(obj);
        }

        @Override
        public void inject(DashboardViewModel obj) {
            injectDashboardViewModel(obj);
        }

        @Override
        public void inject(TvShowViewModel obj) {
            injectTvShowViewModel(obj);
        }

        @Override
        public void inject(ChannelViewModel obj) {
            // Forwards to injectOpenVideoViewModel, which fills a ChannelViewModel with a service
            // manager, a database and a user session.
            injectOpenVideoViewModel(obj);
        }

        @Override
        public void inject(EpisodesViewModel obj) {
            injectEpisodesViewModel(obj);
        }

        @Override
        public void inject(CarouselView obj) {
            injectCarouselView(obj);
        }

        @Override
        public void inject(SearchViewModel obj) {
            injectSearchViewModel(obj);
        }

        @Override
        public void inject(MovieListFragment obj) {
            injectMovieListFragment(obj);
        }

        @Override
        public void inject(WatchlistViewModel obj) {
            injectWatchlistViewModel(obj);
        }

        @Override
        public void inject(NpvrViewModel obj) {
            injectNPVRViewModel(obj);
        }

        @Override
        public void inject(LoginViewModel obj) {
            injectLoginViewModel(obj);
        }

        @Override
        public void inject(ChannelsViewModel obj) {
            injectChannelsViewModel(obj);
        }

        @Override
        public void inject(RegisterViewModel obj) {
            injectRegisterViewModel(obj);
        }

        @Override
        public void inject(SettingsViewModel obj) {
            injectSettingsViewModel(obj);
        }

        @Override
        public void inject(ContinueWatchingViewModel obj) {
            injectContinueWatchingViewModel(obj);
        }

        @Override
        public void inject(ChannelListsViewModel obj) {
            injectChannelListsViewModel(obj);
        }

        @Override
        public void inject(AddUpdateFavoriteChannelsBrowseFragment obj) {
            injectAddUpdateFavoriteChannelsBrowseFragment(obj);
        }

        @Override
        public void inject(UpdateProtectedChannelsBrowseFragment obj) {
            injectUpdateProtectedChannelsBrowseFragment(obj);
        }

        @Override
        public void inject(AddUpdateChannelListViewModel obj) {
            injectAddUpdateChannelListViewModel(obj);
        }

        @Override
        public void inject(ChangePinViewModel obj) {
            injectChangePinViewModel(obj);
        }

        @Override
        public void inject(EPG obj) {
            injectEPG(obj);
        }

        @Override
        public void inject(ChannelChangePreviewToastView obj) {
            injectChannelChangePreviewToastView(obj);
        }

        @Override
        public void inject(DetailsViewModel obj) {
            injectDetailsViewModel(obj);
        }

        @Override
        public void inject(DetailsFragment obj) {
            injectDetailsFragment(obj);
        }

        @Override
        public void inject(RatingRestrictionsViewModel obj) {
            injectRatingRestrictionsViewModel(obj);
        }

        @Override
        public void inject(ChangePinNewViewModel obj) {
            // Forwards to injectChangePinViewModelNew, which, like injectChangePinViewModel, sets
            // only a service manager.
            injectChangePinViewModelNew(obj);
        }

        @Override
        public void inject(FaqViewModel obj) {
            injectFaqViewModel(obj);
        }

        @Override
        public void inject(TimeRestrictionsViewModel obj) {
            injectTimeRestrictionsViewModel(obj);
        }

        @Override
        public void inject(ChannelAdapter obj) {
            // Forwards to injectChannelsAdapter, which sets only the EPG controller from
            // ePGDataManager().
            injectChannelsAdapter(obj);
        }

        @Override
        public void inject(BasePlayerControlView obj) {
            // Forwards to injectBasePlayerControlView, which sets only a slate data source
            // obtained from the module.
            injectBasePlayerControlView(obj);
        }

        @Override
        public void inject(SearchDashboardFragment obj) {
            injectSearchDashboardFragment(obj);
        }

        @Override
        public void inject(SearchDashboardViewModel obj) {
            injectSearchDashboardViewModel(obj);
        }

        /**
         * The helpers below call the accessors afresh for every member they set, so one injection
         * can trigger several provider calls. This class keeps none of those results.
         */
        private ChannelsViewModel injectChannelsViewModel(ChannelsViewModel instance) {
            // Sets only the service manager and returns the same object that was passed in.
            ChannelsViewModel_MembersInjector.injectServiceManager(instance, serviceManager());
            return instance;
        }

        private RegisterViewModel injectRegisterViewModel(RegisterViewModel instance) {
            RegisterViewModel_MembersInjector.injectServiceManager(instance, serviceManager());
            // The user session is set after the service manager; each comes from its own accessor
            // call.
            RegisterViewModel_MembersInjector.injectAppManager(instance, appManager());
            return instance;
        }

        private LoginViewModel injectLoginViewModel(LoginViewModel instance) {
            LoginViewModel_MembersInjector.injectServiceManager(instance, serviceManager());
            LoginViewModel_MembersInjector.injectAppManager(instance, appManager());
            // The login view model also receives an authentication data source and, on the next
            // line, the EPG controller, for four members in all.
            LoginViewModel_MembersInjector.injectAuthenticationDataSource(instance, authenticationDataSource());
            LoginViewModel_MembersInjector.injectEpgDataManager(instance, ePGDataManager());
            return instance;
        }

        private AddUpdateChannelListViewModel injectAddUpdateChannelListViewModel(
                AddUpdateChannelListViewModel instance) {
            AddUpdateChannelListViewModel_MembersInjector.injectServiceManager(instance, serviceManager());
            // Besides the service manager, the channel list editor gets the EPG controller from
            // ePGDataManager().
            AddUpdateChannelListViewModel_MembersInjector.injectEpgDataManager(instance, ePGDataManager());
            return instance;
        }

        private AddUpdateFavoriteChannelsBrowseFragment injectAddUpdateFavoriteChannelsBrowseFragment(
                AddUpdateFavoriteChannelsBrowseFragment instance) {
            // Fully qualified because the simple name EpgFragmentMembersInjector is imported from
            // com.valvitor.presentation.fragments. This is the com.view.fragments class, and it
            // sets only the EPG controller.
            com.view.fragments.EpgFragmentMembersInjector.injectEpgDataManager(instance, ePGDataManager());
            return instance;
        }

        private ChannelListsViewModel injectChannelListsViewModel(ChannelListsViewModel instance) {
            // The channel lists view model gets a service manager and a user session.
            ChannelListsViewModel_MembersInjector.injectServiceManager(instance, serviceManager());
            ChannelListsViewModel_MembersInjector.injectAppManager(instance, appManager());
            return instance;
        }

        private ChangePinViewModel injectChangePinViewModel(ChangePinViewModel instance) {
            // ChangePinViewModel and ChangePinNewViewModel are filled the same way, each with a
            // service manager only.
            ChangePinViewModel_MembersInjector.injectServiceManager(instance, serviceManager());
            return instance;
        }

        private ChangePinNewViewModel injectChangePinViewModelNew(ChangePinNewViewModel instance) {
            ChangePinNewViewModel_MembersInjector.injectServiceManager(instance, serviceManager());
            return instance;
        }

        /**
         * Sets six members, the most of any helper in this class, so one injection makes six
         * separate provider calls through the accessors.
         */
        private CustomVideoView injectCustomVideoView(CustomVideoView instance) {
            CustomVideoViewMembersInjector.injectEpgDataManager(instance, ePGDataManager());
            CustomVideoViewMembersInjector.injectServiceManager(instance, serviceManager());
            CustomVideoViewMembersInjector.injectAuthenticationDataSource(instance, authenticationDataSource());
            CustomVideoViewMembersInjector.injectSlateDataSource(instance, slateDataSource());
            CustomVideoViewMembersInjector.injectSeasonDataSource(instance, seasonDataSource());
            CustomVideoViewMembersInjector.injectAppManager(instance, appManager());
            return instance;
        }

        private ContinueWatchingViewModel injectContinueWatchingViewModel(ContinueWatchingViewModel instance) {
            ContinueWatchingViewModel_MembersInjector.injectServiceManager(instance, serviceManager());
            // The database comes from appDatabase(), which calls the module's provider each time.
            // The component keeps no database reference of its own.
            ContinueWatchingViewModel_MembersInjector.injectAppDatabase(instance, appDatabase());
            ContinueWatchingViewModel_MembersInjector.injectAppManager(instance, appManager());
            return instance;
        }

        private DashboardViewModel injectDashboardViewModel(DashboardViewModel instance) {
            DashboardViewModel_MembersInjector.injectServiceManager(instance, serviceManager());
            DashboardViewModel_MembersInjector.injectAppDatabase(instance, appDatabase());
            DashboardViewModel_MembersInjector.injectAppManager(instance, appManager());
            // The dashboard view model also receives the EPG controller, for four members in all.
            DashboardViewModel_MembersInjector.injectEpgDataManager(instance, ePGDataManager());
            return instance;
        }

        private DetailsViewModel injectDetailsViewModel(DetailsViewModel instance) {
            // Details and episodes view models each take only a service manager.
            DetailsViewModel_MembersInjector.injectServiceManager(instance, serviceManager());
            return instance;
        }

        private EpisodesViewModel injectEpisodesViewModel(EpisodesViewModel instance) {
            EpisodesViewModel_MembersInjector.injectServiceManager(instance, serviceManager());
            return instance;
        }

        private TvShowViewModel injectTvShowViewModel(TvShowViewModel instance) {
            // The TV show view model gets a service manager and a user session.
            TvShowViewModel_MembersInjector.injectServiceManager(instance, serviceManager());
            TvShowViewModel_MembersInjector.injectAppManager(instance, appManager());
            return instance;
        }

        private NpvrViewModel injectNPVRViewModel(NpvrViewModel instance) {
            NpvrViewModel_MembersInjector.injectServiceManager(instance, serviceManager());
            // Takes the same four members as DashboardViewModel: service manager, database, user
            // session and EPG controller.
            NpvrViewModel_MembersInjector.injectAppDatabase(instance, appDatabase());
            NpvrViewModel_MembersInjector.injectAppManager(instance, appManager());
            NpvrViewModel_MembersInjector.injectEpgDataManager(instance, ePGDataManager());
            return instance;
        }

        /**
         * Despite its name, this helper fills a ChannelViewModel, with a service manager, a
         * database and a user session.
         */
        private ChannelViewModel injectOpenVideoViewModel(ChannelViewModel instance) {
            ChannelViewModel_MembersInjector.injectServiceManager(instance, serviceManager());
            ChannelViewModel_MembersInjector.injectAppDatabase(instance, appDatabase());
            ChannelViewModel_MembersInjector.injectAppManager(instance, appManager());
            return instance;
        }

        private WatchlistViewModel injectWatchlistViewModel(WatchlistViewModel instance) {
            // The watchlist and search view models take the same three members as
            // ContinueWatchingViewModel.
            WatchlistViewModel_MembersInjector.injectServiceManager(instance, serviceManager());
            WatchlistViewModel_MembersInjector.injectAppDatabase(instance, appDatabase());
            WatchlistViewModel_MembersInjector.injectAppManager(instance, appManager());
            return instance;
        }

        private SearchViewModel injectSearchViewModel(SearchViewModel instance) {
            SearchViewModel_MembersInjector.injectServiceManager(instance, serviceManager());
            SearchViewModel_MembersInjector.injectAppDatabase(instance, appDatabase());
            SearchViewModel_MembersInjector.injectAppManager(instance, appManager());
            return instance;
        }

        /**
         * SeasonsViewModel is filled through static methods on SeasonsViewModelFactory, not
         * through a MembersInjector class. It receives the season navigator from
         * seasonDataSource().
         */
        private SeasonsViewModel injectSeasonsViewModel(SeasonsViewModel instance) {
            SeasonsViewModelFactory.injectServiceManager(instance, serviceManager());
            SeasonsViewModelFactory.injectAppDatabase(instance, appDatabase());
            SeasonsViewModelFactory.injectSeasonDataSource(instance, seasonDataSource());
            return instance;
        }

        private SettingsViewModel injectSettingsViewModel(SettingsViewModel instance) {
            // The settings view model gets a service manager and a user session.
            SettingsViewModel_MembersInjector.injectServiceManager(instance, serviceManager());
            SettingsViewModel_MembersInjector.injectAppManager(instance, appManager());
            return instance;
        }

        private ResetCredentialsViewModel injectResetCredentialsViewModel(ResetCredentialsViewModel instance) {
            // The reset-credentials view model gets a service manager and a user session.
            ResetCredentialsViewModel_MembersInjector.injectServiceManager(instance, serviceManager());
            ResetCredentialsViewModel_MembersInjector.injectAppManager(instance, appManager());
            return instance;
        }

        private SplashViewModel injectSplashScreenViewModel(SplashViewModel instance) {
            // The splash view model gets an authentication data source in addition to the service
            // manager and user session.
            SplashViewModel_MembersInjector.injectServiceManager(instance, serviceManager());
            SplashViewModel_MembersInjector.injectAppManager(instance, appManager());
            SplashViewModel_MembersInjector.injectAuthenticationDataSource(instance, authenticationDataSource());
            return instance;
        }

        private TermsAndConditionsViewModel injectTermsAndConditionsViewModel(TermsAndConditionsViewModel instance) {
            // The terms view model takes only a service manager, while the FAQ view model below
            // adds a user session.
            TermsAndConditionsViewModel_MembersInjector.injectServiceManager(instance, serviceManager());
            return instance;
        }

        private FaqViewModel injectFaqViewModel(FaqViewModel instance) {
            FaqViewModel_MembersInjector.injectServiceManager(instance, serviceManager());
            FaqViewModel_MembersInjector.injectAppManager(instance, appManager());
            return instance;
        }

        private TimeRestrictionsViewModel injectTimeRestrictionsViewModel(TimeRestrictionsViewModel instance) {
            // The only view model helper here that sets no service manager; it receives just the
            // user session.
            TimeRestrictionsViewModel_MembersInjector.injectAppManager(instance, appManager());
            return instance;
        }

        private RatingRestrictionsViewModel injectRatingRestrictionsViewModel(RatingRestrictionsViewModel instance) {
            // Sets the user session, the service manager and the EPG controller.
            RatingRestrictionsViewModel_MembersInjector.injectAppManager(instance, appManager());
            RatingRestrictionsViewModel_MembersInjector.injectServiceManager(instance, serviceManager());
            RatingRestrictionsViewModel_MembersInjector.injectEpgDataManager(instance, ePGDataManager());
            return instance;
        }

        private MainActivityViewModel injectMainActivityViewModel(MainActivityViewModel instance) {
            // The main activity view model gets a service manager, an authentication data source
            // and a user session.
            MainActivityViewModel_MembersInjector.injectServiceManager(instance, serviceManager());
            MainActivityViewModel_MembersInjector.injectAuthenticationDataSource(instance,
                    authenticationDataSource());
            MainActivityViewModel_MembersInjector.injectAppManager(instance, appManager());
            return instance;
        }

        private SearchDashboardViewModel injectSearchDashboardViewModel(SearchDashboardViewModel instance) {
            // Takes the same three members as SearchViewModel.
            SearchDashboardViewModel_MembersInjector.injectServiceManager(instance, serviceManager());
            SearchDashboardViewModel_MembersInjector.injectAppDatabase(instance, appDatabase());
            SearchDashboardViewModel_MembersInjector.injectAppManager(instance, appManager());
            return instance;
        }

        private AuthenticationDataSource injectAuthenticationDataSource(AuthenticationDataSource instance) {
            // Fills an AuthenticationDataSource handed in by a caller. The instance from
            // authenticationDataSource() comes from the module and does not pass through this
            // helper here.
            AuthenticationDataSourceInjector.injectServiceManager(instance, serviceManager());
            AuthenticationDataSourceInjector.injectAppManager(instance, appManager());
            return instance;
        }

        private BasePlayerControlView injectBasePlayerControlView(BasePlayerControlView instance) {
            BasePlayerControlView_MembersInjector.injectSlateDataSource(instance, slateDataSource());
            return instance;
        }

        private CarouselView injectCarouselView(CarouselView instance) {
            // The carousel view gets a service manager and a user session.
            CarouselView_MembersInjector.injectServiceManager(instance, serviceManager());
            CarouselView_MembersInjector.injectAppManager(instance, appManager());
            return instance;
        }

        private ChannelAdapter injectChannelsAdapter(ChannelAdapter instance) {
            // The adapter and the preview toast view below each receive only the EPG controller.
            ChannelAdapterMembersInjector.injectEpgDataManager(instance, ePGDataManager());
            return instance;
        }

        private ChannelChangePreviewToastView injectChannelChangePreviewToastView(
                ChannelChangePreviewToastView instance) {
            ChannelChangePreviewToastView_MembersInjector.injectEpgDataManager(instance, ePGDataManager());
            return instance;
        }

        /**
         * This fragment is filled through EditableVodAssetsFragmentMembersInjector, so it
         * receives the same user-session member as EditableVodAssetsFragment.
         */
        private ContinueWatchingVerticalGridFragment injectContinueWatchingVerticalGridFragment(
                ContinueWatchingVerticalGridFragment instance) {
            EditableVodAssetsFragmentMembersInjector.injectAppManager(instance, appManager());
            return instance;
        }

        private DetailsFragment injectDetailsFragment(DetailsFragment instance) {
            DetailsFragmentMembersInjector.injectServiceManager(instance, serviceManager());
            DetailsFragmentMembersInjector.injectEpgDataManager(instance, ePGDataManager());
            // This view model comes straight from the module's provider, and this helper does not
            // run injectEpgViewModel on it.
            DetailsFragmentMembersInjector.injectEpgViewModel(instance, epgViewModel());
            DetailsFragmentMembersInjector.injectAppManager(instance, appManager());
            return instance;
        }

        private DrmTokenRefresher injectDrmRefreshManager(DrmTokenRefresher instance) {
            // The token refresher receives only the user session.
            DrmTokenRefresherMembersInjector.injectAppManager(instance, appManager());
            return instance;
        }

        private EPG injectEPG(EPG instance) {
            // The EPG receives only the EPG controller.
            EPGMembersInjector.injectEpgDataManager(instance, ePGDataManager());
            return instance;
        }

        private EditableVodAssetsFragment injectEditableVodAssetsFragment(EditableVodAssetsFragment instance) {
            // Sets only the user session; the continue-watching and watchlist grid fragments are
            // filled by the same setter.
            EditableVodAssetsFragmentMembersInjector.injectAppManager(instance, appManager());
            return instance;
        }

        private EpgViewModel injectEpgViewModel(EpgViewModel instance) {
            // The state service comes from epgStateService(), which returns an
            // EpgChannelController and calls the module on every injection.
            EpgViewModelFactory.injectEpgStateService(instance, epgStateService());
            // The three repository lines read memoized providers. Example: the first EpgViewModel
            // injected creates the channels, filter and asset repositories, and a second one
            // receives those same three objects.
            EpgViewModelFactory.injectChannelsRepository(instance, networkChannelsRepositoryProvider.get());
            EpgViewModelFactory.injectFilterRepository(instance, epgFiltersRepositoryProvider.get());
            EpgViewModelFactory.injectEpgAssetRepository(instance, networkEpgAssetRepositoryProvider.get());
            EpgViewModelFactory.injectServiceManager(instance, serviceManager());
            return instance;
        }

        private EpgFragment injectEpgFragment(EpgFragment instance) {
            // Example: injecting two EpgFragments gives both the same adapter object, because the
            // provider returns its first result on later calls.
            EpgFragmentMembersInjector.injectEpgFiltersListAdapter(instance, epgFiltersListAdapterProvider.get());
            // As in injectDetailsFragment, the view model comes from epgViewModel() and is not
            // filled by injectEpgViewModel here.
            EpgFragmentMembersInjector.injectViewModel(instance, epgViewModel());
            return instance;
        }

        private EpisodesFragment injectEpisodesFragment(EpisodesFragment instance) {
            // The SeasonNavigator comes from seasonDataSource(), the same accessor used for
            // SeasonsViewModel and CustomVideoView.
            EpisodesFragmentMembersInjector.injectSeasonDataSource(instance, seasonDataSource());
            return instance;
        }

        private LoginFragment injectLoginFragment(LoginFragment instance) {
            // The login fragment receives only the user session.
            LoginFragmentMembersInjector.injectAppManager(instance, appManager());
            return instance;
        }

        private MainActivity injectMainActivity(MainActivity instance) {
            // MainActivity gets five members, and each accessor runs once for this injection.
            MainActivityMembersInjector.injectServiceManager(instance, serviceManager());
            MainActivityMembersInjector.injectAppManager(instance, appManager());
            MainActivityMembersInjector.injectEpgDataManager(instance, ePGDataManager());
            MainActivityMembersInjector.injectAuthenticationDataSource(instance, authenticationDataSource());
            MainActivityMembersInjector.injectSlateDataSource(instance, slateDataSource());
            return instance;
        }

        private MovieListFragment injectMovieListFragment(MovieListFragment instance) {
            // The movie list fragment gets a service manager and a user session.
            MovieListFragmentMembersInjector.injectServiceManager(instance, serviceManager());
            MovieListFragmentMembersInjector.injectAppManager(instance, appManager());
            return instance;
        }

        private MyWatchlistDialogFragment injectMyWatchlistDialogFragment(MyWatchlistDialogFragment instance) {
            // The watchlist dialog receives only a service manager.
            MyWatchlistDialogFragmentMembersInjector.injectServiceManager(instance, serviceManager());
            return instance;
        }

        /**
         * This fragment uses EditableVodAssetsFragmentMembersInjector as well, and it receives
         * only the user session.
         */
        private MyWatchlistVerticalGridFragment injectMyWatchlistVerticalGridFragment(
                MyWatchlistVerticalGridFragment instance) {
            EditableVodAssetsFragmentMembersInjector.injectAppManager(instance, appManager());
            return instance;
        }

        private PinDialogFragment injectPinDialogFragment(PinDialogFragment instance) {
            // The PIN dialog receives only the user session.
            PinDialogFragmentMembersInjector.injectAppManager(instance, appManager());
            return instance;
        }

        private ReloginManager injectReloginManager(ReloginManager instance) {
            // Receives only the authentication data source, which is obtained from the module.
            ReloginManagerMembersInjector.injectAuthenticationDataSource(instance, authenticationDataSource());
            return instance;
        }

        /**
         * SearchDashboardFragment takes its filter adapter from the searchFiltersListAdapterProvider field.
         */
        private SearchDashboardFragment injectSearchDashboardFragment(SearchDashboardFragment instance) {
            SearchDashboardFragmentMembersInjector.injectAppManager(instance, appManager());
            SearchDashboardFragmentMembersInjector.injectSearchFiltersListAdapter(instance,
                    searchFiltersListAdapterProvider.get());
            return instance;
        }

        /**
         * SettingsFragment is filled through AppManagerMembersInjector and receives
         * only the user session. SettingsFragmentMembersInjector is used for VerticalGridFragment
         * below instead.
         */
        private SettingsFragment injectSettingsFragment(SettingsFragment instance) {
            AppManagerMembersInjector.injectAppManager(instance, appManager());
            return instance;
        }

        private SlateDataSource injectSlateDataSource(SlateDataSource instance) {
            // Sets only the service manager on the caller's slate data source.
            SlateDataSourceMembersInjector.injectServiceManager(instance, serviceManager());
            return instance;
        }

        private TopBlockView injectTopBlockView(TopBlockView instance) {
            // The top block and episodes views each get a service manager and a user session.
            TopBlockView_MembersInjector.injectServiceManager(instance, serviceManager());
            TopBlockView_MembersInjector.injectAppManager(instance, appManager());
            return instance;
        }

        /**
         * The helper name refers to a dashboard, but it fills TutorialVideoListFragment with a
         * service manager and user session through GuideFragmentMembersInjector.
         */
        private TutorialVideoListFragment injectDashboardFragment(TutorialVideoListFragment instance) {
            GuideFragmentMembersInjector.injectServiceManager(instance, serviceManager());
            GuideFragmentMembersInjector.injectAppManager(instance, appManager());
            return instance;
        }

        private TvShowEpisodesView injectTvShowEpisodesView(TvShowEpisodesView instance) {
            TvShowEpisodesView_MembersInjector.injectServiceManager(instance, serviceManager());
            TvShowEpisodesView_MembersInjector.injectAppManager(instance, appManager());
            return instance;
        }

        private UpdateProtectedChannelsBrowseFragment injectUpdateProtectedChannelsBrowseFragment(
                UpdateProtectedChannelsBrowseFragment instance) {
            // Uses the same fully qualified injector as AddUpdateFavoriteChannelsBrowseFragment,
            // rather than the imported EpgFragmentMembersInjector from the other package.
            com.view.fragments.EpgFragmentMembersInjector.injectEpgDataManager(instance, ePGDataManager());
            return instance;
        }

        /**
         * VerticalGridFragment is filled through SettingsFragmentMembersInjector, so it receives
         * a service manager and user session.
         */
        private VerticalGridFragment injectVerticalGridFragment(VerticalGridFragment instance) {
            SettingsFragmentMembersInjector.injectServiceManager(instance, serviceManager());
            SettingsFragmentMembersInjector.injectAppManager(instance, appManager());
            return instance;
        }

        private VideoPlayerFragment injectVideoPlayerFragment(VideoPlayerFragment instance) {
            // The video player fragment and the watchlist fragment below each receive only the
            // user session.
            VideoPlayerFragmentMembersInjector.injectAppManager(instance, appManager());
            return instance;
        }

        private WatchlistFragment injectWatchlistFragment(WatchlistFragment instance) {
            WatchlistFragmentMembersInjector.injectAppManager(instance, appManager());
            return instance;
        }

        /**
         * Each accessor calls a static provider method with the stored module and application on
         * every call and keeps no result. Whether callers share one object therefore depends on
         * those provider methods.
         */
        public AppDatabase appDatabase() {
            return AppDatabaseProvider.providesAppDatabase(applicationModule, application);
        }

        /**
         * Called by many inject helpers. This path is separate from
         * providesServiceManagerProvider, which feeds only the repositories.
         */
        public ServiceManager serviceManager() {
            return ServiceManagerProvider.providesServiceManager(applicationModule, application);
        }

        /**
         * Returns a UserSession; the helpers pass it to their injectAppManager setters.
         */
        public UserSession appManager() {
            return UserManagerProvider.providesUserManager(applicationModule, application);
        }

        public SlateDataSource slateDataSource() {
            return SlateDataSourceProvider.provideSlateDataSource(applicationModule, application);
        }

        /**
         * Called by injectEpgFragment and injectDetailsFragment; the result is not passed through
         * injectEpgViewModel here.
         */
        public EpgViewModel epgViewModel() {
            return EpgViewModelProvider.provideEpgViewModel(applicationModule, application);
        }

        /**
         * Called for the login, splash and main activity view models, and for CustomVideoView,
         * MainActivity and ReloginManager.
         */
        public AuthenticationDataSource authenticationDataSource() {
            return AuthenticationDataSourceProvider.provideAuthenticationDataSource(applicationModule, application);
        }

        /**
         * Returns a SeasonNavigator; called for CustomVideoView, SeasonsViewModel and
         * EpisodesFragment.
         */
        public SeasonNavigator seasonDataSource() {
            return SeasonDataSourceProvider.provideSeasonDataSource(applicationModule, application);
        }

        /**
         * Returns an EpgController. Views, fragments and view models receive it through their
         * injectEpgDataManager setters.
         */
        public EpgController ePGDataManager() {
            return EpgDataManagerProvider.providesEPGDataManager(applicationModule, application);
        }

        /**
         * Returns an EpgChannelController; its only caller here is injectEpgViewModel.
         */
        public EpgChannelController epgStateService() {
            return EpgStateServiceProvider.provideEpgStateService(applicationModule, application);
        }
    }
}
