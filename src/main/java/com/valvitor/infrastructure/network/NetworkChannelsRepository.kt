/*
 * Keeps the channel list and the per-channel programme guide loaded from the service API, and
 * answers lookups against them. Construction builds the 8-hour interval table and then blocks on
 * the live channel request. Guide requests fill data, a map from channel id to events keyed by
 * start time, which the getters read with floor and ceiling lookups. getEventsByChannelId decides
 * per channel whether cached data covers a time range; when it does not, it refetches two UTC days
 * per channel in parallel, pads gaps with placeholder events and copies the covering events into a
 * result list. Guide events on tournament channels whose genre matches are collected and scheduled
 * as delayed reminder saves.
 */
package com.valvitor.infrastructure.network

import android.annotation.SuppressLint
import android.text.TextUtils
import android.util.Log
import android.util.Pair
import com.TVPlayApplication
import com.model.TournamentChannel2
import com.model.VodMetadata
import com.model.epg.Channel
import com.model.epg.EpgItem
import com.model.epg.EventRecord
import com.model.epg.FavoriteRequest
import com.model.npvr.NpvrIdList
import com.network.ServiceManager
import com.quamerel.ReminderStorage
import com.util.AppPreferences
import com.util.Logger
import com.util.UserSession
import java.io.IOException
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.NavigableMap
import java.util.TimeZone
import java.util.TreeMap
import java.util.concurrent.ConcurrentNavigableMap
import java.util.concurrent.ConcurrentSkipListMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import player.epg.ChannelRepository

/**
 * Holds mutable state shared between callers and the IO coroutines started by fetchEventsNew.
 * Writes there to data and visibleChannels happen under their own locks, and writes to
 * channelsCounter happen under the repository's lock.
 */
class NetworkChannelsRepository(internal val serviceManager: ServiceManager, var appManager: UserSession) : ChannelRepository {
    /**
     * Reset to 0 at the start of each fetchEventsNew and raised once per channel whose second-day
     * request succeeds, so after a fetch it counts those channels.
     */
    var channelsCounter = 0
    /**
     * Stays null until fetchNpvrsIds gets a successful response; fetchEventsNew reads it to mark
     * events as recording.
     */
    var listNpvrsIds: NpvrIdList? = null
    override fun getNpvrsIds(): NpvrIdList? =
        listNpvrsIds
    /**
     * Replaced as a whole by each successful fetch; a failed fetch keeps the previous list. Each
     * index equals that channel's position.
     */
    private var channels: List<Channel> = ArrayList()
    override fun getAllChannels(): List<Channel> =
        channels
    /**
     * Channel id to Channel for the channels of recent guide fetches. fetchEventsNew adds to it
     * without clearing, while fetchEvents clears it first. Events take their channel reference
     * from here.
     */
    internal var visibleChannels: MutableMap<Int, Channel?> = HashMap()
    /**
     * Channel id to that channel's events, keyed by start time in milliseconds. Two events with
     * the same start cannot coexist: the later put wins.
     */
    var data: LinkedHashMap<Int, ConcurrentNavigableMap<Long, EventRecord>> = LinkedHashMap()
    /**
     * 8-hour slots keyed by their own start, built once by fetchIntervals. Lookups are by exact
     * key, so only a time equal to a slot start finds one.
     */
    private var dataIntervals: NavigableMap<Long, Pair<Long, Long>> = TreeMap()

    /**
     * Replaced by a UTC instance in init; it produces the yyyy-MM-dd day strings sent to the guide
     * API.
     */
    private var simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")

    /**
     * 6 hours in milliseconds; fetchEventsNew multiplies it by 4 to reach the following day.
     */
    private val ADDITIONAL_INTERNAL = 21600000L
    /**
     * Asset ids already scheduled for a tournament reminder by this instance; Set.add returning
     * false filters out repeats.
     */
    private val scheduledTournamentReminderIds = java.util.Collections.synchronizedSet(java.util.HashSet<Int>())

    private val fetchedChannelDates = java.util.Collections.synchronizedSet(java.util.HashSet<String>())

