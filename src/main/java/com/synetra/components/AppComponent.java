/*
 * Lists the objects the application's component can fill with their dependencies, one inject
 * overload per type, plus a direct accessor for the guide's view model and a builder.
 * TVPlayApplication builds one through DaggerAppComponent.builder().application(...).build() and
 * publishes it in AppComponentProvider. At logout, MainActivity.restartAtSplash builds and
 * publishes a fresh one, so objects injected after that get the new graph, while objects injected
 * earlier keep what they already received. Callers pass themselves, so the overload is picked at
 * compile time from the argument's static type.
 */
package com.synetra.components;

import app.epg.channel.EpgChannelController;
import com.TVPlayApplication;
import com.dorreria.AddUpdateChannelListViewModel;
import com.dorreria.ChangePinNewViewModel;
import com.dorreria.ChangePinViewModel;
import com.dorreria.ChannelListsViewModel;
import com.dorreria.ChannelViewModel;
import com.dorreria.ChannelsViewModel;
import com.dorreria.ContinueWatchingViewModel;
import com.dorreria.DashboardViewModel;
import com.dorreria.DetailsViewModel;
import com.dorreria.EpisodesViewModel;
import com.dorreria.FaqViewModel;
import com.dorreria.LockUnlockChannelsViewModel;
import com.dorreria.LoginViewModel;
import com.dorreria.MainActivityViewModel;
import com.dorreria.NpvrViewModel;
import com.dorreria.RatingRestrictionsViewModel;
import com.dorreria.RegisterViewModel;
import com.dorreria.ResetCredentialsViewModel;
import com.dorreria.SearchDashboardViewModel;
import com.dorreria.SearchViewModel;
import com.dorreria.SettingsViewModel;
import com.dorreria.SplashViewModel;
import com.dorreria.TermsAndConditionsViewModel;
import com.dorreria.TimeRestrictionsViewModel;
import com.dorreria.TvShowViewModel;
import com.dorreria.WatchlistViewModel;
import com.dorreria.seasonsviewmodel.SeasonsViewModel;
import com.meldeto.ChannelAdapter;
import com.network.datasources.AuthenticationDataSource;
import com.network.datasources.SeasonNavigator;
import com.network.datasources.SlateDataSource;
import com.obrora.CarouselView;
import com.obrora.ChannelChangePreviewToastView;
import com.obrora.TopBlockView;
import com.obrora.TvShowEpisodesView;
import com.player.CustomVideoView;
import com.player.PipVideoView;
import com.player.VideoPlayerView;
import com.player.epg.BasePlayerControlView;
import com.quamerel.ReminderAlertDialogFragment;
import com.quamerel.ReminderStorage;
import com.syvitra.DrmTokenRefresher;
import com.syvitra.ReloginManager;
import com.syvitra.epg.EPG;
import com.valvitor.presentation.fragments.EpgFragment;
import com.valvitor.presentation.viewmodel.EpgViewModel;
import com.view.activities.MainActivity;
import com.view.activities.SplashScreenActivity;
import com.view.activities.WebActivity;
import com.view.fragments.AddNewPasswordFragment;
import com.view.fragments.AddUpdateChannelListFragment;
import com.view.fragments.AddUpdateFavoriteChannelsBrowseFragment;
import com.view.fragments.ChangePinFragment;
import com.view.fragments.ChangePinFragmentNew;
import com.view.fragments.ChannelListsFragment;
import com.view.fragments.ContinueWatchingVerticalGridFragment;
import com.view.fragments.DetailsFragment;
import com.view.fragments.EditableVodAssetsFragment;
import com.view.fragments.EpisodesFragment;
import com.view.fragments.LoginFragment;
import com.view.fragments.MovieListFragment;
import com.view.fragments.MyWatchlistDialogFragment;
import com.view.fragments.MyWatchlistVerticalGridFragment;
import com.view.fragments.PinDialogFragment;
import com.view.fragments.RelatedVideosFragment;
import com.view.fragments.SearchDashboardFragment;
import com.view.fragments.SearchResultDashboardFragment;
import com.view.fragments.SettingsFragment;
import com.view.fragments.TutorialVideoListFragment;
import com.view.fragments.TvShowFragment;
import com.view.fragments.UpdateProtectedChannelsBrowseFragment;
import com.view.fragments.VerticalGridFragment;
import com.view.fragments.VideoPlayerFragment;
import com.view.fragments.WatchlistFragment;

/**
 * The application's dependency graph: the types it fills with their dependencies. Built once by
 * TVPlayApplication through DaggerAppComponent.builder() and handed out by AppComponentProvider.
 */
public interface AppComponent {

    /**
     * Overloads are resolved by the static type at the call site: a subclass of a listed type that
     * has no overload of its own resolves to its parent's overload.
     */
    void inject(LoginFragment obj);

    void inject(SeasonNavigator obj);

