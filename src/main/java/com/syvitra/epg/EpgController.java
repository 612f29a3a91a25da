/*
 * Keeps the state behind the programme guide grid: the channel list, the EPGDataStore holding each
 * row's events, the focused and the playing event and channel, recorded-asset ids and parental age
 * locks. channelsInfoObserver builds the data store on the first non-empty channel response and
 * merges later ones, then asks ChannelsViewModel for events. EpgScheduleObserver merges those
 * events back and drives focus and playback through this class. Focus changes go through
 * setFocusedEvent, which notifies the listener, makes the event's channel current (re-checking its
 * age lock) and scrolls the EPG view. The view, listener, view models and UserSession must be set
 * before responses arrive, as most of them are used without null checks.
 */
package com.syvitra.epg;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.PopupWindow;

import androidx.lifecycle.Observer;
import androidx.lifecycle.MutableLiveData;

import com.cotel.tv.R;
import com.model.ChannelGroup2;
import com.model.CarouselElement;
import com.model.MediaAsset;
import com.model.epg.ChannelEpg;
import com.model.epg.EpgEvent;
import com.model.epg.EpgItem;
import com.model.epg.TimeListener;
import com.util.AppPreferences;
import com.util.UserSession;
import com.dorreria.ChangePinViewModel;
import com.dorreria.ChannelsViewModel;
import com.obrora.ChannelChangePreviewToastView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.Instant;

import responses.ChannelScheduleResponse;
import responses.ChannelsInfoResponse;

public class EpgController {
    public static final int SMALL_EPG_ALONE = 0;
    public static final int SMALL_EPG_ALL = 1;
    public static final int SMALL_EPG_CLOSED = 2;
    /**
     * Package-private so EpgScheduleObserver can read the session status;
     * setupPgRatingLockedChannels calls getUser on it directly, so it must be set before channel
     * data arrives.
     */
    UserSession appManager;
    private ChangePinViewModel changePinViewModel;
    private PopupWindow channelChangePopup;
    private CountDownTimer channelChangePreviewTimer;
    private ChannelChangePreviewToastView channelChangePreviewToastView;
    private ChannelsViewModel channelsViewModel;
    private EPGEventListener epgClickListener;
    private Runnable goToHome;
    private int smallEpgVisibilityStatus;
    /**
     * Channels in grid row order; playChannelPosition and the loop counter in EpgScheduleObserver
     * index into this list, and setChannels replaces it wholesale on every merged channel
     * response.
     */
    private ArrayList<ChannelEpg> channels = new ArrayList<>();
    /**
     * Channel id to channel, null until the first non-empty channel response; setFocusedEvent,
     * isCatchup and selectCarouselElement resolve an event's channel through it.
     */
    private Hashtable<Integer, ChannelEpg> channelsMap = null;
    /**
     * Together with allEvents and channelsMap, a non-null value marks the first load as done,
     * which switches channelsInfoObserver from building the data store to merging into it.
     */
    private List<ChannelEpg> allChannels = null;
    private List<List<EpgEvent>> allEvents = null;
    private EpgEvent mFocusedEvent = null;
    /**
     * Row index in the data store of the focused channel; moved one row at a time by
     * selectNextChannel and selectPrevChannel and reset to 0 when the player is reset.
     */
    private int mFocusedChannelPosition = 0;
    private EPG mEpgView;
    private String mCurrentChannel;
    private ChannelEpg mCurrentChannelObject;
    /**
     * Created once in channelsInfoObserver on the first load; later loads push new channel and
     * event lists into this same instance.
     */
    private EPGDataStore mEpgData;
    /**
     * At most one countdown runs at a time: showFutureEventDialog cancels any running one before
     * starting another, and both the OK button and onFinish clear this field.
     */
    private CountDownTimer liveStartCountdownTimer;
    private boolean isLiveCountdownTimerRunning = false;
    private ChannelEpg mPlayChannelObject;
    private EpgEvent mPlayEvent = null;
    /**
     * Number of the channel played before the current one; setPlayChannelObject updates it only
     * when the channel number actually changes.
     */
    private int mLastPlayChannelNumber = 1;
    private boolean allControlsVisible = false;
    /**
     * Pending carousel target consumed by selectCarouselElement, which EpgScheduleObserver calls
     * after every schedule response; openFutureEvent clears it.
     */
    private CarouselElement carouselElement = null;
    private ChannelGroup2 selectedChannelList = null;
    /**
     * Start of the idle interval measured in handleTimelineGoingOutsideOnIdleMode; callers refresh
     * it through setLastUserActionTime.
     */
    private long lastUserActionTime = System.currentTimeMillis();
    private boolean isNowTimeLineVisible = false;
    private boolean isIdle = false;
    /**
     * Set when the channel count changes; EpgScheduleObserver reads it to focus and play the first
     * channel, then clears it.
     */
    boolean shouldResetPlayer = false;
    /**
     * Series assets by id; entries are added or replaced but never removed in this class.
     */
    private Hashtable<Integer, MediaAsset> npvrSeries = new Hashtable<>();
    /**
     * Ids of recorded assets, matched against an event's VOD asset id in haveNpvr.
     */
    private HashSet<Integer> npvrItems = new HashSet<>();
    private boolean fullScrFromTvButton = true;
    private boolean shouldPlayFirstPlayableChannel = false;
    private boolean isPlayingNow = false;
    private int openReminderAssetId = 0;
    private int openReminderChNumber = 0;
    /**
     * Time the guide loads events for; it stays 0 until setSelectedTime is called.
     */
    private long selectedTime;
    private boolean isSplashVisible = true;
    private boolean paused = false;
    private boolean isPlayingCurrentEvent = false;
    private boolean openFromEpgDetail = false;
    /**
     * Index in channels of the playing channel, written by setPlayEvent.
     */
    public int playChannelPosition;
    private boolean epgVisibleState = false;
    private boolean changingPlayEvent = false;

