/*
 * Holds the program-guide state: the full channel list, the subset the active filter allows, the
 * focused row, the first visible row and a fetch time that sits at the centre of a 90-minute
 * window. setUpAllChannels fills the lists, and each filter change rebuilds currentChannels from
 * allChannels. The focus and first-visible setters save to AppPreferences on every call, and init
 * restores both values. Because init runs before any channels are loaded, the restored positions
 * are only clamped against negatives.
 */
package app.epg.channel

import android.util.Log
import android.view.View
import com.TVPlayApplication
import com.cotel.tv.R
import com.valvitor.core.model.EpgFilter
import com.valvitor.presentation.views.EpgVideoPlayerView
import com.model.epg.Channel
import com.model.epg.EventRecord
import com.util.AppPreferences

class EpgChannelController {
     /**
      * Rows shown at once. toggleChannelsViewportSize cycles it 2 → 5 → 9 → 2, and
      * getChannelIdsToFetch also uses it as the prefetch margin on each side.
      */
     var viewportChannelsLength: Int = 5
     private var fetchTime: Long = System.currentTimeMillis()

    private var currentFocusedChannelPosition : Int = 0
    /**
     * Returns 0 when no channels are filtered in, and falls back to the first filtered channel
     * when the stored position is out of range.
     */
    fun getCurrentFocusedChannelId(): Int {
        return if (currentChannels.isNullOrEmpty()){
            0
        }else if (currentFocusedChannelPosition >= 0 && currentFocusedChannelPosition < currentChannels.size) {
            currentChannels[currentFocusedChannelPosition].id
        }else currentChannels[0].id
    }
    fun getCurrentFocusedChannelPosition(): Int {
        return currentFocusedChannelPosition
    }
    fun getFetchTime(): Long {
        return fetchTime
    }
    var backupScrolledTime = fetchTime
    /**
     * Property initializers run before init, so this starts at 0, and each call to
     * setCurrentFocusedChannelPosition then overwrites it.
     */
    var backupCurrentFocusedChannelPosition = currentFocusedChannelPosition
    var isNextEvent = false
    private val epgViewportLengthInMs: Long = 90*60*1000L // 1.5 hours
    var epgHalfViewportLengthInMs: Long = epgViewportLengthInMs/2 // 45 minutes
    /**
     * Set once from the full window: 5,400,000 ms / 1000 gives 5400 ms per pixel, so the window
     * spans 1000 pixels.
     */
    var millsPerPixel  = epgViewportLengthInMs/1000
    var focusedTime  = fetchTime
    private var allChannels = mutableListOf<Channel>()
    private var firstVisibleChanel = 0
    private var currentChannels = mutableListOf<Channel>()  // current used to epg
    var currentSelectedEpgFilter: EpgFilter? = AppPreferences.getUsedChannelFilter()
        private set

    init {
        // restore the saved focus and scroll positions
        setCurrentFocusedChannelPosition(AppPreferences.getSelectedChannelNumber())
        setFirstVisibleChanel(AppPreferences.getFirstVisibleChannelNumber())
    }

    // helper methods to update the currentChannels
    private fun updateFilteredChannels() {
        // The checks run in order. An explicit channelIds list wins, then a filter named like the
        // favourites string keeps only unlocked channels, and otherwise currentChannels becomes
        // the same list object as allChannels. For example, channelIds [3, 7] keeps just those
        // channels, in allChannels order.
        when {
            currentSelectedEpgFilter?.channelIds != null -> {
                // Filter channels by channelIds in EpgFilter
                currentChannels = allChannels.filter { channel ->
                    currentSelectedEpgFilter?.channelIds?.contains(channel.id) ?: false
                }.toMutableList()
            }
            currentSelectedEpgFilter?.let { epgFilter ->
                epgFilter.name.equals(TVPlayApplication.getAppContext().getString(R.string.filter_my_favorite), ignoreCase = true)
            } ?: false -> {
                // Filter out locked channels if filter name is "filter_my_favorite"
                currentChannels = allChannels.filter { channel -> !channel.isLocked }.toMutableList()
            }
            else -> {
                // If no specific conditions met, use all channels
                currentChannels = allChannels
            }
        }
    }
    /**
     * Compares the channel's own position field with the focused index in currentChannels.
     */
    fun canPlayChannel(channel: Channel): Boolean {
        return (channel.position == currentFocusedChannelPosition)
    }
    fun canPlayEvent(event: EventRecord): Boolean {
        val isSameChannel = event.channel.id == getCurrentFocusedChannelId()
        // Start is inclusive and end is exclusive: an event from 10:00 to 11:00 does not match a
        // fetch time of exactly 11:00.
        val isWithinTimeRange = event.startTime <= fetchTime && event.endTime > fetchTime
        return isSameChannel && isWithinTimeRange
    }
    /**
     * The replacement filter has no ids, so unless its name matches the favourites string,
     * currentChannels becomes allChannels. The focus and scroll positions are left as they are.
     */
    fun clearFilters() {
        currentSelectedEpgFilter = EpgFilter(
            TVPlayApplication.getAppContext().getString(R.string.all_channels),
            null
        )
        updateFilteredChannels()
    }
    fun getChannel(channelId: Int): Channel? {
        return allChannels.firstOrNull { channel ->
            channel.id == channelId
        }
    }

