/*
 * Runs the signed-in part of the app: a horizontal top bar of menu entries built from the
 * dashboards in the launch intent, and one content container whose screen is replaced by each
 * entry, details request or play request. Navigation keeps currentFragmentTag and
 * currentScreenPosition in step with what is shown, and key handling reads both to decide whether
 * the bar, the player or the guide gets a key. While started, it listens on EventBus for play and
 * details events; while resumed, it polls stored reminders and schedules their alerts. It also
 * keeps the DRM token refresh counter running. At logout it tears down the session and rebuilds
 * the application's component before returning to the splash screen.
 */
package com.view.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.AppConstants;
import com.TVPlayApplication;
import com.cotel.tv.R;
import com.dorreria.ChangePinViewModel;
import com.dorreria.ChannelsViewModel;
import com.dorreria.DetailsViewModel;
import com.dorreria.GridDrawerLayout;
import com.dorreria.MainActivityViewModel;
import com.meldeto.NavigationDrawerAdapter;
import com.model.CarouselElement;
import com.model.CarouselItem;
import com.model.DashboardTile;
import com.model.MediaAsset;
import com.model.MenuItem;
import com.model.SupportDashboard;
import com.model.epg.Channel;
import com.network.ServiceManager;
import com.network.datasources.AuthenticationDataSource;
import com.network.datasources.SlateDataSource;
import com.quamerel.ReminderAlertDialogFragment;
import com.quamerel.ReminderStorage;
import com.syvitra.DrmTokenRefresher;
import com.syvitra.ReloginManager;
import com.syvitra.epg.drm.DrmTokenManager;
import com.syvitra.epg.EpgController;
import com.util.AppPreferences;
import com.util.DialogUtils;
import com.util.UserSession;
import com.valvitor.presentation.fragments.EpgFragment;
import com.view.fragments.ContinueWatchingVerticalGridFragment;
import com.view.fragments.MenuContinueWatchingDialogFragment;
import com.view.fragments.MenuDashboardDialogFragment;
import com.view.fragments.RecordingsContainerFragment;
import com.view.fragments.RemindersFragment;
import com.view.fragments.SearchDashboardFragment;
import com.view.fragments.SettingsContainerFragment;
import com.view.fragments.TutorialVideoListFragment;
import com.view.fragments.TutorialVideosFragment;
import com.view.fragments.VideoPlayerFragment;
import com.view.fragments.WatchlistFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.di.AppModule;
import butterknife.ButterKnife;
import com.synetra.components.AppComponentProvider;
import com.synetra.components.DaggerAppComponent;
import events.DetailsRequestedEvent;
import events.PlayAssetEvent;
import events.RemoteKeyEvent;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The main screen after login: a drawer menu built from the dashboards the splash screen hands
 * on, and a content container where the menu's screens, details and the player are shown.
 */
public class MainActivity extends BaseActivity implements DrmTokenRefresher.DrmExpDateListener {

    private static final String TAG = "MainActivity";

    /** Tag of the screen shown in the content container. */
    public static String currentFragmentTag = "";
    /** Set while an external web page was opened from a banner. */
    public static boolean openExternalURL = false;

    // Bound by MainActivity_ViewBinding
    FrameLayout contentLayout;
    TextView menuDashboardTitle;
    ImageView menuDashboardLogo;
    LinearLayout backButtonMenuIcon;
    public GridDrawerLayout drawerLayout;
    RelativeLayout navigationDrawer;
    RelativeLayout menuBlackLine;
    View menuText;
    View buttonMenu;
    RecyclerView menuRecyclerView;

    // Injected by MainActivityMembersInjector
    public ServiceManager serviceManager;
    /**
     * Session holder; it is reset at logout and is the source of the current DRM token.
     */
    public UserSession appManager;
    public EpgController epgDataManager;
    public AuthenticationDataSource authenticationDataSource;
    public SlateDataSource slateDataSource;

    /**
     * The single guide screen of this activity, created on first use and reused for every later
     * visit to live TV.
     */
    public EpgFragment epgFragment;