    private boolean isResumeFromReloadEpg = false;

    /**
     * Posted true when a channel response changes the number of channels, so observers can reset
     * the player.
     */
    public MutableLiveData<Boolean> resetPlayer = new MutableLiveData<>();

    /**
     * Receives the channel list; null responses are ignored. The first non-empty response builds
     * the data store and the lookup snapshot, any later one merges into them while keeping already
     * loaded schedules, and both paths then request events for every row and re-apply age locks.
     */
    private Observer<ChannelsInfoResponse> channelsInfoObserver = new Observer<ChannelsInfoResponse>() {
        @Override
        public void onChanged(ChannelsInfoResponse channelsInfo) {
            if (channelsInfo != null) {
                // All three snapshots are set only after the first non-empty load, so this is the
                // merge path.
                if (allChannels != null && allEvents != null && channelsMap != null) {
                    ArrayList<ChannelEpg> arrayList = new ArrayList<>();
                    ArrayList<List<EpgEvent>> arrayList2 = new ArrayList<>();
                    // A changed channel count clears the play event and flags a reset that
                    // EpgScheduleObserver completes by playing the first row. Example: 40 channels
                    // held and 38 received triggers it; with channels still empty it never does.
                    if (channels != null && channels.size() > 0 && channels.size() != channelsInfo.getChannels().size()) {
                        resetPlayer.setValue(true);
                        setPlayEvent(null);
                        shouldResetPlayer = true;
                    }
                    for (ChannelEpg channel : channelsInfo.getChannels()) {
                        // A known channel keeps its object and loaded schedule; only rights,
                        // details and content URL are copied from the response, so events merged
                        // earlier survive the refresh.
                        if (channelsMap.containsKey(channel.getId())) {
                            ChannelEpg existing = channelsMap.get(channel.getId());
                            existing.setVisibilityRights(channel.getVisibilityRights());
                            existing.setVisibilityDetails(channel.getVisibilityDetails());
                            existing.setContentUrl(channel.getContentUrl());
                            arrayList.add(existing);
                            arrayList2.add(existing.getChannelSchedules());
                        } else {
                            arrayList.add(channel);
                            arrayList2.add(new ArrayList<>());
                            channelsMap.put(channel.getId(), channel);
                        }
                    }
                    // The data store gets the new row order before events are requested, so event
                    // responses line up with these rows.
                    getEpgData().setChannels(arrayList);
                    getEpgData().setEvents(arrayList2);
                    setChannels(arrayList);
                    loadAllChannelBatch(getSelectedTime());
                    setupPgRatingLockedChannels();
                    // On a reset the snapshot and map are rebuilt from the new list, dropping ids
                    // that are no longer present; without a reset the map keeps them.
                    if (shouldResetPlayer && getEpgData().getChannels() != null && getEpgData().getChannels().size() != 0) {
                        allChannels = getEpgData().getChannels();
                        allEvents = getEpgData().getEvents();
                        channelsMap = new Hashtable<>();
                        for (ChannelEpg channel : allChannels) {
                            channelsMap.put(channel.getId(), channel);
                        }
                        return;
                    }
                    // Both merge outcomes return here, so the first-load code below never runs
                    // once the snapshot exists.
                    return;
                }
                // First load: each channel gets a fresh empty schedule, and the insertion-ordered
                // map keeps grid rows in response order.
                channels = new ArrayList<>();
                channels.addAll(channelsInfo.getChannels());
                Map<ChannelEpg, List<EpgEvent>> map = new LinkedHashMap<>(channels.size());
                for (ChannelEpg channel : channels) {
                    channel.setChannelSchedules(new ArrayList<>());
                    map.put(channel, channel.getChannelSchedules());
                }
                mEpgData = new EPGDataStore(map);
                mEpgData.setData(map);
                // The filter is set to all before the store reaches the view, so the first draw
                // shows every channel.
                mEpgData.setFilter(R.id.item_all);
                mEpgView.setEPGData(mEpgData);
                // Requests events for row 0 through the last channel; the results arrive in
                // channelScheduleObserver.
                loadAllChannelBatch(getSelectedTime());
                setupPgRatingLockedChannels();
                // The snapshot is taken only from a non-empty load, so after an empty first
                // response the next response is built from scratch again.
                if (allChannels == null && allEvents == null && channelsMap == null && getEpgData().getChannels() != null && getEpgData().getChannels().size() != 0) {
                    allChannels = getEpgData().getChannels();
                    allEvents = getEpgData().getEvents();
                    channelsMap = new Hashtable<>();
                    for (ChannelEpg channel : allChannels) {
                        channelsMap.put(channel.getId(), channel);
                    }
                }
            }
        }
    };

    /**
     * Merges event responses into the data store and calls back into this controller for focus and
     * playback.
     */
    private Observer<ChannelScheduleResponse> channelScheduleObserver = new EpgScheduleObserver(this);

    /**
     * Public flag cleared when carousel selection starts and set once its target has been opened.
     */
    public boolean channelsLoaded = false;