    void inject(PipVideoView obj);

    void inject(ReminderAlertDialogFragment obj);

    /**
     * The player's views are filled here too; MainActivity.logoutWithTrackingStop later reaches
     * the player's video view to stop playback before logging out.
     */
    void inject(VideoPlayerView obj);

    void inject(ReminderStorage obj);

    void inject(SplashScreenActivity obj);

    void inject(WebActivity obj);

    void inject(AddNewPasswordFragment obj);

    void inject(AddUpdateChannelListFragment obj);

    void inject(ChangePinFragment obj);

    void inject(ChangePinFragmentNew obj);

    void inject(ChannelListsFragment obj);

    void inject(RelatedVideosFragment obj);

    void inject(SearchResultDashboardFragment obj);

    void inject(TvShowFragment obj);

    void inject(LockUnlockChannelsViewModel obj);


    void inject(VideoPlayerFragment obj);

    void inject(SlateDataSource obj);

    /**
     * The guide screen, which MainActivity keeps as a single instance in its epgFragment field and
     * reuses for every visit to the live entry.
     */
    void inject(EpgFragment obj);

    void inject(EpgChannelController obj);

    /**
     * The guide's view model can be filled here and is also handed out whole by epgViewModel()
     * below.
     */
    void inject(EpgViewModel obj);

    void inject(PinDialogFragment obj);

    void inject(ReloginManager obj);

    void inject(DrmTokenRefresher obj);

    void inject(MainActivityViewModel obj);

    void inject(EditableVodAssetsFragment obj);

    void inject(WatchlistFragment obj);

    void inject(AuthenticationDataSource obj);

    void inject(CustomVideoView obj);

    void inject(SettingsFragment obj);

    void inject(SeasonsViewModel obj);

    void inject(MyWatchlistDialogFragment obj);

    void inject(MyWatchlistVerticalGridFragment obj);

    void inject(ContinueWatchingVerticalGridFragment obj);

    void inject(VerticalGridFragment obj);

    void inject(TutorialVideoListFragment obj);

    void inject(ResetCredentialsViewModel obj);

    void inject(TermsAndConditionsViewModel obj);

    /**
     * MainActivity calls this in onCreate, right after setContentView and before ButterKnife binds
     * its views. Its public service fields, such as serviceManager, appManager and
     * slateDataSource, are read from then on.
     */
    void inject(MainActivity obj);

    void inject(TopBlockView obj);

    void inject(TvShowEpisodesView obj);


    void inject(EpisodesFragment obj);

    void inject(SplashViewModel obj);

    void inject(DashboardViewModel obj);

    void inject(TvShowViewModel obj);

    void inject(ChannelViewModel obj);

    void inject(EpisodesViewModel obj);

    void inject(CarouselView obj);

    void inject(SearchViewModel obj);

    void inject(MovieListFragment obj);

    void inject(WatchlistViewModel obj);

    void inject(NpvrViewModel obj);

    void inject(LoginViewModel obj);

    void inject(ChannelsViewModel obj);

    void inject(RegisterViewModel obj);

    void inject(SettingsViewModel obj);

    void inject(ContinueWatchingViewModel obj);

    void inject(ChannelListsViewModel obj);

    void inject(AddUpdateFavoriteChannelsBrowseFragment obj);

    void inject(UpdateProtectedChannelsBrowseFragment obj);

    void inject(AddUpdateChannelListViewModel obj);

    void inject(ChangePinViewModel obj);

    /**
     * EPG and EpgChannelController are guide objects filled here as well; restartAtSplash calls
     * AppModule.reloadEPG before it builds a new component at logout.
     */
    void inject(EPG obj);

    void inject(ChannelChangePreviewToastView obj);

    void inject(DetailsViewModel obj);

    void inject(DetailsFragment obj);

    void inject(RatingRestrictionsViewModel obj);

    void inject(ChangePinNewViewModel obj);

    void inject(FaqViewModel obj);

    void inject(TimeRestrictionsViewModel obj);

    void inject(ChannelAdapter obj);

    void inject(BasePlayerControlView obj);

    void inject(SearchDashboardFragment obj);

    void inject(SearchDashboardViewModel obj);

    /**
     * Returns the guide's view model; MainActivity reads its channels repository to give the
     * settings screen the full channel list. Because restartAtSplash publishes a new component at
     * logout, lookups made through AppComponentProvider after that reach the new component.
     */
    EpgViewModel epgViewModel();

    /**
     * The builder's only input is the running application, which restartAtSplash passes before
     * calling build.
     */
    interface Builder {
        /**
         * Returns a Builder, so the calls can chain as they do in restartAtSplash.
         */
        Builder application(TVPlayApplication application);

        /**
         * Produces the component; restartAtSplash then hands the result to
         * AppComponentProvider.setApplicationComponent so that later lookups see it.
         */
        AppComponent build();
    }
}