    private ChangePinViewModel changePinViewModel;
    private final List<DashboardTile> dashboards = new ArrayList<>();
    private List<CarouselItem> dashboardElements = new ArrayList<>();
    private final List<MenuItem> menuItems = new ArrayList<>();
    private NavigationDrawerAdapter navigationDrawerAdapter;
    /**
     * Index in menuItems of the entry last opened; showMenu returns the focus there.
     */
    private int currentScreenPosition = 0;
    private boolean allowWatchlistToReloadAfterBack = false;
    private DrmTokenRefresher drmTokenRefresher;
    /**
     * All reminder work runs on the main thread through this handler, so onPause can cancel all of
     * it with one call.
     */
    private final Handler reminderHandler = new Handler(Looper.getMainLooper());
    /**
     * Reminders with an alert pending in the handler; cleared on pause so that the next resume
     * schedules them again.
     */
    private final Set<Integer> scheduledReminderIds = new HashSet<>();
    /**
     * Reminders already alerted during this activity's life; kept across pauses so an alert is
     * never repeated.
     */
    private final Set<Integer> shownReminderIds = new HashSet<>();
    /** While the screen is resumed: each stored reminder whose programme has not ended alerts once, at its reminder time. */
    private final Runnable reminderCheck = new Runnable() {
        @Override
        public void run() {
            long now = System.currentTimeMillis();
            for (MediaAsset reminder : ReminderStorage.getAllStoredAssets(MainActivity.this)) {
                // A reminder is scheduled only if its programme has not ended, it was not shown,
                // and add() reports it as new, so the 10 s rescan never queues it twice. A
                // reminder time 30 s ahead gives a 30 000 ms delay; a time already past gives a
                // negative delay, and the alert runs at once.
                if (now < reminder.getEndTime() && !shownReminderIds.contains(reminder.getId()) && scheduledReminderIds.add(reminder.getId())) {
                    reminderHandler.postDelayed(() -> showReminderAlert(reminder), reminder.getReminderTime() - now);
                }
            }
            // Rescans every 10 seconds to pick up reminders stored since the last pass.
            reminderHandler.postDelayed(this, 10_000);
        }
    };