    /**
     * Locks a channel whose minimum age is above the user's age and unlocks one whose minimum age
     * is 0; a positive minimum within the user's age leaves the lock as it is. Example: minimum 16
     * locks for a user aged 12 and changes nothing for one aged 18. Nothing happens if the
     * channel, session, user, rating or PIN view model is missing; the EPG view supplies the
     * context.
     */
    private void checkPGRatingAccess(ChannelEpg channel){
        if ((channel != null && appManager != null && appManager.getUser() != null && channel.getPgRating() != null) && (changePinViewModel != null && channel.getPgRating().getMinRecomendedAge() > 0 && channel.getPgRating().getMinRecomendedAge() > appManager.getUser().getPgRatingAge())){
            changePinViewModel.setLocked(channel.getId(),mEpgView.getContext(), false);
        }else if ((channel != null && appManager != null && appManager.getUser() != null && channel.getPgRating() != null) && (changePinViewModel != null &&  channel.getPgRating().getMinRecomendedAge() == 0)){
            changePinViewModel.setUnLocked(channel.getId(), mEpgView.getContext(), false);
        }
    }

    /**
     * Replaces the recorded-id set with the ids in the list; a null list keeps the previous set.
     */
    private void invokeLoadNpvrItems(List<MediaAsset> list) throws Exception {
        if (list != null) {
            npvrItems.clear();
            for (MediaAsset asset : list) {
                npvrItems.add(asset.getId());
            }
        }
    }

    /**
     * Adds or overwrites series by id without clearing, so series from earlier loads stay.
     */
    private void invokeLoadNpvrSeries(List<MediaAsset> list) throws Exception {
        if (list != null) {
            for (MediaAsset asset : list) {
                npvrSeries.put(asset.getId(), asset);
            }
        }
    }

    /**
     * Marks the event as playing before focusing it, so the listener's play call and the final
     * scroll act on this event.
     */
    private void invokePlayEvent(EpgEvent epgEvent) {
        setPlayEvent(epgEvent);
        setFocusedEvent(epgEvent);
        getEpgView().getEpgClickListener().play();
        getEpgView().scrollToFocuedEvent();
    }

    /**
     * Appends the fetched event at the end of the channel's schedule so it belongs to that channel
     * before the future-event screen opens; it is neither sorted into place nor added to the
     * indexed events.
     */
    private void invokeOpenFutureEvent(ChannelEpg channelEpg, EpgEvent epgEvent) throws Exception {
        List<EpgEvent> channelSchedules = channelEpg.getChannelSchedules();
        channelSchedules.add(epgEvent);
        channelEpg.setChannelSchedules(channelSchedules);
        openFutureEvent(channelEpg, epgEvent);
    }

    /**
     * Swallows failures of the single-event fetch; the carousel element stays set because
     * openFutureEvent is never reached.
     */
    private static void ignoreCarouselError(Throwable error) throws Exception {
    }

    /**
     * Makes the given row's channel current; focus moves only when that row has an airing event,
     * otherwise the previously focused event stays.
     */
    private void focusOnVisibleProgram(ChannelEpg channelEpg, int position){
        EpgEvent currentEvent = getCurrentChannelSchedule(position);
        setCurrentChannel(channelEpg.getContentId());
        setCurrentChannelObject(channelEpg);
        if (currentEvent != null) {
            setFocusedEvent(currentEvent);
        }
    }

    /**
     * Collects content ids for the inclusive row range, clamped to the data store. Example: from
     * -2 to 10 with 5 channels reads rows 0 to 4. Null rows are skipped; the result is empty
     * without a data store or when the clamped start is past the end.
     */
    private ArrayList<String> getChannelsByIndexes(int from, int to) {
        ArrayList<String> arrayList = new ArrayList<>();
        if (mEpgData != null) {
            if (to >= mEpgData.getChannelCount()) {
                to = mEpgData.getChannelCount() - 1;
            }
            if (from < 0) {
                from = 0;
            }
            while (from <= to) {
                EpgItem channel = mEpgData.getChannel(from);
                if (channel != null) {
                    arrayList.add(channel.getContentId());
                }
                from++;
            }
        }
        return arrayList;
    }

    /**
     * Takes the last row before the first. A last row of 0 becomes 1, so the window covers at
     * least two rows when they exist; no request goes out when no ids are found.
     */
    private void loadChannelsWindow(long time, int lastPosition, int firstPosition) {
        ArrayList<String> channelsByIndexes = getChannelsByIndexes(firstPosition, lastPosition == 0 ? 1 : lastPosition);
        if (channelsByIndexes.size() > 0) {
            channelsViewModel.fetchChannelsEvents(time, channelsByIndexes);
        }
    }

    /**
     * Focuses the event, lets the listener open it, brings its channel row into view and scrolls
     * to it; channelsLoaded is set before the final scroll.
     */
    private void openEpgEventFromCarouselElement(ChannelEpg channelEpg, EpgEvent epgEvent){
        setFocusedEvent(epgEvent);
        epgClickListener.onChangeFocusedEvent(epgEvent);
        getEpgClickListener().onEventClicked(0, 0, getFocusedEvent());
        getEpgView().selectChannelByIdScrollY(channelEpg.getContentId());
        channelsLoaded = true;
        getEpgView().scrollToFocuedEvent();
    }

    /**
     * Clearing carouselElement stops selectCarouselElement, which runs after each schedule
     * response, from opening the same event again.
     */
    private void openFutureEvent(ChannelEpg channelEpg, EpgEvent epgEvent){
        channelsLoaded = true;
        carouselElement = null;
        epgClickListener.openFutureEvent(epgEvent, channelEpg);
        getEpgView().scrollToFocuedEvent();
    }

