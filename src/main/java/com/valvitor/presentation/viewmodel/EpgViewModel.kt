/*
 * Drives an electronic program guide grid and its mini player. Navigation and selection methods
 * first change the focused row, first visible row or fetch time held by epgStateService, then call
 * fetch, often passing play as the callback so playback starts after the grid is refreshed.
 * doFetch loads the visible channels and their events over a padded time window, marks favorites
 * and reminders, and publishes channels followed by events through channelsData. play and
 * playOrLock choose between locking the player and starting playback, using the played and
 * mini-player fields that canOpenFullScreenPlayer and jumpToLastPlayedChannel read later.
 * Recording, favorite and reminder actions call Retrofit or the repositories and report back
 * through callbacks, return values or channelsData.
 */
package com.valvitor.presentation.viewmodel

import android.content.Context
import android.content.res.Resources
import android.os.CountDownTimer
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.TVPlayApplication
import com.cotel.tv.R
import com.valvitor.core.model.EpgFilter
import com.valvitor.core.model.RecordingResult
import com.valvitor.core.model.VodAsset
import com.google.common.base.Strings
import com.model.ContentSource
import com.model.MediaAsset
import com.model.VodMetadata
import com.model.epg.Channel
import com.model.epg.EventRecord
import com.model.npvr.TvSeriesInfo
import com.model.npvr.VodAssetInfo
import com.network.ServiceManager
import com.quamerel.ReminderStorage
import com.util.AppPreferences
import com.util.Logger
import com.util.ToastHelper
import com.view.activities.BaseActivity
import com.view.activities.MainActivity
import com.obrora.KeyboardNumbersUtil
import com.synetra.components.AppComponentProvider as ComponentProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.joda.time.DateTime
import player.epg.ChannelRepository
import player.epg.EpgFilterSource
import player.epg.FullscreenController
import player.epg.PlayableEventSource
import player.epg.PlayerController
import player.epg.SeekListener
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import app.epg.channel.EpgChannelController
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import javax.inject.Inject

/**
 * Holds grid navigation and playback state for the guide screen; the lateinit dependencies are
 * filled by injection in the init block, and playData, fullscreenRepository and seekListener are
 * assigned from outside.
 */
@Suppress("unused")
class EpgViewModel(val application: TVPlayApplication) : ViewModel() {

    /**
     * Padding added to both ends of the viewport when events are requested; 3,600,000 ms is one
     * hour, so a viewport of 10:00 to 12:00 asks the repository for 09:00 to 13:00.
     */
    private val ADDITIONAL_INTERNAL = 3_600_000L

    @Inject
    lateinit var channelsRepository: ChannelRepository

    /**
     * Filters shown to the user; doFetch reads index 1 as the favorites filter, so a non-null list
     * must hold at least two entries for a fetch to get past that read.
     */
    val filters = MutableLiveData<List<EpgFilter>>()
    @Inject
    lateinit var filterRepository: EpgFilterSource
    @Inject
    lateinit var epgStateService: EpgChannelController

    @Inject
    lateinit var epgAssetRepository: PlayableEventSource

    @Inject
    lateinit var serviceManager: ServiceManager

    /**
     * Published grid content: the fetched channels come first, followed by all their events, in
     * one list of VodAsset.
     */
    var channelsData = MutableLiveData<List<VodAsset>>()

    /**
     * Must be set before resumePlayedEvent, a locked playOrLock or a lock in lockAndUnlockChannel
     * runs, since those dereference it with !!; play skips playback while it is null.
     */
    var playData: PlayerController? = null
    var fullscreenRepository: FullscreenController? = null
    var seekListener: SeekListener? = null

    /**
     * Guards doFetch against overlapping runs; goToNextChannel and goToPreviousChannel also do
     * nothing while it is true, so focus cannot move under a running fetch.
     */
    private var isFetching = false
    /**
     * Rows moved per navigation step: 1 for a single step, or 1, 4 or 9 when moving by channel
     * buttons, depending on the viewport height.
     */
    private var scipLines: Int = 1 // if user scrolls more then 1 line

    /**
     * Together with currentMiniPlayerChannelId, identifies what the mini player shows;
     * isMiniPlayerCurrentEvent compares focus against these ids.
     */
    var currentMiniPlayerEventId = 0
    var currentMiniPlayerChannelId = 0
    var playedEvent: EventRecord? = null
    var playedChannelPosition = 0
    var playedChannelFirstVisiblePosition = 0
    /**
     * Row played before the current one; jumpToLastPlayedChannel goes back to it, and a value of
     * -1 or one equal to playedChannelPosition means there is nowhere to go.
     */
    var previousChannelPosition = 0

    private var firstRun = true
    /**
     * When set, doFetch starts one more fetch after publishing its result and then clears the
     * flag.
     */
    var fetchAgain = false

    /**
     * Only one hide timer runs at a time; displayChannelNumber cancels the previous one before
     * creating a new one.
     */
    private var countDownTimer: CountDownTimer? = null

    /**
     * Injection must run before init(), because init reads the lateinit epgStateService and would
     * throw UninitializedPropertyAccessException otherwise.
     */
    init {
        ComponentProvider.getApplicationComponent().inject(this)
        init()
    }

    /**
     * Exposes channelsData as read-only LiveData, so observers cannot push values into it.
     */
    fun getData(): LiveData<List<VodAsset>> {

        return channelsData
    }

    /**
     * Cancels any pending hide first so a timer from an earlier digit cannot hide a newly shown
     * number; with a null view it stops after cancelling.
     */
    fun displayChannelNumber(channelNumberTextView: TextView?, channelNumberText: String) {

        countDownTimer?.cancel()

        if (channelNumberTextView == null) {
            return
        }

        // The number is only shown while a channel has focus, but the hide timer is started either
        // way.
        val currentFocusedChannel = currentFocusedChannel
        if (currentFocusedChannel != null) {
            channelNumberTextView.visibility = View.VISIBLE
            channelNumberTextView.text = channelNumberText
        }

        countDownTimer = HideChannelNumberTimer(channelNumberTextView)
        countDownTimer?.start()
    }