    private void showReminderAlert(MediaAsset reminder) {
        // The alert shows only if the reminder is still stored when its time comes and has not
        // been shown yet; the add also marks it as shown.
        if (ReminderStorage.getAssetNotificationData(this, reminder.getId()) != null && shownReminderIds.add(reminder.getId())) {
            ReminderAlertDialogFragment.newInstance(reminder.getTitle().getTitle(), reminder.getId(), reminder.getImageUrl(),
                    reminder.getEpgEventId(), reminder.getStartTime(), reminder.getEndTime())
                    .show(getSupportFragmentManager(), ReminderAlertDialogFragment.TAG);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Injection comes right after the layout is set and before the views are bound, so the
        // injected services are ready for the setup below.
        AppComponentProvider.getApplicationComponent().inject(this);
        ButterKnife.bind(this);
        changePinViewModel = new ViewModelProvider(this).get(ChangePinViewModel.class);
        MainActivityViewModel mainActivityViewModel = new ViewModelProvider(this).get(MainActivityViewModel.class);
        // When the session view model reports expiry, a relogin runs with this activity; its
        // success only produces a log line.
        mainActivityViewModel.getSessionExpiredLiveData().observe(this, expired -> new ReloginManager(getApplication(), this)
                .performReloginFlow(() -> Log.d(TAG, "session restored"), null));
        mainActivityViewModel.startSessionKeepAlive();

        MediaAsset assetVod = null;
        CarouselElement carouselElement = null;
        Bundle extras = getIntent().getExtras();
        // The launch intent carries the dashboards for the menu, the elements for an empty menu's
        // home screen and, optionally, an asset to play at once. The instanceof checks only guard
        // the container type, not the element type.
        if (extras != null) {
            Serializable publicDashboards = extras.getSerializable(AppConstants.PUBLIC_DASHBOARD_LIST_EXTRA);
            if (publicDashboards instanceof List) {
                dashboards.addAll((List<DashboardTile>) publicDashboards);
            }
            Serializable elements = extras.getSerializable(AppConstants.DASHBOARD_ELEMENTS_LIST_EXTRA);
            if (elements instanceof List) {
                dashboardElements = (List<CarouselItem>) elements;
            }
            assetVod = (MediaAsset) extras.getSerializable("asset_title_extra");
            carouselElement = (CarouselElement) extras.getSerializable("carousel_element_extra");
        }

        // The menu is built before the home dashboard opens, because goToHomeDashboard looks the
        // dashboard up in menuItems.
        buildMenu();
        buttonMenu.setOnClickListener(v -> showMenu());
        backButtonMenuIcon.setOnClickListener(v -> onBackPressed());

        // This runs only on first creation; after a recreation the fragment manager restores the
        // shown screens itself.
        if (savedInstanceState == null) {
            goToHomeDashboard();
            if (assetVod != null) {
                openVideoFragment(assetVod, carouselElement, false);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so the @Subscribe handlers below never run
        // while the activity is stopped.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the reminder scan at once on each resume.
        reminderHandler.post(reminderCheck);
    }

    @Override
    public void onPause() {
        // Removing every callback also drops alerts already scheduled. Clearing the scheduled set
        // lets the next resume queue them again, while the shown set keeps them from repeating.
        reminderHandler.removeCallbacksAndMessages(null);
        scheduledReminderIds.clear();
        super.onPause();
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Stops the DRM counter so it does not outlive the activity.
        if (drmTokenRefresher != null) {
            drmTokenRefresher.stopDrmRefreshCounter();
        }
        super.onDestroy();
    }

    private void buildMenu() {
        // Entries follow the dashboards' position field in ascending order; the sort is stable, so
        // equal positions keep their intent order.
        Collections.sort(dashboards, (a, b) -> Integer.compare(a.getPosition(), b.getPosition()));
        menuItems.clear();
        for (DashboardTile dashboard : dashboards) {
            menuItems.add(new MenuItem(dashboard.getTitle(), dashboard));
        }
        // The adapter gets focusedToMenu as its callback, and the bar lists its entries
        // horizontally.
        navigationDrawerAdapter = new NavigationDrawerAdapter(this, menuItems, this::focusedToMenu);
        menuRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        menuRecyclerView.setAdapter(navigationDrawerAdapter);
    }

    /** An entry of the top bar has the focus: the bar is active and keeps the remote's keys. */
    private void focusedToMenu() {
        drawerLayout.setVisibilityStatus(GridDrawerLayout.TOP_BAR_ACTIVE);
        menuText.setVisibility(View.VISIBLE);
        // Once the focused entry has grown, the bar scrolls it to its middle, so that the arrows find the next one laid out.
        menuRecyclerView.post(() -> {
            View entry = menuRecyclerView.getLayoutManager().findViewByPosition(navigationDrawerAdapter.getFocusedPosition());
            if (entry != null) {
                // The scroll offset is the entry's centre minus the bar's centre: an entry from x
                // 900 to 1100 in a 1280 px bar scrolls by (2000 - 1280) / 2 = 360.
                menuRecyclerView.smoothScrollBy((entry.getLeft() + entry.getRight() - menuRecyclerView.getWidth()) / 2, 0);
            }
        });
    }

    /** Hides the top bar: the screen below it has the whole window and the focus. */
    private void hideMenu() {
        drawerLayout.setVisibilityStatus(GridDrawerLayout.TOP_BAR_INACTIVE);
        menuText.setVisibility(View.GONE);
        drawerLayout.setVisibility(View.INVISIBLE);
        contentLayout.post(() -> {
            // The content gets the focus only if nothing inside it already holds it, so a screen
            // keeps its own focus. The call is posted so it runs after the new screen is in place.
            if (contentLayout.findFocus() == null) {
                contentLayout.requestFocus();
            }
        });
    }

    /**
     * DPAD_DOWN on an entry of the top bar: the entry's menu below the bar (a dashboard's carousel, the titles to continue
     * watching), or for an entry without one the screen below. (The channel strip of live TV, ChannelsDialogFragment, reads
     * the old guide's EpgController, which only that guide's EPG view and its EPGEventListener fill; this app has neither.)
     */
    private void showMenuDialog(int position) {
        DashboardTile dashboard = menuItems.get(position).getDashboard();
        // A dashboard without a tag takes the default branch and gets a carousel menu.
        String tag = dashboard.getDashboardTag() != null ? dashboard.getDashboardTag() : "";
        DialogFragment dialog;
        switch (tag) {
            case AppConstants.DASHBOARD_CAROUSEL_CONTINUE_WATCHING:
                dialog = MenuContinueWatchingDialogFragment.newInstance();
                break;
            case AppConstants.DASHBOARD_CAROUSEL_LIVE:
            case AppConstants.DASHBOARD_CAROUSEL_SETTINGS:
            case AppConstants.DASHBOARD_CAROUSEL_MY_WATCHLIST:
            case AppConstants.DASHBOARD_CAROUSEL_NPVR:
            case AppConstants.DASHBOARD_CAROUSEL_REMINDERS:
            case AppConstants.DASHBOARD_CAROUSEL_SEARCH:
            case AppConstants.DASHBOARD_CAROUSEL_SUPPORT:
            case AppConstants.DASHBOARD_CAROUSEL_EXIT:
            case AppConstants.DASHBOARD_CAROUSEL_LOGOUT:
                // These entries open their own screens and have no menu below the bar, so the bar
                // just hides.
                hideMenu();
                return;
            default:
                dialog = MenuDashboardDialogFragment.newInstance(dashboard);
                break;
        }
        // The dialog's fragment tag is the dashboard tag, which is empty for untagged dashboards.
        dialog.show(getSupportFragmentManager(), tag);
    }

    /** Opens the first (home) dashboard without a back-stack entry. */
    public void goToHomeDashboard() {
        int initialId = AppPreferences.getInitialDashboardId();
        int position = 0;
        for (int i = 0; i < menuItems.size(); i++) {
            DashboardTile dashboard = menuItems.get(i).getDashboard();
            // The first entry whose id matches the stored initial dashboard id, or whose tag is
            // the home tag, wins; if neither exists, the first entry is used.
            if (dashboard.getId() == initialId || AppConstants.DASHBOARD_CAROUSEL_HOME.equals(dashboard.getDashboardTag())) {
                position = i;
                break;
            }
        }
        FragmentManager fm = getSupportFragmentManager();
        // Pops are queued, so the count stays fixed during the loop and one pop is queued per
        // entry, leaving the home screen with an empty back stack.
        for (int i = 0; i < fm.getBackStackEntryCount(); i++) {
            fm.popBackStack();
        }
        // Without menu entries, the home screen is made of the dashboard elements from the intent,
        // shown as a plain screen in the dashboard menu fragment.
        if (menuItems.isEmpty()) {
            MenuDashboardDialogFragment home = new MenuDashboardDialogFragment();
            Bundle arguments = new Bundle();
            arguments.putSerializable(AppConstants.DASHBOARD_ELEMENTS_LIST_EXTRA, new ArrayList<>(dashboardElements));
            home.setArguments(arguments);
            showScreen(home, "MenuDashboardDialogFragment", false);
            return;
        }
        // Opened without a back-stack entry, so Back on the home screen reaches the exit dialog.
        openMenuItem(position, false);
    }

    public int getCurrentScreenPosition() {
        return currentScreenPosition;
    }

    /** Opens the top bar's entry that has the focus. */
    public void onClickMenuItem() {
        // Opens with a back-stack entry, unlike the home screen, so Back returns to the previous
        // screen.
        openMenuItem(navigationDrawerAdapter.getFocusedPosition(), true);
        if ("EpgFragment".equals(currentFragmentTag)) {
            // The guide takes the remote keys from the menu.
            contentLayout.post(contentLayout::requestFocus);
        }
    }

    private void openMenuItem(int position, boolean addToBackStack) {
        // An out-of-range position opens nothing and leaves the current position unchanged.
        if (position < 0 || position >= menuItems.size()) {
            return;
        }
        // The position and title change before the tag is read, so the exit and logout entries
        // update them too.
        currentScreenPosition = position;
        DashboardTile dashboard = menuItems.get(position).getDashboard();
        menuDashboardTitle.setText(dashboard.getTitle());
        String tag = dashboard.getDashboardTag() != null ? dashboard.getDashboardTag() : "";
        Fragment fragment;
        String fragmentTag;
        switch (tag) {
            case AppConstants.DASHBOARD_CAROUSEL_LIVE:
                // one guide per activity: its view is made again on each opening (its injected adapters stay bound)
                if (epgFragment == null) {
                    epgFragment = EpgFragment.Companion.newInstance();
                }
                fragment = epgFragment;
                fragmentTag = "EpgFragment";
                break;
            case AppConstants.DASHBOARD_CAROUSEL_SETTINGS:
                // The settings screen gets every channel from the component's guide view model at
                // the moment it opens.
                fragment = SettingsContainerFragment.newInstance(AppComponentProvider.getApplicationComponent().epgViewModel().getChannelsRepository().getAllChannels());
                fragmentTag = "SettingsContainerFragment";
                break;
            case AppConstants.DASHBOARD_CAROUSEL_MY_WATCHLIST:
                fragment = WatchlistFragment.Companion.newInstance();
                fragmentTag = "WatchlistFragment";
                break;
            case AppConstants.DASHBOARD_CAROUSEL_NPVR:
                fragment = RecordingsContainerFragment.Companion.newInstance();
                fragmentTag = "RecordingsContainerFragment";
                break;
            case AppConstants.DASHBOARD_CAROUSEL_REMINDERS:
                fragment = RemindersFragment.Companion.newInstance();
                fragmentTag = "RemindersFragment";
                break;
            case AppConstants.DASHBOARD_CAROUSEL_CONTINUE_WATCHING:
                fragment = ContinueWatchingVerticalGridFragment.Companion.newInstance();
                fragmentTag = "ContinueWatchingVerticalGridFragment";
                break;
            case AppConstants.DASHBOARD_CAROUSEL_SEARCH:
                fragment = SearchDashboardFragment.newInstance(null);
                fragmentTag = "SearchDashboardFragment";
                break;
            case AppConstants.DASHBOARD_CAROUSEL_SUPPORT:
                fragment = new TutorialVideosFragment();
                fragmentTag = "TutorialVideosFragment";
                break;
            case AppConstants.DASHBOARD_CAROUSEL_EXIT:
                // Exit finishes this activity and those below it with the same affinity.
                finishAffinity();
                return;
            case AppConstants.DASHBOARD_CAROUSEL_LOGOUT:
                // Logout replaces the activity, so no screen is shown here.
                logoutWithTrackingStop();
                return;
            default:
                // Any other tag, including an empty one, opens the dashboard's title list.
                fragment = TutorialVideoListFragment.Companion.newInstance(dashboard);
                fragmentTag = "TutorialVideoListFragment";
                break;
        }
        showScreen(fragment, fragmentTag, addToBackStack);
        if (navigationDrawerAdapter != null) {
            // Redraws the bar's entries after the switch.
            navigationDrawerAdapter.notifyDataSetChanged();
        }
    }

    private void showScreen(Fragment fragment, String tag, boolean addToBackStack) {
        // The tag is set before the transaction, so key handling sees the new screen at once.
        currentFragmentTag = tag;
        hideMenu();
        replaceCustomFragment(R.id.content_container, fragment, tag, addToBackStack);
    }

    /** Shows a screen in the content container; Back returns to the previous one. */
    public void replaceFragment(Fragment fragment, String tag) {
        if (fragment == null) {
            return;
        }
        currentFragmentTag = tag;
        hideMenu();
        // The tag doubles as the back-stack name. Back restores the previous screen but not
        // currentFragmentTag, which changes back only when onFragmentResumed is called.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_container, fragment, tag)
                .addToBackStack(tag)
                .commit();
    }

    public void onFragmentResumed(String tag) {
        currentFragmentTag = tag;
        // The reload flag lasts only until the watchlist resumes once.
        if ("WatchlistFragment".equals(tag) && allowWatchlistToReloadAfterBack) {
            allowWatchlistToReloadAfterBack = false;
        }
    }

    public void closeFragment() {
        getSupportFragmentManager().popBackStack();
    }

    public void dismissChannelDialog() {
        // Dismisses every dialog on screen, not only the channel one; allowing state loss lets
        // this run even after the state was saved.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment) {
                ((DialogFragment) fragment).dismissAllowingStateLoss();
            }
        }
    }

    /** Shows the top bar with the focus on the entry of the current screen. */
    public void showMenu() {
        drawerLayout.setVisibilityStatus(GridDrawerLayout.TOP_BAR_ACTIVE);
        drawerLayout.setVisibility(View.VISIBLE);
        // The bar takes the focus first, and the entry is scrolled into view. The entry itself is
        // focused on a posted pass, because its view holder may not exist yet.
        menuRecyclerView.requestFocus();
        menuRecyclerView.scrollToPosition(currentScreenPosition);
        menuRecyclerView.post(() -> {
            RecyclerView.ViewHolder current = menuRecyclerView.findViewHolderForAdapterPosition(currentScreenPosition);
            if (current != null) {
                current.itemView.requestFocus();
            }
        });
    }

    /** Keeps the screen's content below the top bar while the bar is shown. */
    public void addScrollPadding() {
        // The padding equals the bar's height while the bar is visible, and 0 otherwise.
        contentLayout.setPadding(0, drawerLayout.getVisibility() == View.VISIBLE ? drawerLayout.getHeight() : 0, 0, 0);
    }

    public void removeScrollPadding() {
        contentLayout.setPadding(0, 0, 0, 0);
    }

    public void setAllowWatchlistToReloadAfterBack(boolean allow) {
        allowWatchlistToReloadAfterBack = allow;
    }

    public void restartActivity() {
        recreate();
    }

    public ChangePinViewModel getChangePinViewModel() {
        return changePinViewModel;
    }

    public SupportDashboard getSupportDashboard() {
        // Returns the first dashboard tagged as support, wrapped, or null if there is none.
        for (DashboardTile dashboard : dashboards) {
            if (AppConstants.DASHBOARD_CAROUSEL_SUPPORT.equals(dashboard.getDashboardTag())) {
                return new SupportDashboard(dashboard);
            }
        }
        return null;
    }

    /** Opens the player for an asset; without one the asset of the carousel element is loaded. */
    public void openVideoFragment(MediaAsset asset, CarouselElement carouselElement, boolean isFromDetailFragment) {
        // A given asset opens the player at once, over the current screen, with a back-stack
        // entry.
        if (asset != null) {
            replaceFragment(VideoPlayerFragment.Companion.newInstance(asset), "VideoPlayerFragment");
            return;
        }
        if (carouselElement == null) {
            return;
        }
        // Otherwise the element's target id is looked up on the server, and the player opens with
        // the answer.
        serviceManager.retrofitApi.findAssetVodById(carouselElement.getTargetId()).enqueue(new Callback<MediaAsset>() {
            @Override
            public void onResponse(Call<MediaAsset> call, Response<MediaAsset> response) {
                // an answer that comes after the app went to the background opens nothing: its state is saved
                if (response.isSuccessful() && response.body() != null && !getSupportFragmentManager().isStateSaved()) {
                    replaceFragment(VideoPlayerFragment.Companion.newInstance(response.body()), "VideoPlayerFragment");
                }
            }

            @Override
            public void onFailure(Call<MediaAsset> call, Throwable t) {
                // A failed lookup only logs, and the screen stays as it is.
                Log.e(TAG, "openVideoFragment: asset not loaded", t);
            }
        });
    }

    public void playAsset(MediaAsset asset) {
        openVideoFragment(asset, null, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayAssetEvent(PlayAssetEvent event) {
        // Runs on the main thread, as fragment transactions need.
        openVideoFragment(event.getAsset(), event.getCarouselElement(), false);
    }

    /** A title of a menu below the top bar opens its details: the menu closes. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDetailsRequestedEvent(DetailsRequestedEvent event) {
        dismissChannelDialog();
    }

    private void showEpg() {
        // The guide is shown again only when it is not the current screen.
        // executePendingTransactions attaches it now, so the call posted next reaches an attached
        // fragment.
        if (epgFragment == null || !"EpgFragment".equals(currentFragmentTag)) {
            if (epgFragment == null) {
                epgFragment = EpgFragment.Companion.newInstance();
            }
            replaceFragment(epgFragment, "EpgFragment");
            getSupportFragmentManager().executePendingTransactions();
        }
    }

    public void playChannelById(int channelId) {
        showEpg();
        final EpgFragment epg = epgFragment;
        // The channel is selected on a later pass of the main loop, after the just-executed
        // transaction; the local copy keeps the same fragment even if the field changes.
        contentLayout.post(() -> epg.selectChannelById(channelId));
    }

    /** Opens the live guide on the channel of a reminded event. */
    public void openReminderChanelByAssetId(int eventId) {
        // The event id is looked up as an asset, and that asset's channel id opens in the guide;
        // nothing opens once the state is saved.
        serviceManager.retrofitApi.findAssetVodById(eventId).enqueue(new Callback<MediaAsset>() {
            @Override
            public void onResponse(Call<MediaAsset> call, Response<MediaAsset> response) {
                if (response.isSuccessful() && response.body() != null && !getSupportFragmentManager().isStateSaved()) {
                    playChannelById(response.body().getChannelId());
                }
            }

            @Override
            public void onFailure(Call<MediaAsset> call, Throwable t) {
                Log.e(TAG, "openReminderChanelByAssetId failed", t);
            }
        });
    }

    public List<Channel> getChannelsByIds(List<Integer> ids) {
        // Before the guide has ever been opened there are no channels to look up, so the result is
        // empty.
        if (epgFragment == null) {
            return new ArrayList<>();
        }
        return epgFragment.getChannelsByIds(ids);
    }

    public void onAddRemoveFavorite() {
        if (epgFragment != null) {
            epgFragment.onKeyCodeStar();
        }
    }

    public void jumpToLastChannel() {
        if (epgFragment != null) {
            epgFragment.onKeyCodeJump();
        }
    }

    /** (Re)starts the DRM token refresh for the token of the current session. */
    public void setUpDRMInformation() {
        if (drmTokenRefresher != null) {
            // The old counter is stopped first, so only one counter runs at a time.
            drmTokenRefresher.stopDrmRefreshCounter();
        }
        drmTokenRefresher = new DrmTokenRefresher(this);
        drmTokenRefresher.startRefreshDrmTokenCounter();
    }

    @Override
    public void drmExpDateCounterFinished() {
        String oldDrmToken = appManager.getDrmToken();
        DrmTokenManager drmTokenManager = new DrmTokenManager(getIntent(), getApplication());
        drmTokenManager.setAppManager(appManager);
        drmTokenManager.setServiceManager(serviceManager);
        // The counter restarts only when a new, different token arrives; a null or unchanged token
        // leaves it stopped.
        drmTokenManager.hardRefreshToken(oldDrmToken, drmToken -> {
            if (drmToken != null && !drmToken.equals(oldDrmToken)) {
                setUpDRMInformation();
            }
        });
    }

    /** Stops playback, logs out on the server and starts again at the splash screen. */
    public void logoutWithTrackingStop() {
        Fragment player = getSupportFragmentManager().findFragmentByTag("VideoPlayerFragment");
        // When the player is shown with a view, playback is stopped first, and logout runs from
        // its callback.
        if (player instanceof VideoPlayerFragment && player.getView() != null) {
            ((VideoPlayerFragment) player).vodPlayerView.vodVideoView.stopForLogout(this::logout);
            return;
        }
        logout();
    }

    private void logout() {
        if (drmTokenRefresher != null) {
            drmTokenRefresher.stopDrmRefreshCounter();
        }
        // Every back-stack entry is popped right away, before the server call.
        getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        // Both callbacks call restartAtSplash, so the user leaves the session whether the server
        // call succeeds or fails.
        serviceManager.retrofitApi.logout().enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                restartAtSplash();
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                Log.e(TAG, "logout failed", t);
                restartAtSplash();
            }
        });
    }