    /**
     * The play event is read now and played after 500 ms on the main thread, so a play event set
     * during the delay does not replace it.
     */
    void playEvent(){
        EpgEvent playEvent = getPlayEvent();
        new Handler(Looper.getMainLooper()).postDelayed(() -> invokePlayEvent(playEvent), 500);
    }

    /**
     * Unlocks only channels that the age rule in checkPGRatingAccess would lock for the current
     * user.
     */
    private void resetPGRatingAccessIfIsNecessary(ChannelEpg channel){
        if ((channel != null && appManager != null && appManager.getUser() != null && channel.getPgRating() != null) && (changePinViewModel != null && channel.getPgRating().getMinRecomendedAge() > 0 && channel.getPgRating().getMinRecomendedAge() > appManager.getUser().getPgRatingAge())){
            changePinViewModel.setUnLocked(channel.getId(),mEpgView.getContext(), false);
        }
    }


    public void addNpvrItem(int id) {
        npvrItems.add(id);
    }

    /**
     * No-op when nothing is focused or the focused event is already airing; otherwise focuses the
     * airing event of the channel on the focused row.
     */
    public void focusToCurrentEvent(){
        if (getFocusedEvent() == null || getFocusedEvent().isCurrent()) return;
        Log.d("FOCUS","focusToCurrentEvent 1129 EPGD_M");
        setFocusedEvent(getEpgData().getChannel(getFocusedChannelPosition()).getCurrentEvent());
    }

    public List<ChannelEpg> getAllChannels() {
        return allChannels;
    }

    public List<List<EpgEvent>> getAllEvents() {
        return allEvents;
    }

    public UserSession getAppManager() {
        return appManager;
    }

    public ChangePinViewModel getChangePinViewModel() {
        return changePinViewModel;
    }

    public PopupWindow getChannelChangePopup() {
        return channelChangePopup;
    }

    public CountDownTimer getChannelChangePreviewTimer() {
        return channelChangePreviewTimer;
    }

    public ChannelChangePreviewToastView getChannelChangePreviewToastView() {
        return channelChangePreviewToastView;
    }

    public Observer<ChannelScheduleResponse> getChannelScheduleObserver() {
        return channelScheduleObserver;
    }

    public ArrayList<ChannelEpg> getChannels() {
        return channels;
    }

    public Observer<ChannelsInfoResponse> getChannelsInfoObserver() {
        return channelsInfoObserver;
    }

    public Hashtable<Integer, ChannelEpg> getChannelsMap() {
        return channelsMap;
    }

    public ChannelsViewModel getChannelsViewModel() {
        return channelsViewModel;
    }

    public String getCurrentChannel() {
        return mCurrentChannel;
    }

    public ChannelEpg getCurrentChannelObject() {
        return mCurrentChannelObject;
    }

    /**
     * Returns the first airing event in the data store's list for that row, or null if none is
     * airing.
     */
    public EpgEvent getCurrentChannelSchedule(int channelPosition) {
        for (EpgEvent next : mEpgData.getEvents(channelPosition)) {
            if (next.isCurrent()) {
                return next;
            }
        }
        return null;
    }

    public EPGEventListener getEpgClickListener() {
        return epgClickListener;
    }

    public EPGDataStore getEpgData() {
        return mEpgData;
    }

    public EPG getEpgView() {
        return mEpgView;
    }

    public int getFocusedChannelPosition() {
        return mFocusedChannelPosition;
    }

    public EpgEvent getFocusedEvent() {
        return mFocusedEvent;
    }

    /**
     * Finds the focused event by id in the current channel's schedule and returns the entry after
     * it; null when it is last or absent. Both the current channel and the focused event must be
     * set.
     */
    public EpgEvent getFocusedNextEvent(){
        List<EpgEvent> channelSchedules = getCurrentChannelObject().getChannelSchedules();
        for (int i = 0; i < channelSchedules.size(); i++) {
            if (channelSchedules.get(i).getId() == mFocusedEvent.getId() && i < channelSchedules.size() - 1) {
                return channelSchedules.get(i + 1);
            }
        }
        return null;
    }

    /**
     * Mirror of getFocusedNextEvent: the entry before the focused one, or null when it is first or
     * absent.
     */
    public EpgEvent getFocusedPreviousEvent(){
        List<EpgEvent> channelSchedules = getCurrentChannelObject().getChannelSchedules();
        for (int i = 0; i < channelSchedules.size(); i++) {
            if (channelSchedules.get(i).getId() == mFocusedEvent.getId() && i > 0) {
                return channelSchedules.get(i - 1);
            }
        }
        return null;
    }

    public Runnable getGoToHome() {
        return goToHome;
    }

    public boolean getIsResumeFromReloadEpg() {
        return isResumeFromReloadEpg;
    }

    public int getLastPlayChannelNumber() {
        return mLastPlayChannelNumber;
    }

    public Hashtable<Integer, MediaAsset> getNPVRSeries() {
        return npvrSeries;
    }

    public int getOpenReminderAssetId() {
        return openReminderAssetId;
    }

    public int getOpenReminderChNumber() {
        return openReminderChNumber;
    }

    public boolean getPaused() {
        return paused;
    }

    public ChannelEpg getPlayChannelObject() {
        return mPlayChannelObject;
    }

    public int getPlayChannelPosition() {
        return playChannelPosition;
    }

    public EpgEvent getPlayEvent() {
        return mPlayEvent;
    }