    /**
     * Restores focus to the last played channel at startup; 0 and -1 mean nothing is stored, and
     * clearChannelsOnLogout writes -1.
     */
    fun setLastPlayedChannel() {
        val id = AppPreferences.getLastPlayedChannelId()

        if (id == 0 || id == -1) {
            return
        }

        var channelPosition = epgStateService.getChannelPositionById(id)
        // A negative position means the channel is not in the current filtered list, so the filter
        // is reset to all and focus falls back to the top row.
        if (channelPosition < 0) {
            clearFilters()
            channelPosition = 0
        }

        epgStateService.setCurrentFocusedChannelPosition(channelPosition)
        epgStateService.setFirstVisibleChanel(channelPosition)

        // Both played fields start at the restored row so later navigation and
        // setCurrentChanelAsPlayedChanelOnDestroy have a valid origin.
        playedChannelPosition = channelPosition
        playedChannelFirstVisiblePosition = channelPosition
    }

    /**
     * Switches back to the previously played row; the number is read from that row and then looked
     * up again by number, which moves focus and starts playback after a fetch.
     */
    fun jumpToLastPlayedChannel(context: Context, textView: TextView?) {
        val usedChannelFilter = getUsedChannelFilter()
        Logger.log(TAG, "jumpToLastPlayedChannel ${usedChannelFilter?.name}")

        if (previousChannelPosition == -1 || previousChannelPosition == playedChannelPosition) {
            return
        }

        val channelNumber = epgStateService.getChannelNumberByPosition(previousChannelPosition).toString()
        displayChannelNumber(textView, channelNumber)
        if (getUsedChannelFilter() == null && !getUsedChannelFilter()?.name!!.contains("favorit")) {
            goAndPlayChannelByNumberFromAll(context, channelNumber)
        } else {
            goAndPlayChannelByNumber(context, channelNumber)
        }
    }

    /**
     * Puts focus back on the played row before the screen goes away and saves it; the first
     * visible row is kept unless the played row lies more than a viewport below it. Example: first
     * visible 10, played 20, viewport 5 gives 20 - 10 = 10 > 5, so row 20 becomes the first
     * visible; with played 13 the first visible row stays 10.
     */
    fun setCurrentChanelAsPlayedChanelOnDestroy() {
        epgStateService.setCurrentFocusedChannelPosition(playedChannelPosition)
        val viewportChannelsLength = epgStateService.viewportChannelsLength

        if (playedChannelPosition - playedChannelFirstVisiblePosition > viewportChannelsLength)
            epgStateService.setFirstVisibleChanel(playedChannelPosition)
        else
            epgStateService.setFirstVisibleChanel(playedChannelFirstVisiblePosition)
        forceSaveChannelsToSharedPrefs()
    }

    /**
     * Replays the last event started by play; does nothing when no event has been played yet.
     */
    fun resumePlayedEvent() {
        if (playedEvent != null) {
            playData!!.play(MediaAsset(playedEvent), true, seekListener)
        }
    }

    /**
     * Derives how many milliseconds one horizontal pixel of the grid spans, from the screen width
     * minus the channel column. Example: half viewport 3,600,000 ms, screen 1920 px, column 320 px
     * gives 7,200,000 / 1600 = 4500 ms per pixel. The screen must be wider than the column,
     * because the Long division throws when the difference truncates to zero.
     */
    fun init() {
        val screenWidth = Resources.getSystem().displayMetrics.widthPixels
        val epgChannelViewWidth = application.applicationContext.resources
            .getDimension(R.dimen.epg_channel_layout_width)

        epgStateService.millsPerPixel = epgStateService.epgHalfViewportLengthInMs * 2 /
                (screenWidth - epgChannelViewWidth).toLong()

    }

    /**
     * Main method to populate EPG grid with data
     *
     * @param callback function to invoke when fetching is done (in main thread)
     */
    fun fetch(callback: (() -> Unit)? = null): Job = viewModelScope.launch {
        // Runs doFetch in viewModelScope, whose dispatcher is the main thread, so the callback and
        // the LiveData update both happen on the main thread; the Job lets a caller wait or
        // cancel.
        doFetch(callback)
    }

    /**
     * Same as fetch without a callback, but asks the repository to reload events even if it
     * already holds them.
     */
    fun forceFetch(): Job = viewModelScope.launch {
        doFetch(null, true)
    }