    /**
     * Runs after the field initializers above, which these calls need. fetch makes a blocking
     * request, so constructing the repository blocks the calling thread until the channel list
     * arrives or the request fails.
     */
    init {
        simpleDateFormat = SimpleDateFormat("yyyy-MM-dd").apply { timeZone = TimeZone.getTimeZone("UTC") }


        fetchIntervals()
        fetch()
    }

    private fun fetch() {

        val response = serviceManager.retrofitApi.liveTv.execute()
        if (response.isSuccessful) {
            val channelsResp = response.body()
            Log.d("EPG_CHANNEL_MAP", "channels count: " + channelsResp?.size)
            val channelList = ArrayList<Channel>()
            // Index i becomes position, so position matches the index used by getChannel and
            // getChannels.
            response.body()!!.forEachIndexed { i, e ->
                val channel = Channel()
                channel.id = e.id
                channel.assetVodId = e.vodAssetId
                channel.playUrl = e.contentUrl
                channel.logo = e.logoUrl
                channel.title = e.title
                channel.number = e.number
                channel.isFavorite = e.isFavorite
                channel.revertedLiveUrl = e.revertedLiveUrl
                channel.tvServices = e.tvServices
                channel.isCatchupTv = e.tvServices?.isCatchupTv ?: false
                channel.mosaic = e.mosaic
                channel.mosaicDetails = e.mosaicDetails
                channel.relatedChannelIds = e.relatedChannelIds
                channel.isHasPgRating = hasPGRatingAccess(e)
                // Only the exact value PLAY unlocks a channel; a null or any other visibility
                // right leaves it locked.
                channel.isLocked = !(e.visibilityRights != null && e.visibilityRights == "PLAY")
                channel.position = i
                channel.contentUrls = e.contentUrls
                channel.isRadio = e.isRadio
                channelList.add(channel)
            }
            channels = channelList
        } else {
            Log.d("EPG_CHANNEL_MAP", response.errorBody().toString())
        }
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside 0 until getChannelsCount().
     */
    override fun getChannel(position: Int): Channel {
        return channels[position]
    }

    override fun getChannelById(id: Int): Channel? {
        return channels.firstOrNull { it.id == id }
    }

    /**
     * A negative start is raised to 0. The end is capped at size and, as with subList,
     * excluded from the result.
     */
    override fun getChannels(startPos: Int, endPos: Int): List<Channel> {
        var startPosition = startPos
        var endPosition = endPos
        if (startPos < 0) startPosition = 0
        if (endPos > channels.size) endPosition = channels.size
        // subList returns a view over the current list, not a copy. A start past the end makes the
        // capped end smaller than the start, and subList then throws.
        return channels.subList(
            startPosition,
            endPosition
        )
    }

    /**
     * The result follows the order of channels, not of ids. Repeated ids do not repeat a channel,
     * and unknown ids are skipped.
     */
    override fun getChannelsByIds(ids: List<Int>): List<Channel> {
        val l = ArrayList<Channel>()
        for (c in channels) {
            if (ids.contains(c.id)) {
                l.add(c)
            }
        }
        return l
    }

    override fun getChannelsCount(): Int {
        return this.channels.size
    }

    /**
     * floorEntry picks the event with the latest start at or before time and never checks its end.
     * Example: with events at 10:00 and 11:00, a time of 11:40 returns the 11:00 event. The result
     * is null when the channel has no data or time precedes its first event.
     */
    override fun getEventByChannelAndTime(channelId: Int, time: Long): EventRecord? {
        val channelEvents = data[channelId]
        if (channelEvents != null) {

            val entry = channelEvents.floorEntry(time)

            if (entry != null) {
                return entry.value
            }
        }
        return null
    }

    /**
     * Same lookup as getEventByChannelAndTime, except that a NullPointerException during the
     * lookup is logged and turned into null.
     */
    override fun getEventByChannelId(channelId: Int, time: Long): EventRecord? {
        val channelEvents = data[channelId]
        if (channelEvents != null) {
            try {
                val entry = channelEvents.floorEntry(time)
                if (entry != null) {
                    return entry.value
                }
            } catch (ex: NullPointerException) {
                Logger.log(
                    "EPG_STATE",
                    "getEventByChannelId no previous event for time:$time"
                )
            }

        }
        return null
    }

    /**
     * After this, the next getEventsByChannelId finds every channel uncovered and refetches.
     */
    override fun clearEventsData() {
        data.clear()
    }

    override fun fetchAllChannels() {
        fetch()
    }

    /**
     * Returns the cached events of channelsIds that cover startTime to endTime, refetching first
     * when forced or when any channel lacks coverage. The refetch uses channelsToFetchIds, which
     * may differ from channelsIds, and the UTC day of fetchTime. Results are appended one channel
     * after another.
     */
    override suspend fun getEventsByChannelId(
        channelsIds: List<Int>,
        channelsToFetchIds: List<Int>,
        fetchTime: Long,
        startTime: Long,
        endTime: Long,
        forceFetch: Boolean
    ): List<EventRecord> {
        val notFoundIds = ArrayList<Int>()
        val foundIds = ArrayList<Int>()
        val result = ArrayList<EventRecord>()

        if (forceFetch) {
            // Forced fetch: reload all requested channels from the server
            notFoundIds.addAll(channelsIds)
            fetchEventsNew(channelsToFetchIds, fetchTime)
            fetchEventsAsyncLocal(notFoundIds, result, startTime, endTime)
            return result
        }

        // Split channels by whether local data covers the requested time range
        for (chId in channelsIds) {
            val events = data[chId]
            // Coverage means one event starts at or before startTime and another starts at or
            // after endTime. Example: events at 10:00 and 12:00 cover 10:30–11:30 but not
            // 10:30–12:30, since nothing starts at or after 12:30.
            val eventStartTime = events?.floorKey(startTime)
            val eventEndTime = events?.ceilingKey(endTime)
            if (eventStartTime == null || eventEndTime == null) {
                // Channel doesn't have events in requested time range
                notFoundIds.add(chId)
            } else {
                // Channel has events in requested time range
                foundIds.add(chId)
            }
        }

        if (notFoundIds.isEmpty()) {
            // Each pass collects the whole foundIds list. The merge in fetchEventsAsyncLocal
            // removes earlier copies before adding, so the result holds each event once.
            for (chId in foundIds) {
                fetchEventsAsyncLocal(foundIds, result, startTime, endTime)
            }
            return result
        } else {
            // Fetch missing data from server, then collect all requested channels
            fetchEventsNew(channelsToFetchIds, fetchTime)
            fetchEventsAsyncLocal(notFoundIds, result, startTime, endTime)
            fetchEventsAsyncLocal(foundIds, result, startTime, endTime)
            return result
        }
    }

    @Throws(IOException::class)
    private fun fetchEvents(channelIds: List<Int>, startRange: Long, endRange: Long): Boolean {

        val cal = Calendar.getInstance()
        // Exact-key lookup into dataIntervals. When startRange is not a slot start, the range
        // simply begins 8 hours earlier; the end is widened in the same way to 8 hours after
        // endRange.
        val aStartRange = dataIntervals[startRange]?.first ?: (startRange - 8 * 3600 * 1000)
        cal.timeInMillis = localToUTC(aStartRange)

        val startDate = cal.time
        val il = endRange + 8 * 3600 * 1000
        val end = dataIntervals[il]?.second ?: il
        cal.timeInMillis = localToUTC(end)
        val endDate = cal.time
        // Only the day part is sent, followed by Z, so the request covers whole days.
        val startRangeFormatted = simpleDateFormat.format(startDate) + "Z"
        val endRangeFormatted = simpleDateFormat.format(endDate) + "Z"

        val fetchChannels = getChannelsByIds(channelIds)

        val channelIdsFetch = ArrayList<String>()
        // Cleared before refilling, so afterwards visibleChannels holds only these channels.
        visibleChannels.clear()
        for (c in fetchChannels) {
            channelIdsFetch.add("" + c.id)
            visibleChannels[c.id] = c
        }
        val response =
            serviceManager.retrofitApi.getChannelEventsList(
                startRangeFormatted,
                endRangeFormatted,
                TextUtils.join(",", channelIdsFetch)
            ).execute()
        // A failed response returns before data.clear, so the previous cache stays intact.
        if (response.body() == null || !response.isSuccessful) {
            Logger.log("EPG_STATE", "" + response.errorBody())
            return false
        }

        data.clear()
        response.body()?.forEach {
            val channel = visibleChannels[it.channelId]
            var events = data[it.channelId]
            if (events == null) {
                events = ConcurrentSkipListMap()
                data[it.channelId] = events
            }

            val e = EventRecord()
            e.id = it.id
            e.isCatchup = it.isCatchup
            e.assetVodId = it.vodAssetId
            e.playUrl = it.contentUrl
            e.setStartTime(it.stringStartTime)
            e.setEndTime(it.stringEndTime)
            e.title = it.title
            e.description = it.description
            e.channel = channel
            e.isRecording = it.isHasNpvr

            events[e.startTime] = e;
        }
        return true
    }

    @SuppressLint("SimpleDateFormat")
    private suspend fun fetchEventsNew(channelIds: List<Int>, fetchTime: Long): Boolean {


        // Formatted in UTC. The end date adds 4 × 6 hours to fetchTime, which always lands on the
        // following UTC day.
        val fetchStartDate = simpleDateFormat.format(fetchTime)
        // A blank tenant id is sent when none is stored.
        val tenantId = AppPreferences.getTenantId() ?: " "
        val fetchEndDate = simpleDateFormat.format(fetchTime + ADDITIONAL_INTERNAL * 4)

        // Tournament channels keyed by their cup channel id, for the genre match in
        // checkAndSetTournamentReminder; a later entry with the same id replaces an earlier one.
        val channelMap = HashMap<Int, TournamentChannel2>()
        appManager.tournamentChannels?.forEach { it2 ->
            it2.cupChannel?.let { cupChannel ->
                channelMap[cupChannel.id] = cupChannel
            }
        }

        val fetchChannels = getChannelsByIds(channelIds)
        withContext(Dispatchers.IO) {
            // Read once, so every channel coroutine compares against the same recording list.
            val npvrIds = npvrsIds
            channelsCounter = 0
            val deferredResults = mutableListOf<Deferred<Any?>>()
            // Synchronized because the channel coroutines append to it concurrently.
            val tournamentReminderEvents = java.util.Collections.synchronizedList(mutableListOf<EventRecord>())
            fetchChannels.forEach { ch ->
                deferredResults.add(
                    async {
                        val channel = synchronized(visibleChannels) {
                            visibleChannels[ch.id] = ch
                            visibleChannels[ch.id]
                        }

                        // A fresh map per channel, published to data only after both day requests
                        // and the padding are done.
                        val events = ConcurrentSkipListMap<Long, EventRecord>()

                        run {
                            // Fetch events for the requested start date
                            val response =
                                serviceManager.retrofitApi.getChannelEventsForChannel(
                                    ch.id,
                                    tenantId,
                                    fetchStartDate
                                )
                                    .execute()

                            if (response.isSuccessful && response.body() != null) {
                                response.body()?.forEach { ie ->
                                    val e = EventRecord()
                                    e.id = ie.id
                                    e.isCatchup = ie.isCatchup
                                    e.pgRating = ie.pgRating
                                    e.assetVodId = ie.vodAssetId
                                    e.playUrl = ie.contentUrl
                                    e.setStartTime(ie.stringStartTime)
                                    e.setEndTime(ie.stringEndTime)
                                    e.title = ie.title
                                    e.description = ie.description
                                    e.channel = channel
                                    e.isRecording = ie.isHasNpvr
                                    e.relatedChannelIds = channel?.relatedChannelIds
                                    // A matching asset id in the recording list marks the event as
                                    // recording even when the item itself does not.
                                    if (npvrIds?.npvrs?.isEmpty() == false) {
                                        for (id in npvrIds.npvrs) {
                                            if (id != null && id == ie.vodAssetId) {
                                                e.isRecording = true
                                                break
                                            }
                                        }
                                    }
                                    // An event returned by both days with the same start is stored
                                    // once; the second day's copy replaces the first.
                                    events[e.startTime] = e


                                    // Called once per item, so an event returned for both days can
                                    // be queued twice; saveTournamentReminders drops repeated
                                    // asset ids.
                                    checkAndSetTournamentReminder(e, ie, ch.id, channelMap, tournamentReminderEvents)
                                }
                            }
                        }

                        run {
                            // Fetch events for the requested end date

                            val response =
                                serviceManager.retrofitApi.getChannelEventsForChannel(
                                    ch.id,
                                    tenantId,
                                    fetchEndDate
                                )
                                    .execute()
                            if (response.isSuccessful && response.body() != null) {
                                // Counted only for successful second-day responses. The repository
                                // lock is needed because the coroutines run concurrently.
                                synchronized(this@NetworkChannelsRepository) { channelsCounter++ }
                                response.body()?.forEach { ie ->
                                    val e = EventRecord()
                                    e.id = ie.id;
                                    e.isCatchup = ie.isCatchup
                                    e.pgRating = ie.pgRating
                                    e.assetVodId = ie.vodAssetId
                                    e.playUrl = ie.contentUrl
                                    e.setStartTime(ie.stringStartTime)
                                    e.setEndTime(ie.stringEndTime)
                                    e.title = ie.title
                                    e.description = ie.description
                                    e.channel = channel
                                    e.isRecording = ie.isHasNpvr
                                    e.relatedChannelIds = channel?.relatedChannelIds
                                    if (npvrIds?.npvrs?.isEmpty() == false) {
                                        for (id in npvrIds.npvrs) {
                                            if (id != null && id == ie.vodAssetId) {
                                                e.isRecording = true
                                                break
                                            }
                                        }
                                    }
                                    events[e.startTime] = e


                                    checkAndSetTournamentReminder(e, ie, ch.id, channelMap, tournamentReminderEvents)

                                }
                            }
                        }
                        // Padding happens before publishing, so readers never see this channel's
                        // map half filled.
                        populateWithEmptyEventsIfNeeded(
                            events,
                            ch,
                            listOf(fetchStartDate, fetchEndDate)
                        )
                        // Replaces this channel's previous events as a whole; other channels'
                        // entries are untouched.
                        synchronized(data) { data.put(ch.id, events) }
                    }
                )
            }
            // If any channel's request throws, the others are cancelled and the exception reaches
            // the caller, skipping the reminder step.
            deferredResults.awaitAll()

            // Save collected tournament reminder events
            if (tournamentReminderEvents.isNotEmpty()) {
                Log.i(
                    "NetworkChannelRep",
                    "saveTournamentReminders " + tournamentReminderEvents.size
                )
                saveTournamentReminders(tournamentReminderEvents)
            }
        }
        return true
    }

    /**
     * Builds consecutive 8-hour slots from 7 days and 8 hours before now to 7 days and 8 hours
     * after now, about 44 slots. Each slot maps its start to the pair of its start and its start
     * plus 8 hours.
     */
    private fun fetchIntervals() {
        val now = System.currentTimeMillis()
        val calendarStart = Calendar.getInstance()
        val pastEdge = now - 8 * 60 * 60 * 1000.toFloat()
        calendarStart.time = Date(pastEdge.toLong());

        // Days are added in the default time zone, so across a daylight-saving change the span
        // shifts by an hour.
        calendarStart.add(Calendar.DAY_OF_YEAR, -7);

        val calendarEnd = Calendar.getInstance()
        val futureEdge = now + 8 * 60 * 60 * 1000.toFloat()
        calendarEnd.time = Date(futureEdge.toLong());
        calendarEnd.add(Calendar.DAY_OF_YEAR, 7);

        var start = calendarStart.timeInMillis
        val endRange = calendarEnd.timeInMillis

        val millis8Hours = (8 * 60 * 60 * 1000).toLong();
        // The last slot may reach past endRange, since the loop only checks where a slot starts.
        while (start < endRange) {
            dataIntervals[start] = Pair(start, start + millis8Hours)
            start += millis8Hours;
        }
    }

    /**
     * Formats mills as UTC wall-clock text and parses that text in the default zone, which shifts
     * mills by the local offset and drops the milliseconds. Example: in a zone 2 hours ahead of
     * UTC, 10:00 UTC reads as 10:00 local, which is 08:00 UTC, so the result is 2 hours less. On a
     * parse error, mills is returned unchanged.
     */
    private fun localToUTC(mills: Long): Long {
        try {
            @SuppressLint("SimpleDateFormat") val dateFormat = SimpleDateFormat("yyyy.MM.dd HH:mm:ss")
            val date = Date(mills)
            dateFormat.timeZone = TimeZone.getTimeZone("UTC")

            val dateFormatted = dateFormat.format(date)
            return SimpleDateFormat("yyyy.MM.dd HH:mm:ss").parse(dateFormatted)!!.time
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return mills
    }

    /**
     * True only for a successful response; a failure is logged and gives false. A network
     * exception from execute reaches the caller. The local data hides the events field.
     */
    override suspend fun addFavoriteChannel(channelId: Int): Boolean {
        val data = FavoriteRequest.createFavoriteRequestData(channelId)

        val response = serviceManager.retrofitApi.addChannelToFavorites(data).execute()
        if (response.isSuccessful) {
            return true
        } else {
            Log.d("EPG_ADD_FAVORITE", response.errorBody().toString())
        }
        return false
    }

    override suspend fun removeFavoriteChannel(channelId: Int): Boolean {
        val data = FavoriteRequest.createFavoriteRequestData(channelId)

        val response = serviceManager.retrofitApi.deleteChannelFromFavorites(data).execute()
        if (response.isSuccessful) {
            return true
        } else {
            Log.d("EPG_ADD_FAVORITE", response.errorBody().toString())
            return false
        }
    }

    /**
     * True only when both the item and the user exist and the item's minimum age is above 0 and at
     * or above the user's pgRatingAge. Example: for a user age of 16, an item rated 18 gives true,
     * while 12 or 0 gives false.
     */
    private fun hasPGRatingAccess(channel: EpgItem?): Boolean {
        return channel != null && appManager.user != null && (channel.pgRating != null) && channel.pgRating.minRecomendedAge > 0 && channel.pgRating.minRecomendedAge >= appManager.user.pgRatingAge
    }

    /**
     * A failed or empty response keeps the previous list.
     */
    override fun fetchNpvrsIds() {
        val response = serviceManager.retrofitApi.npvrs.execute()

        if (response.isSuccessful && response.body() != null) {
            listNpvrsIds = response.body()
        }
    }

    /**
     * For a tournament channel with sendReminders set, and an event whose isFuture holds, marks
     * the event as a reminder when any genre value equals the channel's genre, ignoring case. The
     * event is then appended once, and return ends the scan at the first match. Otherwise the
     * event is left unchanged.
     */
    internal fun checkAndSetTournamentReminder(
        epgEvent: EventRecord,
        ev: EpgItem,
        chId: Int,
        channelMap: HashMap<Int, TournamentChannel2>,
        events: MutableList<EventRecord>
    ) {
        channelMap[chId]?.let { tournamentChannel ->
            if (tournamentChannel.isSendReminders && epgEvent.isFuture) {
                tournamentChannel.genre?.let { tGenre ->
                    ev.genres?.let { evGenres ->
                        for (m in evGenres) {
                            for (g in m.values) {
                                if (g.equals(tGenre, true)) {
                                    epgEvent.isReminder = true;
                                    // Locks the same monitor as the synchronized list itself,
                                    // which the concurrent channel coroutines share.
                                    synchronized(events) {
                                        events.add(epgEvent);
                                    }
                                    return
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * For each UTC day in date, inserts placeholder events so the map has no gap longer than 2
     * minutes and runs to 23:59 of that day. Gaps are checked across the whole map, not just
     * within the day, and nothing is inserted before the first event.
     */
    internal fun populateWithEmptyEventsIfNeeded(
        events: NavigableMap<Long, EventRecord>,
        channel: Channel,
        date: List<String>
    ) {
        val millisInMin: Long = 60 * 1000
        val millis2Min = 2 * millisInMin;
        val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")
        for (d in date) {
            val localDate = LocalDate.parse(d, formatter)
            val startOfDay = localDate.atStartOfDay().toInstant(ZoneOffset.UTC).toEpochMilli()
            val endOfDay =
                localDate.atTime(23, 59).toInstant(ZoneOffset.UTC).toEpochMilli()
            var prevEvent = events.firstEntry()?.value
            var nextEvent = events.lastEntry()?.value
            // An empty map gets one placeholder for the whole day. The next date then sees a
            // non-empty map, so its trailing step extends coverage to that day's 23:59.
            if (events.isEmpty()) {
                val event = createEmptyEvent(startOfDay, endOfDay, channel)
                events[event.startTime] = event
                continue
            }

            // Inserting while iterating is allowed by the ConcurrentSkipListMap that
            // fetchEventsNew passes in. A placeholder starts at the previous end, which is before
            // the current key, so this loop never visits it.
            for ((_, value) in events.entries) {
                // Skips the first entry, which prevEvent starts as, and any entry sharing the
                // previous event's id.
                if (prevEvent != null && value.id == prevEvent.id) {
                    continue
                }
                // Example: 10:00–11:00 followed by an event at 11:30 leaves a 30-minute gap and
                // gets an 11:00–11:30 placeholder. A gap of 2 minutes or less is left as it is.
                if (value.startTime - prevEvent!!.endTime > millis2Min) {
                    val event = createEmptyEvent(prevEvent.endTime, value.startTime, channel)
                    events.put(event.startTime, event)
                }
                prevEvent = value
                nextEvent = events.lastEntry().value
            }
            // Extends coverage to endOfDay when the last event ends earlier.
            if (nextEvent!!.endTime < endOfDay) {
                val event = createEmptyEvent(nextEvent.endTime, endOfDay, channel)
                events.put(event.startTime, event)
            }
        }
    }

    /**
     * Builds a placeholder with the channel and its live play URL, no id or title, and catch-up
     * off. Its times are written as UTC text ending in Z and passed to the same setters used for
     * server events.
     */
    private fun createEmptyEvent(starTime: Long, endTime: Long, channel: Channel): EventRecord {
        val e = EventRecord()
        e.channel = channel
        e.playUrl = channel.playUrl
        // Convert Long timestamps to String format
        val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
        dateFormat.timeZone = TimeZone.getTimeZone("UTC")
        e.setStartTime(dateFormat.format(starTime) + "Z")
        e.setEndTime(dateFormat.format(endTime) + "Z")
        e.isCatchup = false
        return e
    }

    /**
     * Collects cached events for each id into events. Each async runs inside its own withContext,
     * which waits for its child before returning, so ids are read one after another and merged in
     * id order. removeAll before addAll drops any equal record already in the list, so each event
     * is kept once and moves to the end.
     */
    private suspend fun fetchEventsAsyncLocal(
        channelIDs: List<Int>,
        events: MutableList<EventRecord>,
        startRange: Long,
        endRange: Long
    ) {
        val deferredResults = mutableListOf<Deferred<List<EventRecord>>>()
        channelIDs.forEach { id ->
            withContext(Dispatchers.IO) {
                deferredResults.add(
                    async {
                        return@async getResultForEvents(id, startRange, endRange)
                    }
                )
            }
        }
        deferredResults.awaitAll().forEach { f ->
            events.removeAll(f)
            events.addAll(f)
        }

    }

    /**
     * Returns cached events from the one starting at or before startRange through the first one
     * starting at or after endRange, both included. Example: events at 10:00, 11:00, 12:00 and
     * 13:00 with a range of 10:30–12:30 give all four. Expects startRange no later than endRange,
     * because reversed bounds can make subMap throw IllegalArgumentException.
     */
    internal  fun getResultForEvents(
        chId: Int,
        startRange: Long,
        endRange: Long
    ): List<EventRecord> {
        val result = ArrayList<EventRecord>()

        val channelData = data[chId]
        // When no key lies below or above, the raw bound is used, so the range is clipped to the
        // events that exist. A channel with no data gives an empty list.
        val floorKey = channelData?.floorKey(startRange) ?: startRange
        val ceilingKey = channelData?.ceilingKey(endRange) ?: endRange

        val events = channelData?.subMap(floorKey, true, ceilingKey, true)?.values

        if (events?.isEmpty() == false) {
            result.addAll(events)
        }

        return result
    }

    /**
     * Schedules one delayed coroutine for each new future event. When it wakes, it skips assets
     * already in ReminderStorage; otherwise it loads the VOD asset, attaches the event and saves
     * it as a reminder.
     */
    private fun saveTournamentReminders(events: List<EventRecord>) {
        val currentTime = System.currentTimeMillis()

        // The short-circuit lets only future events reach add, so a past event never claims its
        // asset id. An asset id seen in this batch or an earlier one is dropped.
        val filteredEvents = events.filter { event ->
            event.startTime > currentTime && scheduledTournamentReminderIds.add(event.assetVodId)
        }

        if (filteredEvents.isEmpty()) return
        // startReminderTime is in minutes. Example: 15 minutes, a random 30 seconds and the fixed
        // 2 minutes give offsetGlobal 1,050,000 ms, so an event 60 minutes away wakes after 42.5
        // minutes.
        val offsetMinutes = appManager.tournament.startReminderTime.toInt() * 60L * 1000L
        // Random spread of 0..60 seconds
        val offsetRandom = kotlin.random.Random.nextInt(until = 61) * 1000L
        // One random spread applies to every event in this batch, and the fixed 2 minutes make the
        // coroutine wake earlier than reminderTime.
        val offsetGlobal = offsetMinutes + offsetRandom + 120L * 1000L

        filteredEvents.forEach { event ->
            val delay = event.startTime - offsetGlobal - System.currentTimeMillis()

            // Each event gets a new scope that is not tied to the repository. A delay of 0 or less
            // saves at once.
            CoroutineScope(kotlinx.coroutines.Dispatchers.IO).launch {
                if (delay > 0) {
                    kotlinx.coroutines.delay(delay)
                }

                try {
                    val context = TVPlayApplication.getAppContext()
                    val allStoredAssets = ReminderStorage.getAllStoredAssets(context)
                    // Checked after the delay, so a reminder stored in the meantime is not saved
                    // again.
                    if (allStoredAssets.any { it?.id == event.assetVodId }) {
                        Log.d("NetworkChannelRep","Tournament reminder already exists for: ${event.title}")
                        return@launch
                    }

                    val vodAssetURI = "/sb/asset/${event.assetVodId}" +
                            "?tenantId=${appManager.tenant.id}" +
                            "&detailed=true" +
                            "&mdwVer=3.0" +
                            "&vf=dash" +
                            "&pgRatingAndGenresEnabled=true"

                    Log.d("NetworkChannelRep","saveTournamentReminders vodAssetUrl ${vodAssetURI}")
                    val call = serviceManager.retrofitApi.getPublicVodAsset(vodAssetURI)
                    val response = call.execute()
                    if (response.isSuccessful && response.body() != null) {
                        response.body()?.apply {
                            epgEvent = event
                            epgEventId = event.id
                            // Uses only the minute offset, so reminderTime falls later than the
                            // wake-up time by the random spread plus 2 minutes.
                            reminderTime = event.startTime - offsetMinutes
                            title = VodMetadata().apply {
                                title = appManager.tournament.reminderTitle + "\n" + event.title
                            }
                            ReminderStorage.saveAssetNotificationData(context, this)
                        }
                    } else {
                        Log.d("NetworkChannelRep","tournament error call")
                    }
                } catch (e: Exception) {
                    Log.e("NetworkChannelRep", "Error saving tournament reminder for ${event.title}", e)
                }
            }
        }
    }
}