    public ChannelGroup2 getSelectedChannelList() {
        return selectedChannelList;
    }

    public long getSelectedTime() {
        return selectedTime;
    }

    public int getSmallEpgVisibilityStatus() {
        return smallEpgVisibilityStatus;
    }

    /**
     * Focus moves to the airing event before the selected time is reset to now and the view
     * scrolls to now.
     */
    public void goToToday(){
        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        calendar.setTime(new Date());
        focusToCurrentEvent();
        setSelectedTime(calendar.getTimeInMillis());
        getEpgView().scrollToNow();
    }

    /**
     * Counts the user as idle after more than 120000 ms (two minutes) since the last recorded
     * action and stores that in isIdle. The view scrolls to now only when idle and now lies in the
     * window before timelineEnd. Example: with the end at 18:00 and the user idle, now at 16:00
     * scrolls; now at 15:00 does not.
     */
    public void handleTimelineGoingOutsideOnIdleMode(long timelineEnd, long timelineStart){
        boolean nearTimelineEnd;
        long currentTimeMillis = System.currentTimeMillis();
        long idleTime = currentTimeMillis - lastUserActionTime;
        isIdle = idleTime > 120000;
        boolean isIdle = isIdle();
        // Within the 2.5 hours before the given end time
        if (currentTimeMillis > timelineEnd - 9000000 && currentTimeMillis <= timelineEnd) {
            nearTimelineEnd = true;
        } else {
            nearTimelineEnd = false;
        }
        if (currentTimeMillis >= timelineStart) {
            int order = currentTimeMillis < timelineEnd ? -1 : currentTimeMillis == timelineEnd ? 0 : 1;
        }
        if (isIdle && nearTimelineEnd) {
            getEpgView().scrollToNow();
        }
    }

    /**
     * True when the event's VOD asset id is among the ids loaded by loadNPVRItems or added by
     * addNpvrItem.
     */
    public boolean haveNpvr(EpgEvent epgEvent) {
        return npvrItems.contains(epgEvent.getVodAssetId());
    }

    public boolean isAllControlsVisible() {
        return allControlsVisible;
    }

    /**
     * Once channels are mapped, an event that has ended on a channel offering catch-up TV is
     * marked catch-up and true is returned; the mark stays on the event. Any other event, or any
     * event before channels load, reports its own flag. Example: a show that ended ten minutes ago
     * on a catch-up channel returns true.
     */
    public boolean isCatchup(EpgEvent epgEvent) {
        boolean catchupChannel;
        Hashtable<Integer, ChannelEpg> channelsMap = getChannelsMap();
        if (channelsMap != null) {
            ChannelEpg channelEpg = channelsMap.get(epgEvent.getChannelId());
            if (channelEpg == null || channelEpg.getTvServices() == null || !channelEpg.getTvServices().isCatchupTv()) {
                catchupChannel = false;
            } else {
                catchupChannel = true;
            }
            if (epgEvent.getEndTime() >= System.currentTimeMillis() || !catchupChannel) {
                return epgEvent.isCatchup();
            }
            epgEvent.setCatchup(true);
            return true;
        }
        return epgEvent.isCatchup();
    }

    public boolean isChangingPlayEvent() {
        return changingPlayEvent;
    }

    /**
     * Checks the id by value against the locked channels from the PIN view model; false without a
     * context or a locked list.
     */
    public boolean isChannelLocked(Integer channelId, Context context){
        ArrayList<Integer> channelIds;
        if (context != null) {
            ChannelGroup2 lockedChannels = changePinViewModel.getLockedChannels(context);
            if (lockedChannels != null && (channelIds = lockedChannels.getChannelIds()) != null) {
                for (Integer lockedId : channelIds) {
                    if (channelId.equals(lockedId)) {
                        return true;
                    }
                }
                return false;
            }
            return false;
        }
        return false;
    }

    /**
     * Both times are formatted down to the day in the default time zone, so this is true only
     * when the given time falls on the same calendar day as now.
     */
    public boolean isCurrentDay(long time){
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTimeInMillis(System.currentTimeMillis());
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String format = simpleDateFormat.format(calendar.getTime());
        String format2 = simpleDateFormat.format(calendar2.getTime());
        return format.equals(format2);
    }

    public boolean isEpgVisibleState() {
        return epgVisibleState;
    }

    public boolean isFullScrFromTvButton() {
        return fullScrFromTvButton;
    }

    public boolean isIdle() {
        return isIdle;
    }

    public boolean isOpenFromEpgDetail() {
        return openFromEpgDetail;
    }

    public boolean isPlayingCurrentEvent() {
        return isPlayingCurrentEvent;
    }

    /**
     * Compares by reference, so the focused and playing events must be the same object, not merely
     * share an id.
     */
    public boolean isPlayingNow(){
        return isPlayingNow && getFocusedEvent() == getPlayEvent();
    }

    public boolean isShouldPlayFirstPlayableChannel() {
        return shouldPlayFirstPlayableChannel;
    }

    public boolean isSplashVisible() {
        return isSplashVisible;
    }

    /**
     * Requests events for every row: the last index equals the channel count and is clamped to the
     * last row; with no rows nothing is requested.
     */
    public void loadAllChannelBatch(long time) {
        loadChannelsWindow(time, channels.size(), 0);
    }