    /**
     * Loads the visible channels and their events, marks favorites and reminders, publishes the
     * combined list and then runs the callback.
     */
    private suspend fun doFetch(callback: (() -> Unit)? = null, isForced: Boolean = false) {
        // A call made while a fetch is running is dropped, not queued; setting fetchAgain is the
        // way to get one more pass.
        if (isFetching) {
            return
        }

        isFetching = true

        val channelIds = epgStateService.getVisibleChannelIds()
        val fetchedChannelsCount = channelIds.size
        // With no visible channels an empty list is published and the callback is not run.
        if (fetchedChannelsCount == 0) {
            isFetching = false
            channelsData.value = listOf()
            return
        }

        val fetchedChannels = channelsRepository.getChannelsByIds(channelIds)
        val channels: MutableList<VodAsset> = ArrayList()

        // the favorites filter is expected at index 1
        val favorites = filters.value?.get(1)
        // Favorite flags are only rewritten when the favorites filter has channels; otherwise each
        // channel keeps the flag the repository returned.
        val filteredChannelIds = favorites?.channelIds
        if (filteredChannelIds != null && !filteredChannelIds.isEmpty()) {

            val s = favorites?.channelIds?.joinToString(",")
            Logger.log("AAAAAAA", "" +s)

            for (channel in fetchedChannels) {
                channel.isFavorite = favorites?.channelIds?.contains(channel.id) ?: false
            }
        }

        channels.addAll(fetchedChannels)

        // The reference time is the viewport end while moving to the next event and the viewport
        // start otherwise, so the repository anchors events on the side the user is moving toward.
        var referenceTime = epgStateService.getEpgViewportEndTime()
        if (!epgStateService.isNextEvent) {
            referenceTime = epgStateService.getEpgViewportStartTime()
        }

        val channelIdsToFetch = epgStateService.getChannelIdsToFetch()

        // The event window is the viewport widened by ADDITIONAL_INTERNAL on each side.
        val startTime: Long = epgStateService.getEpgViewportStartTime() - ADDITIONAL_INTERNAL
        val endTime: Long = epgStateService.getEpgViewportEndTime() + ADDITIONAL_INTERNAL

        val events = channelsRepository.getEventsByChannelId(
            channelIds, channelIdsToFetch, referenceTime, startTime, endTime,
            isForced
        )

        // Events whose assetVodId matches the id of a stored reminder asset are flagged; events
        // already flagged are left alone, and null stored entries are skipped.
        val reminderCollection: Collection<MediaAsset?> = ReminderStorage.getAllStoredAssets(TVPlayApplication.getAppContext())

        for (event in events) {

            if (!event.isReminder) {
                for (mediaAsset in reminderCollection) {
                    if (mediaAsset != null && event.assetVodId == mediaAsset.id) {
                        event.isReminder = true
                    }
                }
            }
        }

        // The flag is cleared before publishing so that a fetch started by an observer or by the
        // callback is not dropped by the guard above.
        isFetching = false
        channels.addAll(events)
        channelsData.value = channels
        if (fetchAgain) {
            fetch()
            fetchAgain = false
        }

        // Anything the callback throws is caught and printed so it does not escape the fetch
        // coroutine.
        if (callback != null) {
            try {
                callback()
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Returns the LiveData at once and fills it later: the next event is looked up on the IO
     * dispatcher, then the grid is moved forward with setNextEvent, and the result is the asset
     * from getAsset or an empty MediaAsset when there is no next event or no asset.
     */
    fun getNextEventToPlay(event: EventRecord): LiveData<MediaAsset> = MutableLiveData<MediaAsset>().also { result -> viewModelScope.launch {
        // retrieve the next event off the main thread
        val next = withContext(Dispatchers.IO) {
            NextEventToPlayCoroutine(viewModel = this@EpgViewModel, event = event)()
        }

        setNextEvent()
        val mediaAsset = next?.let { getAsset(it) } ?: MediaAsset()

        result.value = mediaAsset
    } }

    /**
     * Applies the selected filter to the EPG state and fetches
     *
     * @param currentSelectedEpgFilter
     * @param isFirstPlay           used to force the fetch with callback
     */
    fun setCurrentSelectedEpgFilter(
        currentSelectedEpgFilter: EpgFilter?, saveUsedFilter: Boolean,
        isFirstPlay: Boolean
    ) {

        // The filter is saved to preferences before it is applied, so getUsedChannelFilter sees it
        // even if the fetch below is dropped.
        if (saveUsedFilter) {
            AppPreferences.saveUsedChannelFilter(currentSelectedEpgFilter)
        }

        // When setUpCurrentSelectedEpgFilter returns true, or on first play, the fetch is followed
        // by play; otherwise the grid is only refreshed.
        if (!epgStateService.setUpCurrentSelectedEpgFilter(currentSelectedEpgFilter) && !isFirstPlay) {
            fetch()
        } else {
            fetch(::play)
        }
    }

    /**
     * Saves an all filter with null channel ids and resets the filters held by epgStateService.
     */
    fun clearFilters() {
        val currentFilter = EpgFilter(
            TVPlayApplication.getAppContext().getString(R.string.filter_all), null
        )

        AppPreferences.saveUsedChannelFilter(currentFilter)
        epgStateService.clearFilters()
    }

    /**
     * Publishes the cached filters right away and replaces them when the repository's fetch result
     * emits, so observers can see two values.
     */
    fun fetchFilters() {
        filters.value = filterRepository.getEpgFilters()
        val channelFiltersFetchResult = filterRepository.fetch()
        channelFiltersFetchResult.subscribe { t -> filters.value = t }
    }

    /**
     * Falls back to an all filter whenever the saved filter is missing or has null or empty
     * channel ids, so it never returns null.
     */
    fun getUsedChannelFilter(): EpgFilter {
        val usedChannelFilter = AppPreferences.getUsedChannelFilter()
        if (usedChannelFilter != null && usedChannelFilter.channelIds != null && !usedChannelFilter.channelIds.isEmpty() ) {
            return usedChannelFilter
        }

        return EpgFilter(TVPlayApplication.getAppContext().getString(R.string.filter_all), null)
    }

    fun setFullScreenPlayer() {
        fullscreenRepository?.goFullscreen()
    }

    /**
     * Starts playback for the focused row and time; the played row becomes the previous row first
     * so jumpToLastPlayedChannel can return to it.
     */
    fun play(skipReuseWatching: Boolean = false) {
        Logger.log(TAG, "play")
        previousChannelPosition = playedChannelPosition
        playedChannelPosition = epgStateService.getCurrentFocusedChannelPosition()
        playedChannelFirstVisiblePosition = epgStateService.getFirstVisibleChannelPosition()
        val focusedEvent = currentFocusedEvent
        Log.e("AAAAAAAA","playedChannelPosition:  "+playedChannelPosition)
        if (focusedEvent != null) {
            Logger.log(TAG, "Focused event not null")
            currentMiniPlayerEventId = focusedEvent.id
            currentMiniPlayerChannelId = focusedEvent.channel.id
            playedEvent = focusedEvent
        }

        //empty program
        if (focusedEvent == null) {
            Logger.log(TAG, "Focused event is null")
            if (currentFocusedChannel == null) {
                playOrLock(null, skipReuseWatching)
                return
            }

            if (Strings.isNullOrEmpty(currentFocusedChannel?.playUrl)) {
                Logger.log(TAG, "playUrl is null")
                return
            }

            if (playData != null) {

                // skipReuseWatching is not passed on in this branch, so playOrLock uses its
                // default of false.
                currentMiniPlayerChannelId = currentFocusedChannel!!.id

                playOrLock(currentFocusedChannel)
            }
            return
        }

        // A live event plays through its channel's stream, so it takes the channel's URL and
        // rating flag.
        if (focusedEvent.isCurrent) {
            focusedEvent.playUrl = focusedEvent.channel.playUrl
            focusedEvent.isHasPgRating = focusedEvent.channel.isHasPgRating
        }

        // Without a URL the playable event is loaded in a coroutine and played when it arrives,
        // provided a player is still attached.
        if (Strings.isNullOrEmpty(focusedEvent.playUrl)) {
            viewModelScope.launch {
                // load the playable event
                val mediaAsset = epgAssetRepository.getPlayableEvent(focusedEvent)
                if (playData != null) {
                    playOrLock(mediaAsset, skipReuseWatching)
                }
            }
        } else if (playData != null) {
            playOrLock(focusedEvent, skipReuseWatching)
        }
    }


    /**
     * Locks the player when the focused channel is marked locked in preferences or the asset
     * carries a rating flag; otherwise an asset is handed to PlayOrLockCoroutine, and a null asset
     * does nothing.
     */
    private fun playOrLock(asset: VodAsset?, skipReuseWatching: Boolean = false) {

        val isChannelLocked = isChannelLocked(
            TVPlayApplication.getAppContext()
        )
        if (isChannelLocked || asset?.isHasPgRating == true) {
            Logger.log(TAG, "locked play data")
            playData!!.lock(asset)
        } else if (asset != null) {
            Logger.log(TAG, "play data")
            viewModelScope.launch {
                PlayOrLockCoroutine(viewModel = this@EpgViewModel, epgItem = asset, skipReuseWatching = skipReuseWatching)()
            }
        }
    }

    /**
     * Returns null when the repository has no asset for the event; an asset whose id appears among
     * the npvr ids is flagged as having a series recording.
     */
    suspend fun getAsset(event: EventRecord): MediaAsset? {
        val re = epgAssetRepository.getAsset(event) ?: return null
        val npvrsIds: Int? = channelsRepository.npvrsIds?.npvrs?.firstOrNull {
            re.id == it
        }

        if (null != npvrsIds) {
            re.isHasSeriesRecording = true
        }

        // without a content url, build the metadata and movie from the event's channel
        if (re.movie != null && re.movie.contentUrl == null && re.epgEvent.channel != null && re.epgEvent.channel.contentUrl != null) {

            // The licensing window is filled from the event's start and end times as strings, and
            // the titles and summaries come from the event.
            val metadata = VodMetadata().apply {
                licensingWindowStart = re.epgEvent.startTime.toString()
                licensingWindowEnd = re.epgEvent.endTime.toString()
                title = event.title
                summaryShort = event.description
                summaryLong = event.description
            }
            re.title = metadata

            // The channel's content URL becomes the movie URL, and the channel logo and number are
            // copied for display.
            val movie = ContentSource().apply {
                contentUrl = re.epgEvent.channel.contentUrl
            }
            re.movie = movie
            event.isCurrent
            re.imageUrl = event.channel.logo
            re.channelNumber = event.channel.number.toString()
        }

        return re
    }

    fun updateAllChannels() {
        epgStateService.setUpAllChannels(channelsRepository.allChannels)
    }

    /**
     * Looked up again on every read from the focused channel id and focusedTime, so two reads can
     * differ if focus changes between them.
     */
    val currentFocusedEvent: EventRecord?
        get() = channelsRepository.getEventByChannelId(
            epgStateService.getCurrentFocusedChannelId(),
            epgStateService.focusedTime
        )

    val currentFocusedChannel: Channel?
        get() = channelsRepository.getChannelById(epgStateService.getCurrentFocusedChannelId())

    fun fetchAllChannels() {
        channelsRepository.fetchAllChannels()
    }

    fun fetchNpvrsIds() {
        channelsRepository.fetchNpvrsIds()
    }

    fun setNextEvent(isNext: Boolean) {
        epgStateService.isNextEvent = isNext
    }

    /**
     * Moves the fetch time to the end of the focused event, or half a viewport past the current
     * fetch time when no event is focused, and fetches with the viewport end as reference.
     * Example: a focused event ending at 21:00 makes 21:00 the new fetch time.
     */
    fun setNextEvent() {
        currentFocusedEvent
        val focusedEvent = currentFocusedEvent
        val fetchTime = if (focusedEvent != null) focusedEvent.endTime else epgStateService
            .getFetchTime() + epgStateService.epgHalfViewportLengthInMs
        epgStateService.setFetchTime(fetchTime)
        setNextEvent(true)
        fetch()
    }

    // true when the focused event (or channel) is the one in the mini player
    fun canOpenFullScreenPlayer(channelId: Int?): Boolean {

        // A played event that is not catch-up and has already ended cannot be opened full screen.
        if (playedEvent != null && !playedEvent!!.isCatchup) {
            if (playedEvent?.endTime!! < System.currentTimeMillis())
                return false
        }

        val currentFocusedEvent = currentFocusedEvent
        return isMiniPlayerCurrentEvent(currentFocusedEvent?.id, channelId)
    }

    /**
     * Compares event ids when an event is focused and channel ids otherwise. Example: an empty
     * slot on channel 7 while the mini player shows channel 7 returns true.
     */
    private fun isMiniPlayerCurrentEvent(focusedEventId: Int?, channelId: Int?): Boolean {
        return if (focusedEventId != null) {
            currentMiniPlayerEventId == focusedEventId
        } else currentMiniPlayerChannelId == channelId
    }

    /**
     * Resets to the all filter when no filter is selected or the selected one has no channels.
     */
    fun clearFiltersIfEmptyChannelsId() {
        val epgFilter = epgStateService.currentSelectedEpgFilter

        if (epgFilter == null)
            clearFilters()
        else if (epgFilter.channelIds == null || epgFilter.channelIds.isEmpty())
            clearFilters()

    }

    /**
     * Both the selected and the first visible value are written with the played row, so the next
     * start opens with that row at the top.
     */
    private fun forceSaveChannelsToSharedPrefs() {
        AppPreferences.setSelectedChannelNumberForced(playedChannelPosition)
        AppPreferences.setFirstVisibleChannelNumberForced(playedChannelPosition)
    }

    /**
     * execute() blocks the calling thread, so this must not run on the main thread; it returns
     * null for an unsuccessful response or an empty body, and an IOException from the call
     * propagates.
     */
    @Throws(IOException::class)
    private fun getNPVRSeries(): List<MediaAsset>? {
        val call: Call<List<MediaAsset>?> = serviceManager.retrofitApi.getSeriesNpvr(0)
        val response: Response<List<MediaAsset>?> = call.execute()
        return if (response.isSuccessful && response.body() != null) {
            response.body()
        } else null
    }

    /**
     * Records a single event; the callback gets a message, the event and false, where the series
     * methods pass true. Only HTTP 200 counts as success and refreshes the npvr ids before "OK" is
     * reported; any other code reports the HTTP reason phrase, or the fallback text when that
     * phrase is empty.
     */
    fun addAssetVodToNpvr(epgEvent: EventRecord, callBack: ((String, EventRecord, Boolean) -> Unit)) {
        val info = VodAssetInfo()
        info.vodAssetId = epgEvent.assetVodId

        val call: Call<VodAssetInfo?> = serviceManager.retrofitApi.addNpvr(info)
        call.enqueue(object : Callback<VodAssetInfo?> {
            override fun onFailure(call: Call<VodAssetInfo?>, t: Throwable) {
                Logger.log("addAssetVodToNpvr", "" + t.message)
                callBack("ERROR ADDING RECORDING", epgEvent, false)
            }

            override fun onResponse(call: Call<VodAssetInfo?>, response: Response<VodAssetInfo?>) {
                callBack(if (response.code() == 200) {
                    fetchNpvrsIds()
                    "OK"
                } else response.raw().message.ifEmpty { "ERROR RECORDING" }, epgEvent, false)
            }
        })
    }


    /**
     * Deletes a single event recording, with the id sent as a decimal string; the callback follows
     * the same rules as addAssetVodToNpvr.
     */
    fun removeAssetVodFromNpvr(vodAssetId: Int, epgEvent: EventRecord, callBack: ((String, EventRecord, Boolean) -> Unit)) {
        val call: Call<Void?> = serviceManager.retrofitApi.deleteNpvr(String.format("%d", vodAssetId))
        call.enqueue(object : Callback<Void?> {
            override fun onFailure(call: Call<Void?>, t: Throwable) {
                Logger.log("deleteNpvr", "" + t.message)
                callBack("ERROR REMOVING RECORDING", epgEvent, false)
            }

            override fun onResponse(call: Call<Void?>, response: Response<Void?>) {
                callBack(if (response.code() == 200) {
                    fetchNpvrsIds()
                    "OK"
                } else response.raw().message.ifEmpty { "ERROR REMOVING RECORDING" }, epgEvent, false)
            }
        })
    }

    /**
     * Records a whole series; the callback rules match addAssetVodToNpvr, with true as the last
     * argument.
     */
    fun addSeriesToNpvr(seriesId: Int, epgEvent: EventRecord, callBack: ((String, EventRecord, Boolean) -> Unit)) {
        val info = TvSeriesInfo()
        info.tvSeriesId = seriesId

        val call: Call<TvSeriesInfo?> = serviceManager.retrofitApi.addNpvrSeries(info)
        call.enqueue(object : Callback<TvSeriesInfo?> {
            override fun onFailure(call: Call<TvSeriesInfo?>, t: Throwable) {
                Logger.log("addSeriesToNpvr", "" + t.message)
                callBack("ERROR ADDING RECORDING", epgEvent, true)
            }

            override fun onResponse(call: Call<TvSeriesInfo?>, response: Response<TvSeriesInfo?>) {
                callBack(if (response.code() == 200) {
                    fetchNpvrsIds()
                    "OK"
                } else response.raw().message.ifEmpty { "ERROR RECORDING" }, epgEvent, true)
            }
        })
    }

    /**
     * Deletes a series recording by its decimal id; results are reported as in addSeriesToNpvr.
     */
    fun removeSeriesFromNpvr(seriesId: Int, epgEvent: EventRecord, callBack: ((String, EventRecord, Boolean) -> Unit)) {
        val call: Call<Void?> = serviceManager.retrofitApi.deleteNpvrSeries(String.format("%d", seriesId))
        call.enqueue(object : Callback<Void?> {
            override fun onFailure(call: Call<Void?>, t: Throwable) {
                Logger.log("deleteNpvrSeries", "" + t.message)
                callBack("ERROR REMOVING RECORDING", epgEvent, true)
            }

            override fun onResponse(call: Call<Void?>, response: Response<Void?>) {
                callBack(if (response.code() == 200) {
                    fetchNpvrsIds()
                    "OK"
                } else response.raw().message.ifEmpty { "ERROR REMOVING RECORDING" }, epgEvent, true)
            }
        })
    }

    /**
     * Toggles the focused channel's favorite state and returns ERROR when no channel is focused or
     * the repository call fails.
     */
    suspend fun addRemoveFavoriteChannel(): RecordingResult {

        var channel = epgStateService.getChannel(epgStateService.getCurrentFocusedChannelId())

        if (channel == null) {
            return RecordingResult.ERROR
        }

        var usedChannelFilter = getUsedChannelFilter()
        // Favorite mode means the saved filter's name equals the localized favorites label; the
        // filter list update uses it.
        var appIsInFavoriteMode = usedChannelFilter != null && usedChannelFilter.name != null &&
                usedChannelFilter.name == TVPlayApplication.getAppContext().getString(R.string.filter_my_favorite)

        if (!channel.isFavorite) { //ADD FAVORITE
            val favoriteChannelAdded = channelsRepository.addFavoriteChannel(channel.id)
            return if (favoriteChannelAdded) {
                val savedChannel = epgStateService.getChannel(channel.id)
                // The flag is changed on the channel held by epgStateService, then the favorites
                // filter list is updated and the grid refetched to show the change.
                savedChannel?.isFavorite = true

                filterRepository.updateFavoriteChannelList(channel.id, true, appIsInFavoriteMode)
                fetch()
                RecordingResult.ADD_SUCCESS
            } else {
                RecordingResult.ERROR
            }
        } else { //REMOVE FAVORITE
            val favoriteChannelRemoved = channelsRepository.removeFavoriteChannel(channel.id)
            return if (favoriteChannelRemoved) {
                val savedChannel = epgStateService.getChannel(channel.id)
                savedChannel?.isFavorite = false

                filterRepository.updateFavoriteChannelList(channel.id, false, appIsInFavoriteMode)
                fetch()
                RecordingResult.REMOVE_SUCCESS
            } else {
                RecordingResult.ERROR
            }
        }
    }

    /**************************** Remote controller ******************************/
    fun goAndPlayNextChannel() {
        // Moves focus down one row and plays at once without waiting for the fetch; if the move is
        // skipped because a fetch is running, play uses the old focus.
        Logger.log(TAG, "goAndPlayNextChannel")
        goToNextChannel(true)
        play()
    }

    fun goAndPlayPreviousChannel() {
        Logger.log(TAG, "goAndPlayPreviousChannel")
        goToPreviousChannel(true)
        play()
    }

    /**
     * Moves focus down by scipLines rows. Channel buttons map a viewport of 2 rows to 1, 4 rows to
     * 4 and any other height to 9; a single step uses 1.
     */
    fun goToNextChannel(setScrollTime: Boolean, isFromChannelButtons: Boolean = false) {
        Logger.log(TAG, "goToNextChannel")
        if (isFetching) return

        scipLines = if (isFromChannelButtons) {
            when (epgStateService.viewportChannelsLength) {
                2 -> 1
                4 -> 4
                else -> 9

            }
        } else {
            if (isFromChannelButtons) {
                TODO()
            } else {
                1
            }
        }

        val currentFocusedChannelPosition = epgStateService.getCurrentFocusedChannelPosition()
        // Moving is only possible while at least scipLines rows remain below; on the last row the
        // focus wraps to the top, and between those cases nothing moves.
        if (currentFocusedChannelPosition < epgStateService.getCurrentChannelsSize() - scipLines) {
            val firstVisibleChannelPosition = epgStateService.getFirstVisibleChanel()
            val lastVisibleChannelPosition = epgStateService.getLastVisibleChannelPosition()
            // Focus outside the visible rows is treated as lost and reset to the top.
            if (currentFocusedChannelPosition > lastVisibleChannelPosition
                || currentFocusedChannelPosition < firstVisibleChannelPosition
            ) {

                epgStateService.setCurrentFocusedChannelPosition(0)
                epgStateService.setFirstVisibleChanel(0)

                if (setScrollTime) epgStateService.setFetchTime(System.currentTimeMillis())

            } else if (currentFocusedChannelPosition == lastVisibleChannelPosition - 1) { //when scroll

                // One row above the last visible position the view scrolls with the focus, so both
                // move by scipLines.
                epgStateService.setFirstVisibleChanel(firstVisibleChannelPosition + scipLines)
                epgStateService.setCurrentFocusedChannelPosition(currentFocusedChannelPosition + scipLines)

                if (setScrollTime) epgStateService.setFetchTime(System.currentTimeMillis())

            } else {
                // when button click
                if (isFromChannelButtons) {
                    // Channel buttons page the grid, so the new focus row becomes the first
                    // visible row.
                    epgStateService.setFirstVisibleChanel(currentFocusedChannelPosition + scipLines)
                }

                epgStateService.setCurrentFocusedChannelPosition(currentFocusedChannelPosition + scipLines)

                if (setScrollTime) epgStateService.setFetchTime(System.currentTimeMillis())

                // Reassigning the current value makes observers redraw the new focus before the
                // fetch result arrives.
                channelsData.value = getData().value

            }
            fetch()
        } else if (currentFocusedChannelPosition == epgStateService.getCurrentChannelsSize() - 1) {

            epgStateService.setCurrentFocusedChannelPosition(0)
            epgStateService.setFirstVisibleChanel(0)
            if (setScrollTime) epgStateService.setFetchTime(System.currentTimeMillis())

            fetch()
        }
    }

    /**
     * Moves focus up by scipLines rows, using the same button mapping as goToNextChannel, and
     * wraps from the top row to the last one.
     */
    fun goToPreviousChannel(setScrollTime: Boolean, isFromChannelButtons: Boolean = false) {
        Logger.log(TAG, "goToPreviousChannel")
        if (isFetching) return


        scipLines = if (isFromChannelButtons) {
            when (epgStateService.viewportChannelsLength) {
                2 -> 1
                4 -> 4
                else -> 9
            }
        } else {
            if (isFromChannelButtons) {
                TODO()
            } else {
                1
            }
        }

        val currentFocusedChannelPosition = epgStateService.getCurrentFocusedChannelPosition()
        if (currentFocusedChannelPosition > 0) {

            val firstVisibleChannelPosition = epgStateService.getFirstVisibleChanel()
            val lastVisibleChannelPosition = epgStateService.getLastVisibleChannelPosition()

            if (currentFocusedChannelPosition > lastVisibleChannelPosition || currentFocusedChannelPosition < firstVisibleChannelPosition) {

                epgStateService.setCurrentFocusedChannelPosition(0)
                epgStateService.setFirstVisibleChanel(0)
                if (setScrollTime) epgStateService.setFetchTime(System.currentTimeMillis())

            } else if (currentFocusedChannelPosition == firstVisibleChannelPosition) {
                // The step is clamped to the rows above, so focus and first visible row never go
                // negative. Example: focus 3 with scipLines 9 gives a step of 3, ending at row 0.
                val step = minOf(scipLines, currentFocusedChannelPosition)
                epgStateService.setCurrentFocusedChannelPosition(currentFocusedChannelPosition - step)
                epgStateService.setFirstVisibleChanel(firstVisibleChannelPosition - step)

                if (setScrollTime) epgStateService.setFetchTime(System.currentTimeMillis())

            } else {

                if (isFromChannelButtons) {
                    epgStateService.setFirstVisibleChanel((firstVisibleChannelPosition - scipLines).coerceAtLeast(0))
                }

                epgStateService.setCurrentFocusedChannelPosition((currentFocusedChannelPosition - scipLines).coerceAtLeast(0))

                if (setScrollTime) epgStateService.setFetchTime(System.currentTimeMillis())

                channelsData.value = getData().value

            }
            fetch()
        } else if (currentFocusedChannelPosition == 0) {

            // Wrapping puts focus on the last row and fills the viewport above it. Example: 50
            // channels and a viewport of 5 give focus 49 with first visible 45.
            epgStateService.setCurrentFocusedChannelPosition(epgStateService.getCurrentChannelsSize() - 1)
            epgStateService.setFirstVisibleChanel((epgStateService.getCurrentChannelsSize() - epgStateService.viewportChannelsLength).coerceAtLeast(0))

            if (setScrollTime) epgStateService.setFetchTime(System.currentTimeMillis())

            fetch()
        }
    }

    /**************************** Remote controller ******************************/

    fun scrollToChannel(context: Context, channelId: Int) {
        // Looks up the channel's number and goes to it, which also starts playback after the
        // fetch.
        val channel = epgStateService.getChannel(channelId)

        if (channel != null) {
            val channelNumber = channel.number
            goAndPlayChannelByNumber(context, channelNumber.toString())
        }
    }

    /**
     * Null or empty text becomes channel 0; text that is not an integer makes toInt throw
     * NumberFormatException.
     */
    fun goAndPlayChannelByNumber(context: Context, channelNumberText: String?) {
        var channelNumber = 0
        if (channelNumberText != null && channelNumberText.isNotEmpty()) {
            channelNumber = channelNumberText.toInt()
        }
        val channelPositionToGo = epgStateService.getChannelPositionByNumber(channelNumber)
        val currentFocusedChannelPosition = epgStateService.getCurrentFocusedChannelPosition()
        // -1 means the number is not in the current list, so a toast is shown, which needs a
        // BaseActivity context. Picking the focused row does nothing; any other row becomes both
        // focus and first visible at the current time, and play runs after the fetch.
        if (channelPositionToGo != -1) {
            if (channelPositionToGo == currentFocusedChannelPosition) {
                return
            }

            epgStateService.setFetchTime(System.currentTimeMillis())
            epgStateService.setCurrentFocusedChannelPosition(channelPositionToGo)
            epgStateService.setFirstVisibleChanel(channelPositionToGo)
            fetch(::play)
        } else {
            val missingMessage = context.resources.getString(R.string.missing_channel_message)
            ToastHelper.showToast(
                context as BaseActivity, String.format(missingMessage, channelNumberText)
            )
        }
    }

    fun goAndPlayChannelByNumberFromAll(context: Context, channelNumberText: String?) {
        var channelNumber = 0
        if (channelNumberText != null && channelNumberText.isNotEmpty()) {
            channelNumber = channelNumberText.toInt()
        }
        // Same as goAndPlayChannelByNumber, but the position is looked up with
        // getChannelPositionByNumberFromAll.
        val channelPositionToGo = epgStateService.getChannelPositionByNumberFromAll(channelNumber)
        val currentFocusedChannelPosition = epgStateService.getCurrentFocusedChannelPosition()
        if (channelPositionToGo != -1) {
            if (channelPositionToGo == currentFocusedChannelPosition) {
                return
            }

            epgStateService.setFetchTime(System.currentTimeMillis())
            epgStateService.setCurrentFocusedChannelPosition(channelPositionToGo)
            epgStateService.setFirstVisibleChanel(channelPositionToGo)

            fetch(::play)
        } else {
            val missingMessage = context.resources.getString(R.string.missing_channel_message)
            ToastHelper.showToast(
                context as BaseActivity, String.format(missingMessage, channelNumberText)
            )
        }
    }

    /**
     * Only the focused row is changed; the first visible row and fetch time stay, and full screen
     * opens after the fetch.
     */
    fun goToChannelById(channelId: Int) {
        val channel = epgStateService.getChannel(channelId)
        if (channel != null) {
            epgStateService.setCurrentFocusedChannelPosition(channel.position)
            fetch(::setFullScreenPlayer)
        }
    }

    fun goTo24HourPreviousEvent() {
        val focusedPrevProgram = currentFocusedEvent
        // The jump starts from the end of the focused event, or half a viewport past the fetch
        // time when none is focused. Example: an event ending at 20:00 sends the grid to 19:55 on
        // the previous day.
        val fetchTime = if (focusedPrevProgram != null) focusedPrevProgram.endTime else (epgStateService.getFetchTime()
                + epgStateService.epgHalfViewportLengthInMs)

        // 24 hours plus 5 minutes back
        val previous24HoursTime = fetchTime - 86_700_000L

        epgStateService.setFetchTime(previous24HoursTime)
        fetch()
    }

    fun goTo24HourNextEvent() {
        Logger.log(TAG, "goTo24HourNextEvent")
        val focusedPrevProgram = currentFocusedEvent

        // Example: an event ending at 20:00 moves the fetch time to 19:55 on the next day.
        val fetchTime = if (focusedPrevProgram != null) focusedPrevProgram.endTime else (epgStateService.getFetchTime()
                + epgStateService.epgHalfViewportLengthInMs)

        // 24 hours minus 5 minutes ahead
        val next24HoursTime = fetchTime + 86_100_000L

        epgStateService.setFetchTime(next24HoursTime)
        fetch()
    }


    /**
     * Checks the focused channel, not the channel of any asset the caller is about to play.
     */
    fun isChannelLocked(context: Context): Boolean {
        return AppPreferences.isChannelLocked(
            context, epgStateService
                .getCurrentFocusedChannelId()
        )
    }

    /**
     * The locked state is read before the PIN prompt, so the toggle acts on the state at call
     * time; the context must be a MainActivity.
     */
    fun lockAndUnlockChannel(context: Context) {
        Logger.log(TAG, "lockAndUnlockChannel")
        val channelId = epgStateService.getCurrentFocusedChannelId()
        val channelLocked = AppPreferences.isChannelLocked(context, channelId)

        val keyboardNumbersUtil = KeyboardNumbersUtil(
            (context as MainActivity).appManager.user, context
        )
        keyboardNumbersUtil.askForPin {
            if (channelLocked) {
                AppPreferences.setUnLockedChannel(channelId, context)
                val focusedEvent = currentFocusedEvent
                // A future event is replaced by the current time so that play after unlocking
                // starts the live programme.
                if (focusedEvent != null && focusedEvent.isFuture) {
                    epgStateService.setFetchTime(System.currentTimeMillis())
                }
                fetch(::play)
            } else {
                AppPreferences.setLocked(channelId, context)
                playData!!.lock(currentFocusedEvent)
                fetch()
            }
        }
    }

    /**
     * After a correct PIN, UnlockChannelByPgRatingCoroutine runs in viewModelScope; the context
     * must be a MainActivity.
     */
    fun unlockChannelByPgRating(context: Context) {
        val keyboardNumbersUtil = KeyboardNumbersUtil(
            (context as MainActivity).appManager.user, context
        )
        keyboardNumbersUtil.askForPin {
            Logger.log(TAG, "unlockChannelByPgRating")
            viewModelScope.launch {
                UnlockChannelByPgRatingCoroutine(viewModel = this@EpgViewModel)()
            }
        }
    }

    /**
     * False when nothing is focused; otherwise the focused event's rating flag.
     */
    fun isChannelPgRatingLocked(): Boolean {
        val currentFocusedEvent = currentFocusedEvent ?: return false
        return currentFocusedEvent.isHasPgRating
    }

    /**
     * Restores the saved scroll time and focus row when either differs from the current state,
     * then refetches; with no difference nothing happens.
     */
    private fun revertAndFetchAgain() {
        val epgViewportStartTime = epgStateService.getEpgViewportStartTime()
        val backupScrolledTime = epgStateService.backupScrolledTime
        var timeChangeForward = false
        var positionChangeForward = false

        if (epgViewportStartTime != backupScrolledTime) {
            timeChangeForward = true
        }

        if (epgStateService.getCurrentFocusedChannelPosition() != epgStateService.backupCurrentFocusedChannelPosition) {
            positionChangeForward = true
        }

        if (timeChangeForward || positionChangeForward) {
            epgStateService.setFetchTime(epgStateService.backupScrolledTime)
            epgStateService.setCurrentFocusedChannelPosition(epgStateService.backupCurrentFocusedChannelPosition)
            Logger.log("EPG_FETCH", "REVERT")
            fetch()
        }
    }

    /**
     * Returns to the played row at the current time and plays after the fetch.
     */
    fun playNowEvent(context: Context) {
        epgStateService.setFetchTime(System.currentTimeMillis())
        epgStateService.setCurrentFocusedChannelPosition(playedChannelPosition)
        epgStateService.setFirstVisibleChanel(playedChannelPosition)
        fetch(::play)
    }

    /**
     * Toggles a local reminder for the asset and shows a matching toast; after each change the
     * first grid record with the same assetVodId is updated and the list reassigned so observers
     * redraw.
     */
    fun saveLocaleReminder(assetVod: MediaAsset, epgEvent: EventRecord?, activity: MainActivity) {
        val containsId = containsId(assetVod.id, activity)
        if (containsId) {
            ToastHelper.showToast(
                activity, activity.resources.getString(R.string.reminder_remove_title)
            )
            removeLocaleReminder(assetVod, activity)

            val records = channelsData.value

            if (records != null) {
                val first = records.firstOrNull { it.assetVodId == assetVod.id }
                if (first is EventRecord) {
                    first.isReminder = false
                    channelsData.value = records
                }
            }
        } else {

            ToastHelper.showToast(
                activity, activity.resources.getString(R.string.reminder_add_title)
            )
            // remind five minutes before the event starts
            val notificationTime = if (epgEvent != null) DateTime(epgEvent.startTime).millis - 300_000L else 0L

            assetVod.reminderTime = notificationTime
            assetVod.epgEventId = epgEvent!!.id

            val context = activity.applicationContext
            ReminderStorage.saveAssetNotificationData(context, assetVod)

            val records = channelsData.value


            if (records != null) {
                val first = records.firstOrNull { it.assetVodId == assetVod.id }
                if (first is EventRecord) {
                    first.isReminder = true
                    channelsData.value = records
                }
            }
        }

    }


    private fun removeLocaleReminder(assetVod: MediaAsset, activity: MainActivity) {
        ReminderStorage.removeAssetNotificationData(activity, assetVod.assetId)
    }

    /**
     * Scans every stored reminder asset, skipping nulls, and returns true on the first id match.
     */
    fun containsId(id: Int, activity: MainActivity): Boolean {

        val collect: Collection<MediaAsset?> =
            ReminderStorage.getAllStoredAssets(activity)

        for (asset in collect) {
            if (asset == null) {
                continue
            }
            if (asset.id == id) {
                return true
            }
        }

        return false
    }

    fun clearEventsData() {
        channelsRepository.clearEventsData()
    }

    /**
     * Resets the grid for the next user: focus and first visible row go to the top, the viewport
     * to 5 rows, and the stored last played channel to -1, which setLastPlayedChannel treats as
     * none.
     */
    fun clearChannelsOnLogout() {
        epgStateService.setCurrentFocusedChannelPosition(0)
        epgStateService.setFirstVisibleChanel(0)
        epgStateService.viewportChannelsLength = 5
        AppPreferences.setLastPlayedChannelId(-1)

        channelsData.value = null
    }

    /**
     * Builds a placeholder event for a channel without guide data, spanning the visible window
     * around the focused time and playing the channel's URL.
     */
    fun createEmptyEvent(channel: Channel): EventRecord {
        val event = EventRecord()

        event.setChannel(channel)
        event.playUrl = channel.playUrl

        // Times are formatted in UTC and a literal Z is appended. Example: focusedTime 12:00 UTC
        // with a one-hour half viewport gives a start of T11:00:00Z and an end of T13:00:00Z.
        val client = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
        client.timeZone = TimeZone.getTimeZone("UTC")

        val startTime = epgStateService.focusedTime - epgStateService.epgHalfViewportLengthInMs

        val startTimeString = client.format(startTime)

        val startTimeUTC: String = startTimeString + "Z"

        val endTime = epgStateService.focusedTime + epgStateService.epgHalfViewportLengthInMs
        val endTimeString = client.format(endTime)

        val endTimeUTC: String = endTimeString + "Z"

        event.setStartTime(startTimeUTC)
        event.setEndTime(endTimeUTC)
        event.isCatchup = false

        return event

    }

    /**
     * TAG labels the Logger calls in this class.
     */
    companion object {
        private const val CHANNEL_NUMBER_TIMER = 3000
        private const val TAG = "EPG_VIEW_MODEL"
    }

}