    private void restartAtSplash() {
        // Order matters here: the stored token and the session go first, then the channel filter
        // and the guide objects. The new component is published before the splash screen starts,
        // so anything injected from then on gets the new graph.
        AppPreferences.setAutoProvisionToken(null);
        appManager.reset();
        // the guide's objects outlive the activity and hold this user's channels (rights, ratings, favourites) and
        // filter: the next user's guide gets new ones
        AppPreferences.saveUsedChannelFilter(null);
        AppModule.reloadEPG();
        AppComponentProvider.setApplicationComponent(DaggerAppComponent.builder().application((TVPlayApplication) getApplication()).build());
        Intent intent = new Intent(this, SplashScreenActivity.class);
        // The flags clear the whole task, so Back from the splash screen cannot return here.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        if ("VideoPlayerFragment".equals(currentFragmentTag)) {
            // The player takes back through its RemoteKeyEvent: it hides its controls, or stops and closes.
            return;
        }
        // With screens on the back stack, Back pops one; only on the bottom screen does it ask
        // whether to exit.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            super.onBackPressed();
            return;
        }
        // Confirming finishes this activity and those below it with the same affinity; cancelling
        // does nothing.
        DialogUtils.showAlertDialog(MainActivity.this, false,
                R.string.dialog_exit_title,
                R.string.dialog_exit_message,
                R.string.dialog_exit_button_ok, v -> finishAffinity(),
                R.string.dialog_exit_button_cancel, v -> { });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The remote's menu key always opens the bar.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            showMenu();
            return true;
        }
        // Down on a focused bar entry opens that entry's menu instead of moving the focus.
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && drawerLayout.getVisibilityStatus() == GridDrawerLayout.TOP_BAR_ACTIVE
                && menuRecyclerView.hasFocus()) {
            showMenuDialog(navigationDrawerAdapter.getFocusedPosition());
            return true;
        }
        // Every other key is announced on EventBus before the activity decides whether to consume
        // it.
        EventBus.getDefault().post(new RemoteKeyEvent(keyCode));
        // The guide moves its own focus and unwinds Back itself; only its filter list moves the view focus.
        View focus = getCurrentFocus();
        // In the guide with the bar hidden, Back is always consumed. Any other key is consumed
        // too, unless the focused view's direct parent is a RecyclerView, as with the filter
        // list's items.
        if ("EpgFragment".equals(currentFragmentTag) && drawerLayout.getVisibilityStatus() == GridDrawerLayout.TOP_BAR_INACTIVE
                && (keyCode == KeyEvent.KEYCODE_BACK || focus == null || !(focus.getParent() instanceof RecyclerView))) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public static ChannelsViewModel getChannelsViewModelOf(MainActivity activity) {
        // Scoped to the activity, so every caller shares one instance.
        return new ViewModelProvider(activity).get(ChannelsViewModel.class);
    }

    public static DetailsViewModel getDetailsViewModel(MainActivity activity) {
        // Scoped to the fragment tagged DetailsFragment, so it returns that screen's view model.
        return new ViewModelProvider(activity.getSupportFragmentManager().findFragmentByTag("DetailsFragment")).get(DetailsViewModel.class);
    }

    public static void openVideoFragmentFrom(MainActivity activity, CarouselElement carouselElement, MediaAsset asset, boolean isFromDetailFragment) {
        // A static entry point that forwards to openVideoFragment with the arguments reordered.
        activity.openVideoFragment(asset, carouselElement, isFromDetailFragment);
    }
}