    /**
     * Requests events only for rows visible in the view; nothing happens before the view is set.
     */
    public void loadChannelBatch(long time) {
        if (mEpgView == null) {
            return;
        }
        int lastVisibleChannelPosition = mEpgView.getLastVisibleChannelPosition();
        loadChannelsWindow(time, lastVisibleChannelPosition == 0 ? 1 : lastVisibleChannelPosition, mEpgView.getFirstVisibleChannelPosition());
    }

    /**
     * Subscribes to the recorded events; their ids replace npvrItems when they arrive.
     */
    public void loadNPVRItems(){
        if (channelsViewModel != null) {
            channelsViewModel.getNPVREvents().subscribe(this::invokeLoadNpvrItems);
        }
    }

    /**
     * Subscribes to the recorded series; they are merged into npvrSeries when they arrive.
     */
    public void loadNPVRSeries(){
        if (channelsViewModel != null) {
            channelsViewModel.getNPVRSeries().subscribe(this::invokeLoadNpvrSeries);
        }
    }

    public void removeNpvrItem(int id) {
        npvrItems.remove(id);
    }

    /**
     * Unlocks every channel that the age rule would lock for the current user.
     */
    public void resetPGRatingAllRestrictedChannels(){
        for (ChannelEpg channel : channels) {
            resetPGRatingAccessIfIsNecessary(channel);
        }
    }

    /**
     * Opens the pending carousel target. A started event is looked up in its channel by id, then
     * as the channel's airing event, then by scanning every row against the details URL; if none
     * matches, public channels are fetched again. A future event opens from the channel's index
     * or, failing that, is fetched by id first.
     */
    public void selectCarouselElement(){
        if (carouselElement == null) {
            return;
        }
        channelsLoaded = false;
        long currentTimeMillis = System.currentTimeMillis();
        // Events that have already started take this branch; future ones skip to the code after
        // it.
        if (EpgItem.convertDateToLong(carouselElement.getEventStartTime()) <= currentTimeMillis) {
            if (carouselElement.getChannelId() != 0) {
                ChannelEpg channelEpg = channelsMap.get(carouselElement.getChannelId());
                if (channelEpg != null) {
                    EpgEvent epgEvent = channelEpg.getIndexedEvents().get(carouselElement.getEpgEventId());
                    if (epgEvent != null) {
                        channelsLoaded = true;
                        setFocusedEvent(epgEvent);
                        epgClickListener.onChangeFocusedEvent(epgEvent);
                        getEpgClickListener().onEventClicked(0, 0, getFocusedEvent());
                        getEpgView().selectChannelByIdScrollY(channelEpg.getContentId());
                        getEpgView().scrollToFocuedEvent();
                        return;
                    } else if (channelEpg.getChannelSchedules().size() > 0) {
                        for (EpgEvent epgEvent2 : channelEpg.getChannelSchedules()) {
                            if (epgEvent2.isCurrent()) {
                                channelsLoaded = true;
                                setFocusedEvent(epgEvent2);
                                epgClickListener.onChangeFocusedEvent(epgEvent2);
                                getEpgClickListener().onEventClicked(0, 0, getFocusedEvent());
                                getEpgView().selectChannelByIdScrollY(channelEpg.getContentId());
                                getEpgView().scrollToFocuedEvent();
                                return;
                            }
                        }
                    }
                }
            }
            if (mEpgData != null) {
                int i = 0;
                while (i < mEpgData.getChannelCount()) {
                    // A details URL containing "epg" is matched against event ids; any other is
                    // matched against the row's channel id and opens that channel's airing event.
                    // Matching is by substring of the URL.
                    if (carouselElement.getDetailsUrl().contains("epg")) {
                        for (EpgEvent epgEvent3 : mEpgData.getChannel(i).getChannelSchedules()) {
                            if (carouselElement.getDetailsUrl().contains("" + epgEvent3.getId())) {
                                openEpgEventFromCarouselElement(mEpgData.getChannel(i), epgEvent3);
                                return;
                            }
                        }
                    } else if (carouselElement.getDetailsUrl().contains("" + mEpgData.getChannel(i).getId())) {
                        for (EpgEvent epgEvent4 : mEpgData.getChannel(i).getChannelSchedules()) {
                            if (epgEvent4.isCurrent()) {
                                openEpgEventFromCarouselElement(mEpgData.getChannel(i), epgEvent4);
                                return;
                            }
                        }
                    }
                    i++;
                }
            }
            // No match yet, so channels are fetched again; the element stays set and the next
            // schedule response retries it.
            channelsViewModel.fetchPublicChannels(getSelectedTime());
            return;
        }
        // Future events need a channel id; without one, or without that channel in the map,
        // nothing opens.
        if (carouselElement.getChannelId() == 0) {
            return;
        }
        ChannelEpg channelEpg = channelsMap.get(carouselElement.getChannelId());
        if (channelEpg == null) {
            return;
        }
        EpgEvent indexedEvent = channelEpg.getIndexedEvents().get(carouselElement.getEpgEventId());
        if (indexedEvent != null) {
            openFutureEvent(channelEpg, indexedEvent);
            return;
        }
        // Not yet loaded: fetch the event by id, append it to the channel and open it; errors are
        // dropped.
        channelsViewModel.getEPGEvent(carouselElement.getEpgEventId()).subscribe(event -> invokeOpenFutureEvent(channelEpg, event), EpgController::ignoreCarouselError);
    }

    /**
     * Needs a current channel and a focused event; stays put on the last row.
     */
    public void selectNextChannel(){
        if (getCurrentChannel() == null || getFocusedEvent() == null) {
            return;
        }
        if (getFocusedChannelPosition() < getEpgData().getChannelCount() - 1) {
            mFocusedChannelPosition++;
            focusOnVisibleProgram(getEpgData().getChannel(getFocusedChannelPosition()), getFocusedChannelPosition());
        }
    }