    /**
     * Extends the visible range by one viewport on each side and clamps it to the filtered size.
     * With first = 10, viewport = 5 and last = 15, indices 5 until 20 give 15 ids.
     */
    fun getChannelIdsToFetch(): List<Int> {
        val channelIds = mutableListOf<Int>()
        var start = firstVisibleChanel - viewportChannelsLength
        var end = getLastVisibleChannelPosition() + viewportChannelsLength
        if (start < 0) start = 0
        if (end > getCurrentChannelsSize()) end = getCurrentChannelsSize()
        for (i in start until end) {
            if (i >= 0 && i < currentChannels.size) {
                channelIds.add(currentChannels[i].id)
            }
        }
        return channelIds
    }

    /**
     * Looks the position up in currentChannels, and when it is out of range falls back to the
     * first entry of the unfiltered list.
     */
    fun getChannelNumberByPosition(position: Int): Int {
        currentChannels.forEachIndexed { index, channel ->
            if (index == position) return channel.number
        }
        return allChannels[0].number
    }

    /**
     * Index in the filtered list, or -1 if the id is absent. With duplicate ids, the first match
     * wins.
     */
    fun getChannelPositionById(channelId: Int): Int {
        currentChannels.forEachIndexed { index, channel ->
            if (channel.id == channelId) return index
        }
        return -1
    }

    fun getChannelPositionByNumber(channelNumber: Int): Int {
        currentChannels.forEachIndexed { index, channel ->
            if (channel.number == channelNumber) return index
        }
        return -1
    }

    /**
     * Index in allChannels, which differs from the filtered index whenever a filter is active.
     */
    fun getChannelPositionByNumberFromAll(channelNumber: Int): Int {
        allChannels.forEachIndexed{ index, channel ->
            if (channel.number == channelNumber) return index
        }
        return -1
    }

    fun getCurrentChannelsSize() :Int{
        return currentChannels.size
    }

    fun getFirstVisibleChanel(): Int {
        // A value equal to the size is kept. Only larger values reset to 0.
        if (firstVisibleChanel > currentChannels.size) {
            firstVisibleChanel = 0
        }
        return firstVisibleChanel
    }

    fun getFirstVisibleChannelPosition(): Int {
        // Centres the focus: with focus 7 and viewport 5 this gives 5, but with only 8 channels 5
        // > 3, so it returns 3.
        val firstVisibleChannelPos = currentFocusedChannelPosition - (viewportChannelsLength / 2)
        if (firstVisibleChannelPos > currentChannels.size - viewportChannelsLength) return maxOf(0, currentChannels.size - viewportChannelsLength)
        if (firstVisibleChannelPos <  0) return 0
        return firstVisibleChannelPos
    }

    fun getLastVisibleChannelPosition(): Int {
        val lastVisibleChannel = firstVisibleChanel + viewportChannelsLength
        // Capped by the size of allChannels, not the filtered list. With first 10, viewport 5 and
        // 12 channels, the result is 12.
        if (allChannels.isNotEmpty() && lastVisibleChannel >= allChannels.size) {
            return allChannels.size
        }
        return lastVisibleChannel
    }

    fun getEpgViewportEndTime(): Long {
        return fetchTime + epgHalfViewportLengthInMs
    }
    fun getEpgViewportStartTime(): Long {
        return fetchTime - epgHalfViewportLengthInMs
    }

    /**
     * Returns the channel after the id in allChannels. After the last channel, or for an unknown
     * id, it falls back to the channel at the last visible position, and then to the final
     * channel.
     */
    fun getNextChannel(channelId: Int): Channel {

        for (channel in allChannels) {
            if (channel.id == channelId) {
                return allChannels.getOrNull(allChannels.indexOf(channel) + 1)
                        ?: allChannels.getOrNull(getLastVisibleChannelPosition()) ?: allChannels.last()
            }
        }
        return allChannels.getOrNull(getLastVisibleChannelPosition()) ?: allChannels.last()
    }
    fun getPixelsFromTime(time: Long) : Long{
        // Zero at the window start. fetchTime itself maps to 2,700,000 / 5400 = 500 pixels.
        return (time - getEpgViewportStartTime()) / millsPerPixel
    }

