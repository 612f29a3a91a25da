/*
 * Drives the TV guide screen from remote keys: RemoteKeyEvents from EventBus pass through
 * KeyCodeManager into the onKeyCode* handlers, or to the player's listener in unlocked fullscreen.
 * Handlers adjust EpgViewModel and its epgStateService (fetch time, focused and first visible
 * channel position, filter) and call fetch. The observer set in onStart rebinds the grid and
 * refreshes focusedEvent, while runFetch refetches every FETCH_INTERVAL ms. The flags fullscreen,
 * isActiveEpgFilters, isForDetailFragment and isFirstPlay carry state across keys and across
 * onStop/onStart. viewModel must be injected, by newInstance or onCreate, before onCreateView
 * runs.
 */
package com.valvitor.presentation.fragments

import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.synetra.components.AppComponentProvider
import com.TVPlayApplication
import com.cotel.tv.R
import com.valvitor.core.model.RecordingResult
import com.valvitor.presentation.adaptors.EpgFilterAdapter
import com.valvitor.presentation.viewmodel.EpgViewModel
import com.model.MediaAsset as AssetVod
import com.model.epg.Channel as EpgChannel
import com.model.epg.EventRecord as EpgEvent
import com.util.DateTimeUtils
import com.util.DialogUtils
import com.util.TextHelper
import com.util.ToastHelper
import com.view.activities.MainActivity
import com.view.fragments.BaseFragment
import com.view.fragments.DetailsFragment
import com.view.fragments.FeatureMenuDialogFragment
import com.view.fragments.ManageRecordingsDialogFragment
import com.view.fragments.RecordingTypeDialogFragment
import app.ui.binding.EpgBinding
import player.epg.FullscreenController
import player.epg.SeekListener
import app.epg.channel.EpgChannelController as EpgStateService
import events.PlayFinishedEvent
import events.RemoteKeyEvent
import java.util.concurrent.TimeUnit
import app.keys.KeyCodeManager
import app.keys.KeyEventListener
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import androidx.lifecycle.Observer
import com.model.MediaAsset
import kotlin.jvm.internal.FunctionAdapter
import kotlin.jvm.internal.FunctionReferenceImpl

class EpgFragment : BaseFragment(), FullscreenController, KeyEventListener, SeekListener {

    /**
     * A lateinit set by injection; reading it before initializeDependencies has run throws.
     */
    lateinit var viewModel: EpgViewModel
    private var _binding: EpgBinding? = null
    /**
     * Non-null view of _binding, valid from onCreateView until onDestroy clears it; reading it
     * outside that span throws.
     */
    private val binding: EpgBinding
        get() = _binding!!
    /**
     * When true, the next onStart restores the last played channel and starts playback. onStop
     * sets it back to true unless the user left for details.
     */
    var isFirstPlay = true
    /**
     * Main-thread handler that reschedules runFetch; null means periodic fetching is stopped, and
     * runFetch checks for that before posting again.
     */
    var runFetchHandler: Handler? = null
    private var subscribeClockTimer: Disposable? = null
    /**
     * A copy of viewModel.currentFocusedEvent taken at each rebind of channel data; center, info,
     * stop and the menus act on this copy.
     */
    internal var focusedEvent: EpgEvent? = null
    /**
     * Set when details are opened from here; onStart then resumes playback instead of refetching,
     * and onStop keeps the guide's event data.
     */
    private var isForDetailFragment = false
    /**
     * Snapshot of whether the filter bar has focus, refreshed on every remote key before dispatch.
     */
    private var isActiveEpgFilters = false
    lateinit var epgFiltersListAdapter: EpgFilterAdapter
    private var fullscreen = false
    /**
     * Read once by onStart, which then resets it and opens fullscreen.
     */
    private var fullScreenFromTvBtn = false
    /**
     * Set when the favourites filter is picked, so that an empty result shows the
     * missing-favourites dialog once.
     */
    private var showMissingFavorites = false
    /**
     * Guards recording actions. It is set when one starts and cleared on failure, after a
     * non-series request, or when the choice dialog closes.
     */
    internal var isRecordingActionInvoked = false

    var lastKeyTime = System.currentTimeMillis()

    /**
     * Digits typed for direct channel entry, capped at four characters by onKeyCodeNumber.
     */
    var channelNumberText = ""

    private val keyCodeManager = KeyCodeManager()

    init {
        // Registered at construction; removeKeyCodeListener can clear it, and onResume and
        // onRemoteControlEventEvent register it again.
        keyCodeManager.setListener(this)
    }

    private fun initializeDependencies() {
        val applicationComponent = AppComponentProvider.getApplicationComponent()
        applicationComponent.inject(this)
    }

    companion object {
        const val TAG = "EpgFragment"
        /**
         * Delay in ms between runFetch passes. It is a companion var, so a change applies to every
         * instance.
         */
        var FETCH_INTERVAL = 10000L

        /**
         * Fragments come from here. onCreate reads viewModel, which is lateinit and only set by
         * injection, so it injects a restored fragment itself.
         */
        fun newInstance(): EpgFragment {
            // Injects and starts loading the channel list before the fragment is handed out, so
            // onCreate finds viewModel set and skips its own injection.
            val fragment = EpgFragment().apply {
                initializeDependencies()
                this.viewModel.updateAllChannels()
            }
            return fragment
        }
    }

    /**
     * Shows the number of the channel after the one in focus. The channel comes from the focused
     * event when it has one and otherwise from the focused channel; with no channel, the overlay
     * gets an empty string.
     */
    private fun displayNextChannelNumber() {
        if (null != binding.txtChannelNumbers) {
            val event: EpgEvent? = viewModel.currentFocusedEvent;
            val channel: EpgChannel? =
                if (event != null && event.getChannel() != null) event.getChannel()
                else viewModel.currentFocusedChannel;

            var text: String? = null
            val channelId = channel?.id
            if (channelId != null) {
                text = viewModel.epgStateService.getNextChannel(channelId).number.toString()
            }
            viewModel.displayChannelNumber(binding.txtChannelNumbers, text ?: "")
        }
    }

    /**
     * Mirror of displayNextChannelNumber that uses getPrevChannel.
     */
    private fun displayPreviousChannelNumber() {
        if (null != binding.txtChannelNumbers) {
            val event: EpgEvent? = viewModel.currentFocusedEvent;
            val channel: EpgChannel? =
                if (event != null && event.getChannel() != null) event.getChannel()
                else viewModel.currentFocusedChannel;

            var text: String? = null
            val channelId = channel?.id
            if (channelId != null) {
                text = viewModel.epgStateService.getPrevChannel(
                    channelId
                ).number.toString()
            }
            viewModel.displayChannelNumber(binding.txtChannelNumbers, text ?: "")
        }
    }