    /**
     * Needs a current channel and a focused event; stays put on the first row.
     */
    public void selectPrevChannel() {
        if (getCurrentChannel() == null || getFocusedEvent() == null) {
            return;
        }
        if (getFocusedChannelPosition() > 0) {
            mFocusedChannelPosition--;
            focusOnVisibleProgram(getEpgData().getChannel(getFocusedChannelPosition()), getFocusedChannelPosition());
        }
    }

    /**
     * Applies the filter to the data store, then redraws; filters other than all also refresh the
     * scroll position after the redraw.
     */
    void selectFilter(int filterId) {
        mEpgData.setFilter(filterId);
        if (filterId == R.id.item_all) {
            mEpgView.recalculateAndRedraw(false);
            mEpgView.recalculateAndRedraw(false);
            return;
        }

        mEpgView.recalculateAndRedraw(false);
        mEpgView.refreshScroll();
    }

    public void setAllControlsVisible(boolean allControlsVisible) {
        this.allControlsVisible = allControlsVisible;
    }

    public void setAppManager(UserSession userSession) {
        appManager = userSession;
    }

    public void setCarouselElement(CarouselElement carouselElement) {
        this.carouselElement = carouselElement;
    }

    public void setChangePinViewModel(ChangePinViewModel changePinViewModel) {
        this.changePinViewModel = changePinViewModel;
    }

    public void setChangingPlayEvent(boolean changingPlayEvent) {
        this.changingPlayEvent = changingPlayEvent;
    }

    public void setChannelChangePopup(PopupWindow popupWindow) {
        this.channelChangePopup = popupWindow;
    }

    public void setChannelChangePreviewTimer(CountDownTimer countDownTimer) {
        this.channelChangePreviewTimer = countDownTimer;
    }

    public void setChannelChangePreviewToastView(ChannelChangePreviewToastView channelChangePreviewToastView) {
        this.channelChangePreviewToastView = channelChangePreviewToastView;
    }

    public void setChannels(ArrayList<ChannelEpg> arrayList) {
        channels = arrayList;
    }

    public void setChannelsViewModel(ChannelsViewModel channelsViewModel) {
        this.channelsViewModel = channelsViewModel;
    }

    public void setCurrentChannel(String currentChannel) {
        mCurrentChannel = currentChannel;
    }

    /**
     * Every change re-applies the age rule to the new channel; null passes through and checks
     * nothing.
     */
    public void setCurrentChannelObject(ChannelEpg channelEpg) {
        mCurrentChannelObject = channelEpg;
        checkPGRatingAccess(channelEpg);
    }

    public void setEpgClickListener(EPGEventListener epgClickListener) {
        this.epgClickListener = epgClickListener;
    }

    public void setEpgView(EPG epgView) {
        mEpgView = epgView;
    }

    public void setEpgVisibleState(boolean epgVisibleState) {
        this.epgVisibleState = epgVisibleState;
    }

    public void setFocusedChannelPosition(int position) {
        mFocusedChannelPosition = position;
    }

    /**
     * Null clears focus without notifying the listener or scrolling. Otherwise the listener shows
     * the event, its channel becomes current through channelsMap, and the view scrolls to now for
     * an airing event and then to the event itself; the listener, map and view must be set.
     */
    public void setFocusedEvent(EpgEvent epgEvent){
        mFocusedEvent = epgEvent;
        if (mFocusedEvent == null) {
            return;
        }
        epgClickListener.updateInfo(epgEvent);
        setCurrentChannelObject(channelsMap.get(epgEvent.getChannelId()));
        if (epgEvent.isCurrent()) {
            getEpgView().scrollToNow();
        }
        getEpgView().scrollToFocuedEvent();
    }

    public void setFullScrFromTvButton(boolean fullScrFromTvButton) {
        this.fullScrFromTvButton = fullScrFromTvButton;
    }

    public void setGoToHome(Runnable runnable) {
        goToHome = runnable;
    }

    public void setIsResumeFromReloadEpg(boolean isResumeFromReloadEpg) {
        this.isResumeFromReloadEpg = isResumeFromReloadEpg;
    }

    public void setLastPlayChannelNumber(int channelNumber) {
        mLastPlayChannelNumber = channelNumber;
    }

    public void setLastUserActionTime(long time) {
        lastUserActionTime = time;
    }

    public void setNowTimeLineVisible(boolean visible) {
        isNowTimeLineVisible = visible;
    }

    public void setOpenFromEpgDetail(boolean openFromEpgDetail) {
        this.openFromEpgDetail = openFromEpgDetail;
    }

    public void setOpenReminderAssetId(int assetId) {
        openReminderAssetId = assetId;
    }