    fun getPrevChannel(channelId: Int): Channel {
        for (channel in allChannels) {
            if (channel.id == channelId) {
                // The first channel and unknown ids both resolve to allChannels[0].
                return allChannels.getOrNull(allChannels.indexOf(channel) - 1) ?: allChannels[0]
            }
        }
        return allChannels[0]
    }

    fun getVisibleChannelIds(): List<Int> {
        val channels = mutableListOf<Int>()
        // Uses the clamping getter, so a stale first-visible value beyond the list restarts at row
        // 0.
        for (i in getFirstVisibleChanel() until getLastVisibleChannelPosition()) {
            if (i >= 0 && i < currentChannels.size) {
                channels.add(currentChannels[i].id)
            }
        }
        return channels
    }

    fun setCurrentFocusedChannelPosition(position: Int) {
        // Stores the previous position before clamping. The upper bound uses allChannels and
        // applies only once filtered channels exist.
        backupCurrentFocusedChannelPosition = currentFocusedChannelPosition
        var fixedPosition = position
        if (position < 0 || (currentChannels.isNotEmpty() && position >= allChannels.size)) {
            fixedPosition = 0
        }
        currentFocusedChannelPosition = fixedPosition
        Log.i("EPG_STATE", "set focused channel position: $currentFocusedChannelPosition" )
        AppPreferences.setSelectedChannelNumber(currentFocusedChannelPosition)
    }
    fun setFetchTime(newTime: Long) {
        System.currentTimeMillis()
        // Keeps the previous time, and focusedTime follows the new fetch time.
        backupScrolledTime = fetchTime
        fetchTime = newTime
        focusedTime = fetchTime
    }
    fun setFirstVisibleChanel(position: Int) {
        var fixedPosition = position
        // Same clamp as the focus setter, so a value saved before channels load survives until it
        // is set again.
        if (position < 0 || (currentChannels.isNotEmpty() && position >= allChannels.size)) {
            fixedPosition = 0
        }
        firstVisibleChanel = fixedPosition
        AppPreferences.setFirstVisibleChannelNumber(firstVisibleChanel)
    }
    fun setUpAllChannels(channels: MutableList<Channel>) {
        // Keeps the caller's list object, so later changes to it show through here and in the
        // filtered view when no filter applies.
        allChannels = channels
        updateFilteredChannels()
    }
    /**
     * Returns true only when an existing filter is replaced by one with a different name, ignoring
     * case. A null filter or the identical instance changes nothing. A new instance with the same
     * name is applied but keeps the positions and returns false.
     */
    fun setUpCurrentSelectedEpgFilter(epgFilter : EpgFilter?):Boolean{
        var isChangedAndNotSame = false
        if (epgFilter  == null) return isChangedAndNotSame
        if (currentSelectedEpgFilter!= null && currentSelectedEpgFilter === epgFilter) {
            return isChangedAndNotSame
        }
        // reset channel positions
        if (currentSelectedEpgFilter != null && !currentSelectedEpgFilter?.name.equals(
                epgFilter.name ,
                ignoreCase = true
            )) {
            // Assigned directly, bypassing the setter, so neither the backup nor the saved
            // preference is updated here.
            currentFocusedChannelPosition = 0
            // reset the first visible channel
            setFirstVisibleChanel(0)
            isChangedAndNotSame = true
        }
        currentSelectedEpgFilter = epgFilter
        updateFilteredChannels()
        return isChangedAndNotSame
    }
    fun toggleChannelsViewportSize(videoPlayer: EpgVideoPlayerView?) {
        // The player is made visible first, so only the 9-row size leaves it hidden.
        videoPlayer?.visibility = View.VISIBLE
        when(viewportChannelsLength){
            2 -> {
                viewportChannelsLength = 5
            }
            5 -> {
                viewportChannelsLength = 9
                videoPlayer?.visibility = View.GONE
            }
            else -> {
                viewportChannelsLength = 2
                // keep the focused channel inside the smaller viewport
                if (currentFocusedChannelPosition - firstVisibleChanel >= 2) {
                    setFirstVisibleChanel(currentFocusedChannelPosition)
                    setCurrentFocusedChannelPosition(currentFocusedChannelPosition)
                }
            }
        }
    }
}