    /**
     * Shows the focused channel's own number; channel plus and minus call it so the overlay
     * follows the switch.
     */
    private fun displayChannelNumberText() {
        if (null != binding.txtChannelNumbers) {
            val event: EpgEvent? = viewModel.currentFocusedEvent;
            val channel: EpgChannel? =
                if (event != null && event.getChannel() != null) event.getChannel()
                else viewModel.currentFocusedChannel;

            val text = channel?.number
            viewModel.displayChannelNumber(binding.txtChannelNumbers, text?.toString() ?: "")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Log.d("EPGFragment Status", "CREATE")
        super.onCreate(savedInstanceState)
        // A fragment that the system restores did not come through newInstance.
        if (!::viewModel.isInitialized) {
            initializeDependencies()
            viewModel.updateAllChannels()
        }
        // Gives the view model this fragment as its FullscreenController, so it can query and
        // change fullscreen.
        viewModel.fullscreenRepository = this
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        inflater.inflate(R.layout.fragment_epg, container, false)
        _binding = EpgBinding.inflate(inflater, container, false)
        // Both views need the view model before createFilters and the first bind.
        binding.epgView.setViewModel(viewModel)
        binding.eventInfo.setViewModel(viewModel)

        // The adapter field outlives each view, so stable ids are switched on only at the first
        // inflation.
        if (!epgFiltersListAdapter.hasStableIds()) {
            epgFiltersListAdapter.setHasStableIds(true)
        }

        createFilters()
        setCurrentTimeView()
        // The player view and this seek listener go to the view model; seek positions come back
        // through onPlayerSeekChange.
        viewModel.playData = binding.videoPlayerView
        viewModel.seekListener = this
        return binding.root
    }

    override fun onDestroy() {
        // Releases channel data, the player and the clock timer, then drops the binding; nothing
        // may read binding after this.
        viewModel.clearChannelsOnLogout()
        binding.videoPlayerView.onDestroy()
        super.onDestroy()
        unSubscribeCurrentTimeView()
        _binding = null
    }

    private fun createFilters() {
        binding.epgChannelsFilter.setViewModel(viewModel)
        binding.epgChannelsFilter.setAdaptor(epgFiltersListAdapter)
        // The grid starts with focus and the filter bar inactive.
        binding.epgChannelsFilter.setInactiveFilter()
        removeFocusFromGrid(true)
        // An existing filter survives only when returning from details or when one is set, and
        // then only if it lists channel ids; every other case clears filters. Example: a
        // favourites filter with an empty channelIds list is cleared.
        if (isForDetailFragment || viewModel.epgStateService.currentSelectedEpgFilter != null) {
            val channelIds =
                viewModel.epgStateService.currentSelectedEpgFilter?.channelIds
            if (channelIds.isNullOrEmpty()) {
                viewModel.clearFilters()
            }
        } else {
            viewModel.clearFilters()
        }

        // Keep track when a filter is selected

        epgFiltersListAdapter.setOnFilterSelectedListener { f, s ->
            if (f.name == getString(R.string.filter_my_favorite)) {
                // Arms the missing-favourites dialog, which appears if the refetch returns no
                // channels.
                showMissingFavorites = true
            }
            // Picking a filter refetches the guide at once.
            viewModel.setCurrentSelectedEpgFilter(f, true, isFirstPlay)
            viewModel.fetch()
        }

        val filters = viewModel.filters

        // Re-applies the saved filter by name each time the filter list changes. Example: a saved
        // "News" whose entry has ids selects News; if News has no ids, or no name matches, the
        // first filter is selected.
        filters.observe(viewLifecycleOwner) { filters ->
            if (filters.isNullOrEmpty()) {
                return@observe
            }

            val savedFilter = viewModel.getUsedChannelFilter()

            if (savedFilter != null) {

                var isFilterSelected = false

                filters.forEach { filter ->
                    if (filter.name == savedFilter.name) {

                        if (filter.channelIds.isNullOrEmpty()) {
                            return@forEach;
                        }
                        filter.isSelected = true;
                        isFilterSelected = true;
                    }
                }
                if (!isFilterSelected) {
                    filters[0].isSelected = true;
                }
            } else {
                filters[0].isSelected = true;
            }

            epgFiltersListAdapter.bind(filters)
        }
        // Fills the LiveData observed above.
        viewModel.fetchFilters()
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRemoteControlEventEvent(event: RemoteKeyEvent) {

        // While the side drawer is visible, the guide ignores all remote keys.
        if ((activity as MainActivity).drawerLayout.getVisibilityStatus() == View.VISIBLE) {
            return
        }

        isActiveEpgFilters = binding.epgChannelsFilter.isActiveFilter

        val isChannelLocked = viewModel.isChannelLocked(TVPlayApplication.getAppContext())
        // Locked means the channel is locked or the focused event carries a PG rating; this
        // decides whether keys go to the player or to this fragment.
        val isPgRatingLockedOnFullscreen = isChannelLocked
                || (viewModel.currentFocusedEvent?.isHasPgRating ?: false)
        // In locked fullscreen, center skips the manager and goes straight to the unlock flow in
        // onKeyCodeCenter.
        if (isFullscreen() && isPgRatingLockedOnFullscreen && event.keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
            onKeyCodeCenter()
            return
        }

        // In unlocked fullscreen, every key goes to the player's listener and none reaches the
        // guide handlers.
        if (isFullscreen() && !isPgRatingLockedOnFullscreen) {
            Log.d(TAG, "setPlayerKeyCode")
            keyCodeManager.setPlayerListener(binding.videoPlayerView.getPlayerKeyCodeListener())
            keyCodeManager.setPlayerKeyCode(event.keyCode)
            return
        }

        // removeKeyCodeListener may have cleared the listener, so it is restored before dispatch.
        if (keyCodeManager.getListener() == null) {
            keyCodeManager.setListener(this)
        }

        keyCodeManager.setKeyCode(event.keyCode)
    }

    override fun onResume() {
        Log.d("EPGFragment Status", "RESUME")
        super.onResume()
        // Another screen may have removed the listener; resuming puts it back.
        if (keyCodeManager.getListener() == null) {
            keyCodeManager.setListener(this)
        }
        (activity as MainActivity).onFragmentResumed("EpgFragment")
    }


    /**
     * The checks run in order (fullscreen playback, filter bar, PG lock, channel lock, then the
     * focused event), and only the first match acts.
     */
    override fun onKeyCodeCenter() {
        val isChannelLocked = viewModel.isChannelLocked(TVPlayApplication.getAppContext())
        val isPgRatingLocked = isChannelLocked
                || (viewModel.currentFocusedEvent?.isHasPgRating ?: false)

        if (isFullscreen() && !isPgRatingLocked) {
            keyCodeManager.setPlayerListener(binding.videoPlayerView.getPlayerKeyCodeListener())
            binding.videoPlayerView.showPlayerControl()
            return
        }
        // With the filter bar focused, this fragment does not handle center.
        if (isActiveEpgFilters) {
            return
        }
        // In fullscreen, a PG-rating lock is offered for unlock before the plain channel lock.
        if (viewModel.isChannelPgRatingLocked() && isFullscreen()) {
            viewModel.unlockChannelByPgRating(requireContext());
            return;
        }
        //Locking/Unlock channel
        if (viewModel.isChannelLocked(requireContext()) && isFullscreen()) {
            viewModel.lockAndUnlockChannel(requireContext())
            return;
        }
        //Go to full screen
        val event = this.focusedEvent

        if (event != null) {

            // Center on the event that is already playing switches to fullscreen instead of
            // restarting playback, if the view model allows it for that channel. Ids are compared:
            // a refetch of the guide builds new event objects for the same programmes.
            val isStopEvent = event.id == viewModel.playedEvent?.id

            if (isStopEvent) {
                val playedChannelId = viewModel.currentFocusedChannel?.id
                // If the view model refuses fullscreen for this channel, nothing changes and the
                // event keeps playing.
                if (viewModel.canOpenFullScreenPlayer(playedChannelId)) {
                    viewModel.setFullScreenPlayer()
                    fullscreen = true
                    keyCodeManager.setPlayerListener(binding.videoPlayerView.getPlayerKeyCodeListener())
                    binding.videoPlayerView.hidePlayerControls()
                }
                return
            }

            // A live event starts playback, moves on with setNextEvent(true) and refetches; any
            // other event opens details.
            if (event.isCurrent) {
                viewModel.play()
                viewModel.setNextEvent(true)
                viewModel.fetch()
                binding.videoPlayerView?.lastPlayedAssetVod = null
            } else {
                showEventDetails()
            }
        }
    }

    /**
     * Each press of back unwinds one level: player controls, then fullscreen, then the filter bar,
     * then a guide scrolled away from now. When none of these applies, focus moves to the filter
     * bar.
     */
    override fun onKeyCodeBack() {

        if (isFullscreen()) {
            val showingControl = binding.videoPlayerView.isShowingControls()

            if (showingControl) {
                binding.videoPlayerView.hidePlayerControls()
                return
            }

            exitFullscreen()
            return
        }
        // Leaving the filter bar puts the grid back on the played channel at the current time and
        // shows the main menu.
        if (isActiveEpgFilters) {
            binding.epgChannelsFilter.setInactiveFilter()
            removeFocusFromGrid(true)
            viewModel.epgStateService.setFetchTime(System.currentTimeMillis())
            viewModel.epgStateService.setCurrentFocusedChannelPosition(viewModel.playedChannelPosition)
            viewModel.epgStateService.setFirstVisibleChanel(viewModel.playedChannelPosition)
            (requireActivity() as MainActivity).showMenu()
            return
        }
        // When a past or future event has focus, back returns the grid to now without moving the
        // channel position.
        if (this.focusedEvent != null) {
            if (!this.focusedEvent!!.isCurrent) {
                viewModel.epgStateService.setFetchTime(System.currentTimeMillis())
                viewModel.fetch()
                return
            }
        }
        // Moves focus to the filter bar, resets the grid to the played channel at now, and sets
        // fetchAgain before the fetch.
        binding.epgChannelsFilter.setActiveFilter()
        removeFocusFromGrid(false)
        viewModel.epgStateService.setFetchTime(System.currentTimeMillis())
        viewModel.epgStateService.setCurrentFocusedChannelPosition(viewModel.playedChannelPosition)
        viewModel.epgStateService.setFirstVisibleChanel(viewModel.playedChannelPosition)
        viewModel.fetchAgain = true
        viewModel.fetch()
    }

    /**
     * With controls visible, channel minus acts as down inside the player. Otherwise it switches
     * and plays in fullscreen or when the viewport holds 2 channels; in other layouts it only
     * moves focus.
     */
    override fun onKeyCodeChannelMinus() {

        val isShowingControls = binding.videoPlayerView?.isShowingControls() ?: false

        if (isShowingControls) {
            binding.videoPlayerView?.playerKeyCodeListener?.onKeyCodeDown()
            return
        }

        if (isFullscreen()) {
            viewModel.goAndPlayPreviousChannel()
        } else if (viewModel.epgStateService.viewportChannelsLength == 2) {
            viewModel.goAndPlayPreviousChannel()
        } else {
            viewModel.goToPreviousChannel(false, true)
        }
        // Shows the number of the channel that now has focus.
        displayChannelNumberText()
    }

    /**
     * Mirror of onKeyCodeChannelMinus that moves to the next channel.
     */
    override fun onKeyCodeChannelPlus() {

        val isShowingControls = binding.videoPlayerView?.isShowingControls() ?: false

        if (isShowingControls) {
            binding.videoPlayerView?.playerKeyCodeListener?.onKeyCodeUp()
            return
        }

        if (isFullscreen()) {
            viewModel.goAndPlayNextChannel()
        } else if (viewModel.epgStateService.viewportChannelsLength == 2) {
            viewModel.goAndPlayNextChannel()
        } else {
            viewModel.goToNextChannel(false, true)
        }
        displayChannelNumberText()
    }

    /**
     * In the grid, up moves focus to the previous channel. In locked fullscreen it zaps to the
     * next channel through onKeyCodeChannelPlus; in unlocked fullscreen it goes through
     * onKeyCodeCenter. The filter bar ignores it.
     */
    override fun onKeyCodeUp() {

        Log.d(TAG, "onKeyCodeUp")
        val isShowingControls = binding.videoPlayerView.run { isShowingControls() }

        if (isShowingControls) {
            binding.videoPlayerView.playerKeyCodeListener?.onKeyCodeUp()
            return
        }

        val isChannelLocked = viewModel.isChannelLocked(TVPlayApplication.getAppContext())
        val isPgRatingLocked = isChannelLocked
                || (viewModel.currentFocusedEvent?.isHasPgRating ?: false)

        if (isFullscreen() && isPgRatingLocked) {
            onKeyCodeChannelPlus()
            return
        }

        if (isFullscreen()) {
            onKeyCodeCenter()
            return
        }

        if (isActiveEpgFilters) {
            return
        }
        viewModel.goToPreviousChannel(false);
    }

    /**
     * Down moves focus to the next channel in the grid and zaps to the previous channel in locked
     * fullscreen. With the filter bar focused, it hands focus back to the grid.
     */
    override fun onKeyCodeDown() {

        val isShowingControls = binding.videoPlayerView.run { isShowingControls() }

        if (isShowingControls) {
            binding.videoPlayerView.playerKeyCodeListener?.onKeyCodeDown()
            return
        }

        Log.d(TAG, "onKeyCodeDown")

        val isChannelLocked = viewModel.isChannelLocked(TVPlayApplication.getAppContext())
        val isPgRatingLocked = isChannelLocked
                || (viewModel.currentFocusedEvent?.isHasPgRating ?: false)

        if (isFullscreen() && isPgRatingLocked) {
            onKeyCodeChannelMinus()
            return
        }

        if (isFullscreen()) {
            onKeyCodeCenter()
            return
        }
        if (isActiveEpgFilters) {
            binding.epgChannelsFilter.setInactiveFilter()
            removeFocusFromGrid(true)
            return
        }
        viewModel.goToNextChannel(false)
    }

    /**
     * Steps the guide forward one event. The fetch time becomes the focused event's end, or, with
     * nothing focused, the fetch time plus half the viewport.
     */
    override fun onKeyCodeRight() {

        if (isFullscreen()) {
            onKeyCodeCenter()
            return
        }


        val event = viewModel.currentFocusedEvent
        if (!isActiveEpgFilters) {
            val endTime = event?.endTime ?: (
                    viewModel.epgStateService.getFetchTime() +
                            viewModel.epgStateService.epgHalfViewportLengthInMs)
            // Stay within 48 hours from now
            if (endTime < System.currentTimeMillis() + 172800000L) {
                viewModel.epgStateService.setFetchTime(endTime)
                viewModel.setNextEvent(true)
                viewModel.fetch()
            }
        }
    }

    override fun onKeyCodeLeft() {

        if (isFullscreen()) {
            onKeyCodeCenter()
            return
        }

        val event = viewModel.currentFocusedEvent
        if (!isActiveEpgFilters) {
            val startTime = event?.startTime
                ?: (viewModel.epgStateService.getFetchTime() -
                        viewModel.epgStateService.epgHalfViewportLengthInMs)
            // Stay within 48 hours before now
            if (startTime > System.currentTimeMillis() - 172800000L) {
                // One ms before the start lands inside the preceding event. Example: a start of
                // 20:00:00.000 gives 19:59:59.999, the last instant of the programme ending at
                // 20:00.
                viewModel.epgStateService.setFetchTime(startTime - 1)
                viewModel.setNextEvent(false)
                viewModel.fetch()
            }
        }
    }

    /**
     * In fullscreen, fast forward only shows the player controls; in the grid it calls
     * goTo24HourNextEvent unless the filter bar has focus.
     */
    override fun onKeyCodeFastForward() {

        if (isFullscreen()) {
            binding.videoPlayerView.let {
                it.showPlayerControl()
            }
            return
        }

        if (isActiveEpgFilters) {
            return
        }
        viewModel.goTo24HourNextEvent()
    }

    override fun onKeyCodeBlue() {

    }

    /**
     * Mirror of onKeyCodeFastForward that uses goTo24HourPreviousEvent.
     */
    override fun onKeyCodeFastRewind() {

        if (isFullscreen()) {
            binding.videoPlayerView.let {
                it.showPlayerControl()
            }
            return
        }

        if (isActiveEpgFilters) {
            return
        }

        viewModel.goTo24HourPreviousEvent()
    }

    /**
     * Toggles the channel lock in every state, including fullscreen and filter bar focus.
     */
    override fun onKeyCodeGreen() {
        viewModel.lockAndUnlockChannel(requireContext())
    }

    /**
     * In fullscreen, info acts as center. Otherwise the unlock prompts come first, and only an
     * unlocked channel opens details for the focused event's assetVodId.
     */
    override fun onKeyCodeInfo() {
        if (isFullscreen()) {
            onKeyCodeCenter()
            return
        }
        if (viewModel.isChannelPgRatingLocked()) {
            viewModel.unlockChannelByPgRating(requireContext())
            return
        }
        if (viewModel.isChannelLocked(requireContext())) {
            viewModel.lockAndUnlockChannel(requireContext());
            return;
        }
        val event = this.focusedEvent;

        event?.let {
            // Marks the trip so that onStart resumes playback and onStop keeps the event data.
            isForDetailFragment = true;

            (activity as MainActivity).replaceFragment(
                DetailsFragment.newInstance(it.assetVodId),
                "DetailsFragment"
            );
        }
    }

    override fun onKeyCodeJump() {
        if (!isActiveEpgFilters) {
            // Ignored while the filter bar has focus.
            viewModel.jumpToLastPlayedChannel(requireContext(), binding.txtChannelNumbers)
        }
    }

    override fun onKeyCodeYellow() {
        // Changes the channel viewport size, then refetches to fill it.
        viewModel.epgStateService.toggleChannelsViewportSize(binding.videoPlayerView)
        viewModel.fetch()
    }

    override fun onKeyCodeNumber(number: Int) {
        val channelNumbers = binding.txtChannelNumbers
        channelNumbers.visibility = View.VISIBLE
        // Digits past the fourth are dropped: keys 1, 2, 3, 4, 5 leave "1234".
        channelNumberText += if (channelNumberText.length < 4) number.toString() else ""


        binding.txtChannelNumbers?.text = TextHelper.getChannelNumbersTextFilled(channelNumberText)
        // Each digit starts its own 3000 ms one-shot timer. When one finishes while the view
        // exists it dials whatever digits are pending, hides the overlay and empties the buffer.
        // Without a view it only empties the buffer. A timer that finds the buffer already empty
        // only hides the overlay.
        val countDownTimer: CountDownTimer = object : CountDownTimer(3000L, 3000L) {
            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() {
                if (view == null) {
                    channelNumberText = ""
                    return
                }
                if (channelNumberText.isNotEmpty()) {
                    viewModel.goAndPlayChannelByNumber(requireContext(), channelNumberText.toString())
                    binding.videoPlayerView?.lastPlayedAssetVod = null
                }
                binding.txtChannelNumbers?.visibility = View.INVISIBLE
                channelNumberText = ""
            }
        }
        countDownTimer.start()
    }

    override fun onKeyCodeStop() {

        Log.d(TAG, "onKeyCodeStop")
        val event = this.focusedEvent
        // Only a catch-up event reacts: the controls are hidden and playback is handed to
        // playNowEvent.
        if (event != null && event.isCatchup()) {
            binding.videoPlayerView.hidePlayerControls()
            viewModel.playNowEvent(requireContext())
        }
    }

    override fun onKeyCodeRed() {
        val event = viewModel.currentFocusedEvent
        // A second press while a recording request is open is ignored.
        if (event == null || isRecordingActionInvoked) return
        isRecordingActionInvoked = true

        viewLifecycleOwner.lifecycleScope.launch {
            val asset = viewModel.getAsset(event)
            // A missing asset, or a channel without NPVR allowed, ends the action with an error
            // toast and frees the guard.
            if (asset == null || !asset.epgEvent.channel.tvServices.isNpvrAllowed) {
                isRecordingActionInvoked = false
                ToastHelper.showToast(
                    requireActivity(),
                    getString(R.string.error_service_not_available)
                )
                return@launch
            }
            // The event's own isRecording flag decides between removing and adding.
            if (event.isRecording) {
                handleRemoveRecording(asset, event)
            } else {
                handleAddRecording(asset, event)
            }

        }

    }

    override fun onKeyCodeStar() {
        // Adds or removes the favourite. Filters are refetched only on success, so the favourites
        // filter reflects the change.
        viewLifecycleOwner.lifecycleScope.launch {
            val addResult = viewModel.addRemoveFavoriteChannel()
            when (addResult) {
                RecordingResult.REMOVE_SUCCESS -> {
                    viewModel.fetchFilters();
                    val text = requireContext().resources.getString(
                        R.string.remove_favorite_message
                    );
                    ToastHelper.showToast(requireActivity(), text)
                }

                RecordingResult.ADD_SUCCESS -> {
                    viewModel.fetchFilters();
                    val text = requireContext().resources.getString(
                        R.string.add_favorite_message
                    );
                    ToastHelper.showToast(requireActivity(), text)
                }

                RecordingResult.ERROR -> {
                    val text = requireContext().resources.getString(
                        R.string.add_favorite_message_error
                    );
                    ToastHelper.showToast(requireActivity(), text);
                }
            }
        }
    }

    /**
     * Opens a catch-up asset on its channel. Filters are cleared so the channel's position comes
     * from the full list, focus and the first visible row go to it, and the fetch time is set
     * 30,000 ms after the event start. After the fetch it calls play(true) and goes fullscreen.
     */
    fun startCatchUp(asset: AssetVod, channelId: Int) {
        // Clearing isFirstPlay stops onStart from replacing this choice with the last played
        // channel.
        isFirstPlay = false
        val epgStateService = viewModel.epgStateService

        viewModel.clearFilters()
        val channelPositionInList = epgStateService.getChannelPositionById(channelId)
        epgStateService.setCurrentFocusedChannelPosition(channelPositionInList)
        epgStateService.setFirstVisibleChanel(channelPositionInList)
        epgStateService.setFetchTime(asset.epgEvent.startTime + 30000)

        viewModel.fetch({
            viewModel.play(true)
            goFullscreen()
        })
    }

    /**
     * Same steps as startCatchUp, but at the current time and playing with play().
     */
    fun selectChannelById(channelId: Int) {
        isFirstPlay = false

        val epgStateService: EpgStateService = viewModel.epgStateService
        viewModel.clearFilters();
        val channelPositionInList: Int = epgStateService.getChannelPositionById(channelId)
        epgStateService.setCurrentFocusedChannelPosition(channelPositionInList)
        epgStateService.setFirstVisibleChanel(channelPositionInList)
        epgStateService.setFetchTime(System.currentTimeMillis())

        viewModel.fetch {
            viewModel.play()
            goFullscreen()
        }
    }


    override fun onPause() {
        // Before pausing, filters without channel ids are dropped and the focused channel is
        // stored as the played one.
        viewModel.clearFiltersIfEmptyChannelsId()
        viewModel.setCurrentChanelAsPlayedChanelOnDestroy()
        super.onPause()
    }

    internal fun playEvent() {
        viewModel.play()
    }

    /**
     * Each PlayFinishedEvent, delivered on the main thread, calls playNowEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPlayFinished(event: PlayFinishedEvent?) {
        viewModel.playNowEvent(requireContext())
    }

    /**
     * A series (tvSeriesId > 0) asks for a single or series recording and keeps the guard until
     * the dialog closes. A single event is added directly and frees the guard at once, before the
     * result arrives.
     */
    internal fun handleAddRecording(asset: AssetVod, npvrEvent: EpgEvent) {
        if (asset.metadata.tvSeriesId > 0) {
            val dialogFragment = RecordingTypeDialogFragment()
            isRecordingActionInvoked = true
            dialogFragment.setSeriesRecordingPressed {
                viewModel.addSeriesToNpvr(
                    seriesId = asset.metadata.tvSeriesId,
                    epgEvent = npvrEvent,
                    callBack = ::showAddRecordingResult
                )
            }
            dialogFragment.setSingleRecordingPressed {
                viewModel.addAssetVodToNpvr(
                    epgEvent = npvrEvent,
                    callBack = ::showAddRecordingResult
                )
            }
            dialogFragment.setOnDismissListener {
                isRecordingActionInvoked = false
            }
            dialogFragment.show(requireActivity().supportFragmentManager, "RecordingTypeDialogFragment")
        } else {
            viewModel.addAssetVodToNpvr(npvrEvent, callBack = ::showAddRecordingResult)
            isRecordingActionInvoked = false
        }
    }

    internal fun showAddRecordingResult(resultTxt: String, epgEvent: EpgEvent, isSeriesRecording: Boolean) {
        // "OK" in any letter case counts as success: the local event is marked and the guide
        // refetched. Any other text shows the generic error toast.
        if (resultTxt.equals("OK", ignoreCase = true)) {
            epgEvent.isRecording = true
            viewModel.fetch()
            val text = if (isSeriesRecording) "Series are recorded" else "Event is recorded"
            ToastHelper.showToast(requireActivity(), text)
        } else {
            ToastHelper.showToast(
                requireActivity(),
                getString(R.string.error_service_not_available)
            )
        }
    }

    /**
     * Works like handleAddRecording: a series offers single or series cancellation, and anything
     * else is removed directly.
     */
    internal fun handleRemoveRecording(asset: AssetVod, npvrEvent: EpgEvent) {
        if (asset.metadata.tvSeriesId > 0) {
            val dialogFragment = ManageRecordingsDialogFragment()
            dialogFragment.setCancelSingleRecordingPressed {
                removeRecording(asset, npvrEvent, isSeriesRecording = false)
            }
            dialogFragment.setCancelSeriesRecordingPressed {
                removeRecording(asset, npvrEvent, isSeriesRecording = true)
            }
            dialogFragment.setOnDismissListener {
                isRecordingActionInvoked = false
            }
            dialogFragment.show(requireActivity().supportFragmentManager, "ManageRecordingsDialogFragment")
        } else {
            removeRecording(asset, npvrEvent, isSeriesRecording = false)
            isRecordingActionInvoked = false
        }
    }

    /**
     * Series removal keys on tvSeriesId, and single removal on the asset's id rather than the
     * event's.
     */
    private fun removeRecording(
        assetVod: AssetVod,
        npvrEvent: EpgEvent,
        isSeriesRecording: Boolean,
    ) {
        if (isSeriesRecording) {
            viewModel.removeSeriesFromNpvr(
                assetVod.metadata.tvSeriesId,
                npvrEvent,
                ::showRemoveRecordingResult
            )
        } else {
            viewModel.removeAssetVodFromNpvr(
                assetVod.id,
                npvrEvent,
                ::showRemoveRecordingResult
            )
        }

    }

    internal fun showRemoveRecordingResult(
        resultTxt: String,
        epgEvent: EpgEvent,
        isSeriesRecording: Boolean,
    ) {
        // Same success rule as showAddRecordingResult; on success the local event is unmarked.
        if (resultTxt.equals("OK", ignoreCase = true)) {
            epgEvent.isRecording = false
            viewModel.fetch()
            ToastHelper.showToast(requireActivity(), "Recording is removed")
        } else {
            ToastHelper.showToast(
                requireActivity(),
                getString(R.string.error_service_not_available)
            )
        }
    }

    /**
     * hasFocus goes straight to changeFocus. Callers pass true when the filter bar is deactivated
     * and false when it takes focus.
     */
    private fun removeFocusFromGrid(hasFocus: Boolean) {
        binding.epgView?.changeFocus(hasFocus)
    }

    /**
     * Restores the guide layout, then refetches.
     */
    override fun exitFullscreen() {
        binding.topMarginView.visibility = View.VISIBLE
        binding.topLayout.visibility = View.VISIBLE
        binding.epgLayout.visibility = View.VISIBLE
        binding.epgInfoHolder.visibility = View.VISIBLE
        fullscreen = false
        binding.videoPlayerView?.let {
            it.showHideChannelGrid(fullscreen)
        }

        // With a 9-channel viewport, the player stays hidden after leaving fullscreen;
        // goFullscreen shows it again.
        if (viewModel.epgStateService.viewportChannelsLength == 9) {
            binding.videoPlayerView?.visibility = View.GONE
        }
        viewModel.fetch()
    }

    override fun goFullscreen() {
        binding.topMarginView.visibility = View.GONE;
        binding.topLayout.visibility = View.GONE;
        binding.epgLayout.visibility = View.GONE;
        binding.epgInfoHolder.visibility = View.GONE;
        binding.videoPlayerView?.visibility = View.VISIBLE;
        fullscreen = true;
        binding.videoPlayerView?.let {
            it.showHideChannelGrid(fullscreen)
        }

        // If something is playing, its channel becomes the played one before the refetch.
        if (viewModel.playedEvent != null) {
            viewModel.setCurrentChanelAsPlayedChanelOnDestroy();
            viewModel.fetch();
        }
    }

    override fun isFullscreen(): Boolean {
        return fullscreen
    }

    fun setFullScrFromTvButton(isFromTvBtn: Boolean) {
        this.fullScreenFromTvBtn = isFromTvBtn
    }

    /**
     * The next remote key, or onResume, sets the listener again.
     */
    fun removeKeyCodeListener() {
        keyCodeManager.setListener(null)
    }

    fun addKeyCodeListener() {
        keyCodeManager.setListener(this)
    }

    private fun setCurrentTimeView() {
        // Disposes any earlier subscription, so only one timer updates the clock.
        unSubscribeCurrentTimeView()
        val interval: Observable<Long> =
            Observable.interval(5, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.computation())
        subscribeClockTimer = interval.observeOn(AndroidSchedulers.mainThread()).subscribe {
            binding.epgClockTextView.text = DateTimeUtils.getEPGTime()
        }
        // Observable.interval first emits after one period, so the clock is also set right away.
        binding.epgClockTextView.text = DateTimeUtils.getEPGTime()
    }

    private fun unSubscribeCurrentTimeView() {
        subscribeClockTimer?.dispose()
    }


    fun scrollToChanel(channelId: Int) {
        Log.e("AAAAAAAAA", "scrollToChanel")
        // The selected filter is cleared before scrolling to the channel.
        viewModel.setCurrentSelectedEpgFilter(null, true, true)
        viewModel.scrollToChannel(requireContext(), channelId)
        binding.videoPlayerView?.lastPlayedAssetVod = null

    }

    /**
     * Chooses one of three starts. A first play fetches at now for the last played channel and
     * plays it once the data arrives; a return from details resumes playback; any other start just
     * refetches.
     */
    override fun onStart() {
        Log.d("EPGFragment Status", "START")
        super.onStart()
        // The check prevents a second onStart from registering twice; onStop unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        runFetchHandler = Handler(Looper.getMainLooper())

        if (isFirstPlay) {
            viewModel.epgStateService.setFetchTime(System.currentTimeMillis());
            viewModel.setLastPlayedChannel()
            isFirstPlay = false
            viewModel.fetch(::playEvent)
        } else if (isForDetailFragment) {
            isForDetailFragment = false
            viewModel.resumePlayedEvent()
        } else {
            viewModel.fetch()
        }
        if (fullScreenFromTvBtn) {
            fullScreenFromTvBtn = false
            goFullscreen()
        } else {
            // Any start not requested from the TV button leaves fullscreen off.
            fullscreen = false
        }
        // Observers are removed before observing again; otherwise each onStart would add one more.
        viewModel.getData().removeObservers(viewLifecycleOwner)
        viewModel.getData().observe(viewLifecycleOwner) { channels ->
            if (channels == null) {
                return@observe
            }
            // With no channels, the missing-favourites dialog may show, the grid hides and
            // periodic fetching stops until data returns.
            if (channels.isEmpty()) {
                showMissingFavoritesDialog()
                binding.epgView?.visibility = View.INVISIBLE
                if (null != runFetchHandler) {
                    runFetchHandler!!.removeCallbacks(runFetch)
                    runFetchHandler = null
                }
                return@observe
            }

            binding.epgView?.visibility = View.VISIBLE
            // Data arriving after an empty list restarts the periodic fetch.
            if (null == runFetchHandler) {
                runFetchHandler = Handler(Looper.getMainLooper())
                runFetchHandler?.postDelayed(runFetch, FETCH_INTERVAL)
            }

            binding.epgView.bind(channels)
            binding.eventInfo.bind()
            focusedEvent = viewModel.currentFocusedEvent
        }

        // Queues the first periodic fetch FETCH_INTERVAL ms from now.
        runFetchHandler!!.postDelayed(runFetch, FETCH_INTERVAL)
    }

    /**
     * Periodic refresh. With no focused event it refetches at now; otherwise it refetches only
     * when the focused event sits in one of the three viewport cases below. It then reschedules
     * itself while runFetchHandler is set.
     */
    private var runFetch: Runnable = object : Runnable {
        override fun run() {
            val selectedEvent: EpgEvent? = viewModel.currentFocusedEvent
            if (selectedEvent == null) {
                viewModel.epgStateService.setFetchTime(System.currentTimeMillis())
                viewModel.fetch()
            } else {
                val startTime = selectedEvent.startTime
                val endTime = selectedEvent.endTime
                val startTimeViewport: Long = viewModel.epgStateService.getEpgViewportStartTime()
                val endTimeViewport: Long = viewModel.epgStateService.getEpgViewportEndTime()

                // The cases are: starts after the viewport start and before its end, covers the
                // whole viewport, or starts before the viewport and ends before its end. Example:
                // with a 20:00–22:00 viewport, an event at 19:30–20:30 matches the third case,
                // while one starting exactly at 20:00 matches none and causes no fetch.
                if (startTime >= startTimeViewport + 1 && startTime < endTimeViewport || startTime < startTimeViewport && endTime > endTimeViewport || startTime < startTimeViewport && endTime < endTimeViewport) {

                    val isCurrentEvent = selectedEvent.isCurrent

                    // A live event keeps the guide at now; any other event anchors it at its
                    // start.
                    if (isCurrentEvent) {
                        viewModel.epgStateService.setFetchTime(System.currentTimeMillis())
                    } else {
                        viewModel.epgStateService.setFetchTime(startTime)
                    }
                    viewModel.fetch()
                }
            }

            // onStop nulls the handler, which ends the loop.
            if (null != runFetchHandler) {
                runFetchHandler!!.postDelayed(this, FETCH_INTERVAL)
            }
        }
    }

    /**
     * Stops the slates, the event subscription and the periodic fetch. Unless details were opened,
     * event data is cleared and channels reloaded, and isFirstPlay is set so the next onStart
     * plays the last channel again.
     */
    override fun onStop() {
        super.onStop()
        binding.videoPlayerView?.stopSlates()
        EventBus.getDefault().unregister(this)
        if (null != runFetchHandler) {
            runFetchHandler!!.removeCallbacks(runFetch)
            runFetchHandler = null
        }
        if (!isForDetailFragment) {
            viewModel.clearEventsData()
            viewModel.fetchAllChannels()
        }
        isFirstPlay = !isForDetailFragment
        fullscreen = false
        binding.videoPlayerView?.let {
            it.showHideChannelGrid(fullscreen)
        }
    }

    private fun showMissingFavoritesDialog() {
        // Shows at most once per favourites selection, and only when the data is empty and the
        // selected filter's name exactly equals the favourites label.
        if (showMissingFavorites && viewModel.getData().getValue().isNullOrEmpty()) {
            if (viewModel.epgStateService.currentSelectedEpgFilter?.name.equals(
                    requireContext().getString(R.string.filter_my_favorite),
                    ignoreCase = false
                )
            ) {
                showMissingFavorites = false
                DialogUtils.getOkDismissDialog(
                    requireActivity(),
                    R.string.fragment_settings_section_info,
                    R.string.missing_favotite_channels
                )
            }
        }
    }

    /**
     * Unlike onKeyCodeInfo, the unlock prompts here do not stop the details screen from opening.
     */
    private fun showEventDetails() {
        if (viewModel.isChannelPgRatingLocked()) {
            viewModel.unlockChannelByPgRating(requireContext())
        }
        if (viewModel.isChannelLocked(requireContext())) {
            viewModel.lockAndUnlockChannel(requireContext())
        }
        val event = this.focusedEvent
        if (event != null) {
            isForDetailFragment = true
            // The event's channel must be present. isNotFutureEvent is true when the event has
            // already ended.
            val hasCatchup = event.getChannel()!!.isCatchupTv
            // The flag passed to details is false only when the channel lacks catch-up and the
            // event has ended. Example: an ended event on a channel without catch-up gives false,
            // while the same event on a catch-up channel gives true.
            val isNotFutureEvent = event.endTime < System.currentTimeMillis()
            (activity as MainActivity).replaceFragment(
                DetailsFragment.newInstance(
                    this.focusedEvent!!.assetVodId,
                    !(!hasCatchup && isNotFutureEvent)
                ),
                "DetailsFragment"
            )
        }
    }

    /**
     * Builds the options menu for focusedEvent, which must be non-null. A reminder is added only
     * outside fullscreen, for events where isForReminder is true.
     */
    private fun showFeatureOptionPopUpMenu() {
        val isEventAddedReminder =
            viewModel.containsId(this.focusedEvent!!.assetVodId, context as MainActivity)
        val isFavorite = this.focusedEvent?.channel?.isFavorite ?: false
        val menuDialog =
            FeatureMenuDialogFragment(
                false,
                isEventAddedReminder,
                isFavorite,
            )
        menuDialog.addReminderRunnable = Runnable setAddReminderRunnable@{
            //Reminder
            val event = this.focusedEvent ?: return@setAddReminderRunnable
            if (!isFullscreen() && event.isForReminder()) {
                Log.d("EPG_REMINDER", "need to add reminder !!!")
                // Runs on the view's lifecycle scope, so it is cancelled along with the view.
                viewLifecycleOwner.lifecycleScope.launch {
                    FeatureOptionCoroutine(this@EpgFragment).run()
                }
            }
        }
        menuDialog.infoRunnable = Runnable setInfoRunnable@{
            //Detail
            if (viewModel.isChannelPgRatingLocked()) {
                viewModel.unlockChannelByPgRating(requireContext())
                return@setInfoRunnable;
            }
            if (viewModel.isChannelLocked(requireContext())) {
                viewModel.lockAndUnlockChannel(requireContext());
                return@setInfoRunnable
            }

            val event = this.focusedEvent ?: return@setInfoRunnable

            isForDetailFragment = true
            (activity as MainActivity).replaceFragment(
                DetailsFragment.newInstance(event.assetVodId),
                "DetailsFragment"
            )
        }
        menuDialog.lockUnlockRunnable = Runnable {
            viewModel.lockAndUnlockChannel(requireContext())
        }
        //ADD/Remove favorite
        menuDialog.favoriteChannelRunnable = Runnable { onKeyCodeStar() }
        menuDialog.show(requireActivity().supportFragmentManager, "FeatureMenuDialogFragment")
    }

    private fun showCatchUpOptionPopUpMenu() {
        val isEventAddedReminder =
            viewModel.containsId(this.focusedEvent!!.assetVodId, context as MainActivity)
        val isFavorite = this.focusedEvent?.channel?.isFavorite ?: false
        val menuDialog =
            FeatureMenuDialogFragment(true, isEventAddedReminder, isFavorite)
        // Play is refused with an error toast in two cases: the channel lacks catch-up and the
        // event ended outside fullscreen, or a catch-up channel's event has just ended live.
        // Otherwise it plays and refetches.
        menuDialog.addPlayRunnable = Runnable setAddPlayRunnable@{
            val channel = viewModel.currentFocusedChannel;
            val isCatchup = channel?.isCatchupTv ?: false;
            val event = this.focusedEvent
            val isFuture = event != null && event.endTime < System.currentTimeMillis()
                    && !isFullscreen()
            if (!isCatchup && isFuture || isCatchup && event != null && event.isRecentlyEndedLiveEvent) {
                ToastHelper.showToast(requireActivity(), getString(R.string.error_service_not_available))
                return@setAddPlayRunnable;
            }

            viewModel.play()
            viewModel.fetch()
            binding.videoPlayerView?.lastPlayedAssetVod = null
        }

        // Same flow as the red key, after the menu closes.
        menuDialog.addRecordingsRunnable = Runnable setAddRecordingsRunnable@{
            menuDialog.dismiss();
            val epgEvent: EpgEvent = viewModel.currentFocusedEvent ?: return@setAddRecordingsRunnable
            if (isRecordingActionInvoked) return@setAddRecordingsRunnable
            isRecordingActionInvoked = true
            viewLifecycleOwner.lifecycleScope.launch {
                val asset = viewModel.getAsset(epgEvent)
                if (asset == null || !asset.epgEvent.channel.tvServices.isNpvrAllowed) {
                    isRecordingActionInvoked = false
                    ToastHelper.showToast(
                        requireActivity(),
                        getString(R.string.error_service_not_available)
                    )
                    return@launch
                }
                if (epgEvent.isRecording) {
                    handleRemoveRecording(asset, epgEvent)
                } else {
                    handleAddRecording(asset, epgEvent)
                }
            };
        }
        //Detail
        menuDialog.infoRunnable = Runnable setInfoRunnable@{
            if (viewModel.isChannelPgRatingLocked()) {
                viewModel.unlockChannelByPgRating(requireContext())
                return@setInfoRunnable;
            }

            if (viewModel.isChannelLocked(requireContext())) {
                viewModel.lockAndUnlockChannel(requireContext());
                return@setInfoRunnable
            }

            val event = this.focusedEvent ?: return@setInfoRunnable
            isForDetailFragment = true
            (activity as MainActivity).replaceFragment(
                DetailsFragment.newInstance(event.assetVodId),
                "DetailsFragment"
            );
        }

        menuDialog.lockUnlockRunnable = Runnable {
            menuDialog.dismiss()
            viewModel.lockAndUnlockChannel(requireContext())
        }

        //ADD/Remove favorite
        menuDialog.favoriteChannelRunnable = Runnable { onKeyCodeStar() }
        menuDialog.show(requireActivity().supportFragmentManager, "FeatureMenuDialogFragment")
    }

    fun forceFetch() {
        viewModel.forceFetch()
    }

    /**
     * Maps the seek position to the focused channel's event at that time and shows it in the
     * fullscreen info; with no match, the info stays as it was.
     */
    override fun onPlayerSeekChange(seekTo: Long) {
        if (focusedEvent == null) return;
        val playedChannel = focusedEvent?.channel
        val selectedEvent = viewModel.channelsRepository
            .getEventByChannelAndTime(playedChannel!!.id, seekTo);
        if (selectedEvent != null) {
            binding.videoPlayerView?.updateFullScreenDetailInfo(selectedEvent)
        }
    }
    /**
     * The callback runs on the view's lifecycle scope, with the fetched asset or, if the lookup
     * returns null, with an AssetVod built from the event.
     */
    fun getAssetVodCallback(epgEvent: EpgEvent, callback: (AssetVod) -> Unit) {
        var assetVod = AssetVod(epgEvent)
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.getAsset(epgEvent)?.let {
                assetVod = it
            }
            callback(assetVod)
        }
    }

    fun getChannelsByIds(ids: List<Int>): List<EpgChannel> {
        return viewModel.channelsRepository.getChannelsByIds(ids)
    }


    /**
     * Saves a reminder for focusedEvent, which must be set when run starts, then refetches;
     * nothing happens if the asset lookup fails.
     */
    class FeatureOptionCoroutine(private val epgFragment: EpgFragment) {
        suspend fun run() {
            val epgViewModel: EpgViewModel = epgFragment.viewModel
            val focusedEvent: EpgEvent = epgFragment.focusedEvent!!
            val asset: MediaAsset? = epgViewModel.getAsset(focusedEvent)
            if (asset != null) {
                epgFragment.viewModel.saveLocaleReminder(asset, epgFragment.focusedEvent, epgFragment.context as MainActivity)
                epgFragment.viewModel.fetch()
            }
        }
    }

    /**
     * Coroutine form of the red-key recording flow for a given event; on failure it frees the
     * recording guard and shows the error toast.
     */
    class CatchUpOptionCoroutine(private val epgFragment: EpgFragment, private val event: EpgEvent) {
        suspend fun run() {
            val mediaAsset = epgFragment.viewModel.getAsset(event)
            if (mediaAsset != null && mediaAsset.epgEvent.channel.tvServices.isNpvrAllowed) {
                if (event.isRecording) {
                    epgFragment.handleRemoveRecording(mediaAsset, event)
                } else {
                    epgFragment.handleAddRecording(mediaAsset, event)
                }
            } else {
                epgFragment.isRecordingActionInvoked = false
                val requireActivity = epgFragment.requireActivity()
                val string = epgFragment.getString(R.string.error_service_not_available)
                ToastHelper.showToast(requireActivity, string)

            }
        }
    }

    /**
     * Callable bound to an EpgFragment receiver that forwards its three arguments to
     * showRemoveRecordingResult.
     */
    class RemoveRecordingResultReferenceA(boundReceiver: Any?) : FunctionReferenceImpl(3, boundReceiver, EpgFragment::class.java, "showRemoveRecordingResult", "showRemoveRecordingResult(Ljava/lang/String;Lcom/model/epg/EpgEvent;Z)V", 0), (String, EpgEvent, Boolean) -> Any? {
        override fun invoke(message: String, event: EpgEvent, success: Boolean) {
            (receiver as EpgFragment).showRemoveRecordingResult(message, event, success)
        }
    }

    /**
     * Same forwarding as RemoveRecordingResultReferenceA.
     */
    class RemoveRecordingResultReferenceB(boundReceiver: Any?) : FunctionReferenceImpl(3, boundReceiver, EpgFragment::class.java, "showRemoveRecordingResult", "showRemoveRecordingResult(Ljava/lang/String;Lcom/model/epg/EpgEvent;Z)V", 0), (String, EpgEvent, Boolean) -> Any? {
        override fun invoke(message: String, event: EpgEvent, success: Boolean) {
            (receiver as EpgFragment).showRemoveRecordingResult(message, event, success)
        }
    }

    /**
     * Callable bound to an EpgFragment receiver that forwards its three arguments to
     * showAddRecordingResult.
     */
    class AddRecordingResultReferenceA(boundReceiver: Any?) : FunctionReferenceImpl(3, boundReceiver, EpgFragment::class.java, "showAddRecordingResult", "showAddRecordingResult(Ljava/lang/String;Lcom/model/epg/EpgEvent;Z)V", 0), (String, EpgEvent, Boolean) -> Any? {
        override fun invoke(message: String, event: EpgEvent, success: Boolean) {
            (receiver as EpgFragment).showAddRecordingResult(message, event, success)
        }
    }

    /**
     * Same forwarding as AddRecordingResultReferenceA.
     */
    class AddRecordingResultReferenceB(boundReceiver: Any?) : FunctionReferenceImpl(3, boundReceiver, EpgFragment::class.java, "showAddRecordingResult", "showAddRecordingResult(Ljava/lang/String;Lcom/model/epg/EpgEvent;Z)V", 0), (String, EpgEvent, Boolean) -> Any? {
        override fun invoke(message: String, event: EpgEvent, success: Boolean) {
            (receiver as EpgFragment).showAddRecordingResult(message, event, success)
        }
    }

    /**
     * Same forwarding as AddRecordingResultReferenceA.
     */
    class AddRecordingResultReferenceC(boundReceiver: Any?) : FunctionReferenceImpl(3, boundReceiver, EpgFragment::class.java, "showAddRecordingResult", "showAddRecordingResult(Ljava/lang/String;Lcom/model/epg/EpgEvent;Z)V", 0), (String, EpgEvent, Boolean) -> Any? {
        override fun invoke(message: String, event: EpgEvent, success: Boolean) {
            (receiver as EpgFragment).showAddRecordingResult(message, event, success)
        }
    }

    /**
     * Callable bound to an EpgFragment receiver that runs playEvent on it.
     */
    class PlayEventReference(boundReceiver: Any?) : FunctionReferenceImpl(0, boundReceiver, EpgFragment::class.java, "playEvent", "playEvent()V", 0), () -> Any? {
        override fun invoke() {
            (receiver as EpgFragment).playEvent()
        }
    }

    // Adapts a Kotlin function to a LiveData observer; equality follows the wrapped function
    class LiveDataFunctionObserver(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
        override fun getFunctionDelegate(): Function<*> = function

        /**
         * Two observers are equal when they wrap the same function, so a new wrapper matches one
         * already registered; hashCode follows the same function.
         */
        override fun equals(other: Any?): Boolean {
            return if (other is Observer<*> && other is FunctionAdapter) {
                getFunctionDelegate() == other.getFunctionDelegate()
            } else false
        }

        override fun hashCode(): Int {
            return getFunctionDelegate().hashCode()
        }

        override fun onChanged(value: Any?) {
            function(value)
        }
    }
}