    public void setOpenReminderChNumber(int chNumber) {
        openReminderChNumber = chNumber;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    /**
     * Stores the channel number in preferences unless the rights are missing or "preview", and
     * records the previous number when the number changes. Example: playing 5 then 7 sets the last
     * number to 5; 7 again, or null, keeps it. The play channel is replaced even with null.
     */
    public void setPlayChannelObject(ChannelEpg channelEpg) {
        if (channelEpg != null && channelEpg.getVisibilityRights() != null && !channelEpg.getVisibilityRights().equalsIgnoreCase("preview")) {
            AppPreferences.setSelectedChannelNumber(channelEpg.getNumber());
        }
        if (!(mPlayChannelObject == null || channelEpg == null || channelEpg.getNumber() == mPlayChannelObject.getNumber())) {
            mLastPlayChannelNumber = mPlayChannelObject.getNumber();
        }
        mPlayChannelObject = channelEpg;
    }

    /**
     * Plays the airing event of the channel at that index through setPlayEvent, which also sets
     * playChannelPosition; an out-of-range index or a channel with nothing airing changes nothing.
     */
    public void setPlayChannelPosition(int position) {
        if (channels.size() > position) {
            ChannelEpg channelEpg = channels.get(position);
            if (channelEpg == null) {
                return;
            }
            for (EpgEvent epgEvent : channelEpg.getChannelSchedules()) {
                if (epgEvent.isCurrent()) {
                    setPlayEvent(epgEvent);
                    return;
                }
            }
        }
    }

    /**
     * Null clears the current channel object, not the play channel. Otherwise the event's channel
     * is found by id in channels and becomes the play channel with its index; a preview channel
     * also moves the focused row there. If no channel matches, only the event changes.
     */
    public void setPlayEvent(EpgEvent epgEvent){
        mPlayEvent = epgEvent;
        if (mPlayEvent == null) {
            setCurrentChannelObject(null);
            return;
        }
        int i = 0;
        Iterator<ChannelEpg> it = getChannels().iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            ChannelEpg next = it.next();
            if (next.getId() == epgEvent.getChannelId()) {
                setPlayChannelObject(next);
                playChannelPosition = i;
                String visibilityRights = next.getVisibilityRights();
                if (visibilityRights != null && visibilityRights.equalsIgnoreCase("preview")) {
                    mFocusedChannelPosition = i;
                    return;
                }
                return;
            }
            i++;
        }
    }

    public void setPlayingCurrentEvent(boolean playingCurrentEvent) {
        isPlayingCurrentEvent = playingCurrentEvent;
    }

    public void setPlayingNow(boolean playingNow) {
        isPlayingNow = playingNow;
    }

    public void setSelectedChannelList(ChannelGroup2 channelGroup2) {
        selectedChannelList = channelGroup2;
    }

    public void setSelectedTime(long time) {
        selectedTime = time;
    }

    public void setShouldPlayFirstPlayableChannel(boolean shouldPlay) {
        shouldPlayFirstPlayableChannel = shouldPlay;
    }

    // The passed status is ignored; the small EPG is always set to closed.
    public void setSmallEpgVisibilityStatus(int status) {
        status = 2;
        smallEpgVisibilityStatus = status;
    }

    public void setSplashVisible(boolean visible) {
        isSplashVisible = visible;
    }

    /**
     * Re-applies the age rule to every channel, only when the session has a user.
     */
    public void setupPgRatingLockedChannels(){
        if (getAppManager().getUser() != null) {
            for (ChannelEpg channel : getChannels()) {
                checkPGRatingAccess(channel);
            }
        }
    }

    /**
     * Shows a non-cancelable dialog titled with the item and counts down from nowTime to the
     * asset's licensing window start. When the count ends the dialog closes and timeListener
     * receives the item with 1; pressing OK cancels the count, so the listener is then never
     * called.
     */
    public void showFutureEventDialog(final Activity activity, DateTime nowTime, final EpgItem epgItem, final MediaAsset mediaAsset, final TimeListener<EpgItem> timeListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(epgItem.getTitle());
        builder.setMessage("");
        final AlertDialog show = builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int which) {
                dialogInterface.dismiss();
                if (liveStartCountdownTimer != null) {
                    liveStartCountdownTimer.cancel();
                    liveStartCountdownTimer = null;
                }
            }
        })
        .setCancelable(false).show();
        long timeMillis;
        long licensingWindowStart;
        // The asset's start date takes precedence; otherwise the title's licensing window start is
        // parsed as an instant.
        if (mediaAsset.getStartDate() != null) {
            licensingWindowStart = mediaAsset.getStartDate().getMillis();
            timeMillis = nowTime.getMillis();
        } else {
            licensingWindowStart = Instant.parse(mediaAsset.getTitle().getLicensingWindowStart()).getMillis();
            timeMillis = nowTime.getMillis();
        }
        // A start at or before nowTime gives a duration of zero or less, and Android's
        // CountDownTimer then runs onFinish straight away on start.
        long duration = licensingWindowStart - timeMillis;
        CountDownTimer countDownTimer = liveStartCountdownTimer;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        liveStartCountdownTimer = new CountDownTimer(duration, 1000){
            @Override
            public void onTick(long remaining) {
                isLiveCountdownTimerRunning = true;
                // A UTC calendar reads the remaining time as an offset from the epoch, so minute
                // (field 12) and second (field 13) come out without a zone shift, while hours come
                // from total milliseconds and can pass 24. Example: 3725000 ms shows 01:02:05.
                Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"), Locale.getDefault());
                calendar.setTimeInMillis(Long.parseLong(String.valueOf(remaining)));
                show.setMessage(activity.getString(R.string.fragment_open_video_live_starts_in, String.format(Locale.getDefault(), "%02d:%02d:%02d", Long.valueOf(calendar.getTimeInMillis() / 3600000), Integer.valueOf(calendar.get(12)), Integer.valueOf(calendar.get(13)))));
            }

            @Override
            public void onFinish() {
                isLiveCountdownTimerRunning = false;
                show.dismiss();
                liveStartCountdownTimer = null;
                timeListener.onClick(epgItem, 1);
            }
        }.start();
    }
}
