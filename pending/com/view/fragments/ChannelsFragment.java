/*
 * Hosts the program guide grid next to an embedded video player and turns guide clicks,
 * remote-control keys and lifecycle callbacks into playback. Guide callbacks arrive at
 * epgListener, which builds a PlaybackRequest from a program, checks the parental lock and calls
 * startPlaybackRequest, which stores the request and hands it to the player and PlayerViewModel.
 * The key handler's behaviour depends on two pieces of state: a mode code kept in the EpgManager
 * (0 channel list, 1 player, 2 default) and the static channelListActive flag. Channel-group
 * filtering swaps the manager's channel lists and caches the full lists first, so onPause can put
 * them back.
 */
package com.view.fragments;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import c8.ChannelListViewModel;
import c8.EpgViewModel;
import c8.ParentalControlViewModel;
import c8.PlayerViewModel;

import com.cotel.tv.R;
import com.syvitra.epg.EPG;
import com.syvitra.epg.EPGEventPreview;
import com.model.CatchupInfo;
import com.model.ChannelGroup;
import com.model.PlaybackRequest;
import com.model.epg.Channel;
import com.model.epg.EpgCallback;
import com.model.epg.EpgItem;
import com.model.epg.EpgProgram;
import com.network.requests.StreamRequest.PlaybackSource;
import com.player.VideoPlayerView;
import com.view.activities.MainActivity;
import com.obrora.ChannelSearchView;
import com.obrora.PinDialog;

import d1.ChannelGroupAdapter;

import f2.AppComponent;

import i2.EpgRefreshEvent;
import i2.HideChannelsEvent;
import i2.KeyPressEvent;
import i2.OpenEpgEvent;
import i2.PlaybackEvent;
import i2.PreviewClosedEvent;
import i2.RemoteKeyEvent;
import i2.ShowPlayerEvent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import n7.EpgEventListener;
import n7.EpgManager;

import q7.PlaybackController;

import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.DateTime;

import z7.DebugLog;
import z7.DialogUtils;
import z7.KeyboardHelper;
import z7.SettingsStore;
import z7.ViewUtils;

import z9.EventBusWrapper;
import z9.Subscribe;

public class ChannelsFragment extends BaseFragment {
    /**
     * Mode codes stored through epgManager.setSmallEpgVisibilityStatus and compared in
     * hideSmallEpgOverlay and onRemoteControlEventEvent. 0 routes keys to the channel-list branch,
     * 1 to the player branch, and 2 to the default branch. Nothing in this class reassigns them,
     * so they work as constants.
     */
    private int stateChannelList = 0;
    private int statePlayer = 1;
    private int stateDefault = 2;
    PlaybackController playbackController;
    EpgManager epgManager;
    /**
     * Static, so every instance and every caller of isSmallEpgVisible sees the same value. It is
     * true while the guide is shown at full opacity and keys navigate the grid. expandVideoPlayer
     * and the green or centre keys set it false, and showSmallEpg and resetEpgSelection set it
     * back.
     */
    public static boolean channelListActive = true;
    /**
     * Only startPlaybackRequest sets this, and onPlayPressed clears it. startPlayback reads it
     * without a null check, so it must be assigned first. While it is non-null, onItemSelected
     * stops after updating the preview and never auto-starts playback.
     */
    private PlaybackRequest currentPlaybackRequest;
    /**
     * Starts at 2 and nothing here changes it; getCurrentTab only reports it.
     */
    private int currentTab = 2;
    /**
     * Auto-hide countdown (5 s, 1 s ticks) that startSmallEPGTimer recreates on each
     * KeyPressEvent. onPause cancels it and sets it to null.
     */
    private CountDownTimer smallEpgTimer = null;
    /**
     * Digits typed on the remote, at most four. The 3-second timer created per digit key parses
     * and clears them.
     */
    private String channelNumberInput = "";
    /**
     * Set through setCatchupInfo before the view is created. When non-null, onCreateView shows the
     * black loading overlay and onActivityCreated moves the timeline. The EpgRefreshEvent handler
     * clears it once the EPG has loaded.
     */
    private CatchupInfo catchupInfo = null;
    private Unbinder unbinder;


    /**
     * The host Activity, cast in onAttach. onTimeChanged forwards timeline changes to it. It is
     * null after onDetach.
     */
    private EpgCallback<EpgItem> epgCallback;
    /**
     * Null until setupChannelChooser builds it; setChannelListFocusable does nothing while it is
     * null. Each call to setupChannelChooser replaces it.
     */
    private ChannelGroupAdapter channelGroupAdapter = null;


    @BindView(R.id.channelListChooser)
    RecyclerView channelListChooser;
    private ChannelListViewModel channelListViewModel;


    private PlayerViewModel playerViewModel;
    @BindView(R.id.channel_number)
    TextView txtChannelNumbers;
    @BindView(R.id.channelNumbers)
    RelativeLayout layoutChannelNumbers;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.searchView)
    ChannelSearchView channelSearchView;
    @BindView(R.id.carouselElementLoadingBlackOverlay)
    View carouselElementLoadingBlackOverlay;

    /**
     * allChannels, allEventRows and channelsById are filled together by the first
     * applyChannelGroupFilter call that finds EPG channels. From then on they hold the unfiltered
     * data: filtered lists are built from channelsById, and the full lists are restored for the
     * "all channels" group and in onPause.
     */
    private List<Channel> allChannels = null;
    private List<List<EpgProgram>> allEventRows = null;
    private Hashtable<Integer, Channel> channelsById = null;
    /**
     * Receives the grid's click callbacks and the manager's event callbacks; onCreateView
     * registers it with both. playSelectedChannel also reaches onProgramClick through the
     * manager's registered listener.
     */
    EpgEventListener epgListener = new EpgEventListener() {
        // Called when a guide item is selected. It copies the channel name onto the item and
        // updates the preview panel. It auto-plays only while no request has started yet. The rule
        // is: a live or future program plays the channel stream; a past program with a catchup URL
        // plays catchup; a past program without one re-enters this method with the channel's live
        // program.
        @Override
        public void onItemSelected(EpgItem item) {

            if (item == null) {
                return;
            }

            // Matches on channel id without breaking out of the loop, so if ids repeat, the last
            // matching channel's name wins.
            for (Channel channel : epgManager.getChannels()) {
                if (channel.getId() == item.getChannelId()) {
                    item.setChannelName(channel.getName());
                }
            }

            // Only programs reach the preview panel. While the guide is active, the search view
            // also gets the current channel list, and a click on a search result scrolls the grid
            // to that channel.
            if (item instanceof EpgProgram) {
                if (channelListActive) {
                    eventData.setVisibility(View.VISIBLE);
                    channelSearchView.setVisibility(View.VISIBLE);
                    channelSearchView.setChannelList(epgManager.getChannels());
                    channelSearchView.setSearchChannelClickListener(new ChannelSearchView.OnSearchChannelClickListener() {
                        @Override
                        public void onChannelClick(Channel channel) {
                            epgManager.getEpgView().scrollToChannel(channel.getId());
                        }
                    });
                }
                eventData.setData((EpgProgram) item);
            }

            // After the first request has started, later selections only refresh the preview and
            // never start playback.
            if (currentPlaybackRequest != null) {
                return;
            }

            PlaybackRequest request = new PlaybackRequest(item);

            if (currentPlaybackRequest != null && currentPlaybackRequest.getId() != request.getId()) {
                return;
            }

            boolean playPending = false;

            DateTime now = new DateTime();

            // For a locked channel, checkAndApplyPinLock has already shown the PIN prompt and
            // stopped the player. Instead of starting playback, the first unlocked channel's live
            // program is recorded as playing.
            if (checkAndApplyPinLock(((EpgProgram) item).getChannelId())) {
                playNextUnlockedEvent((EpgProgram) item);
                return;
            }

            // Example: a program that started an hour ago with an empty catchup URL skips both
            // branches. The loop then finds the channel's live program and recurses.
            // currentPlaybackRequest is still null, so the recursive call starts the channel
            // stream, while this outer call leaves playPending false.
            if (((EpgProgram) item).isLive() || now.isBefore(request.getStartTime())) {
                request.setSource(PlaybackSource.CHANNEL);
                request.setChannelId(item.getChannelId());
                playPending = startPlaybackRequest(request);
            } else if (!((EpgProgram) item).getCatchupUrl().isEmpty()) {
                request.setSource(PlaybackSource.CATCHUP);
                request.getStream().setCatchupUrl(((EpgProgram) item).getCatchupUrl());
                playPending = startPlaybackRequest(request);
            } else {

                for (Channel channel : epgManager.getChannels()) {
                    if (channel.getId() == item.getChannelId()) {
                        for (EpgProgram ev : channel.getPrograms()) {
                            if (ev.isLive()) {
                                onItemSelected(ev);
                            }
                        }
                    }
                }
            }
            // The playing program changes only when startPlaybackRequest accepted the request. It
            // returns false when the same non-channel request is already current.
            if (playPending) {
                if (item instanceof EpgProgram) {
                    epgManager.setPlayingProgram((EpgProgram) item);
                }
            }
        }

        // Handles a click on a program cell, and any replay that goes through playSelectedChannel
        // (which passes zeros for the ids; only the program is read). It resets the player, picks
        // a stream type, checks the lock, and then either offers the upcoming-event dialog,
        // expands the player, or plays the program.
        @Override
        public void onProgramClick(int channelId, int eventId, EpgProgram selectedEvent) {

            // The reset happens before the preview and lock checks, so a click that returns early
            // still leaves the player reset.
            videoPlayer.resetPlayer();

            List<Channel> channels = epgManager.getEpgData().getChannels();

            // The manager's fallback channel is used when no channel in the EPG data has the
            // program's channel id. Its stream type and id then drive the checks below.
            EpgItem channel = epgManager.getFallbackChannel();

            for (Channel channelItem : channels) {
                if (channelItem.getId() == selectedEvent.getChannelId()) {
                    channel = channelItem;
                    break;
                }
            }

            // The program's own stream type wins; the channel's type is used only when the program
            // has none. A "preview" type, in any letter case, shows a notice and plays nothing.
            String programSource = selectedEvent.getStreamType() == null ? channel.getStreamType() : selectedEvent.getStreamType();

            if (programSource != null && programSource.equalsIgnoreCase("preview")) {
                videoPlayer.showPreviewNotice();
                return;
            }

            DateTime now = new DateTime();

            for (Channel chan : epgManager.getChannels()) {
                if (chan.getId() == selectedEvent.getChannelId()) {
                    selectedEvent.setChannelName(chan.getName());
                }
            }

            // For a locked channel, the grid marks the event locked (the id is passed as a
            // string). A fallback program is chosen only when nothing is playing yet, so an
            // existing playback is kept.
            boolean isChannelLocked = checkAndApplyPinLock(channel.getId());
            if (isChannelLocked) {
                epgManager.getEpgView().showLockedEvent("" + selectedEvent.getId());
                if (epgManager.getPlayingProgram() == null) {
                    playNextUnlockedEvent(selectedEvent);
                }
                return;
            }

            PlaybackRequest request = new PlaybackRequest(selectedEvent);

            // Future program: channelListActive is made to match whether the channel-change
            // preview toast is on screen, and the upcoming-event dialog is shown. If the dialog
            // returns a program, playProgramEvent runs with the same now and request, and treats
            // the future start as a channel request.
            if (now.isBefore(request.getStartTime())) {

                if (epgManager.getChannelChangePreviewToastView() != null && epgManager.getChannelChangePreviewToastView().isShown()) {
                    channelListActive = false;
                } else {
                    channelListActive = true;
                }

                epgManager.showUpcomingEventDialog(((Activity) getContext()), now, selectedEvent, request, new EpgCallback<EpgItem>() {
                    @Override
                    public void onItemResult(EpgItem item, int requestCode) {
                        if (item instanceof EpgProgram) {
                            playProgramEvent((EpgProgram) item, now, request);
                        }
                    }

                    @Override
                    public void onTimeUpdate(long instant) {

                    }
                });

            } else {

                // Clicking the program that is already current expands the player instead of
                // restarting the stream, but only for programs not typed LIVE. Live programs are
                // always passed to playProgramEvent.
                if (currentPlaybackRequest != null && currentPlaybackRequest.getId() == request.getId() && selectedEvent.getType() != EpgItem.Type.LIVE) {
                    expandVideoPlayer();
                } else {
                    playProgramEvent(selectedEvent, now, request);
                }
            }
        }

        // Replays the manager's playing program with the same live or future versus catchup rule
        // as onItemSelected. It clears currentPlaybackRequest first, so startPlaybackRequest
        // cannot reject the replay as a duplicate catchup request. A past program without a
        // catchup URL does nothing.
        @Override
        public void onPlayPressed() {
            DebugLog.log(getClass(), "play");

            if (epgManager.getPlayingProgram() != null) {
                currentPlaybackRequest = null;

                EpgProgram current = epgManager.getPlayingProgram();
                PlaybackRequest request = new PlaybackRequest(current);
                DateTime now = new DateTime();

                if (current.isLive() || now.isBefore(request.getStartTime())) {
                    request.setSource(PlaybackSource.CHANNEL);
                    request.setChannelId(current.getChannelId());
                    startPlaybackRequest(request);
                } else if (!current.getCatchupUrl().isEmpty()) {
                    request.setSource(PlaybackSource.CATCHUP);
                    request.getStream().setCatchupUrl(current.getCatchupUrl());
                    startPlaybackRequest(request);
                }
            }
        }

        // Stores the new timeline time, refreshes the grid for the stored value, and forwards it
        // to the host through epgCallback. epgCallback is null after onDetach.
        @Override
        public void onTimeChanged(long instant) {
            epgManager.setTimelineTime(instant);
            epgManager.refreshEpg(epgManager.getTimelineTime());
            epgCallback.onTimeUpdate(epgManager.getTimelineTime());
        }

        @Override
        public void onDateChanged(long instant) {

        }

        @Override
        public void onRefresh() {

        }

        // Focus only updates the preview panel; it never starts playback.
        @Override
        public void onProgramFocused(EpgItem item) {
            if (item != null && eventData != null && item instanceof EpgProgram) {
                eventData.setData((EpgProgram) item);
            }
        }

        // Acts only if the channel has a live program. In that case it shows the upcoming-event
        // dialog for the chosen item, with a request built from that item, and then runs
        // onItemSelected for the first live program found. A channel without a live program leaves
        // everything unchanged.
        @Override
        public void onProgramSelected(EpgProgram item, Channel channel) {

            DateTime now = new DateTime();
            List<EpgProgram> events = channel.getPrograms();

            for (EpgProgram event : events) {
                if (!event.isLive()) {
                    continue;
                }
                PlaybackRequest request = new PlaybackRequest(item);
                channelListActive = true;
                epgManager.showUpcomingEventDialog((Activity) ChannelsFragment.this.getContext(), now, item, request, new EpgCallback<EpgItem>() {
                    @Override
                    public void onItemResult(EpgItem item, int requestCode) {
                        if (item instanceof EpgProgram) {
                            playProgramEvent((EpgProgram) item, now, request);
                        }
                    }

                    @Override
                    public void onTimeUpdate(long instant) {

                    }
                });
                onItemSelected(event);
                break;
            }
        }

        // Unlike onTimeChanged, scrolling only records the time; it does not refresh the grid or
        // notify the host.
        @Override
        public void onScrollChanged(long instant, long duration) {
            epgManager.setTimelineTime(instant);
        }

    };

    /*----------------------------------------------- Functions -----------------------------------------------*/

    private void hideSmallEpgOverlay() {

        // Closes whatever overlay the current mode has open. It first points the selected index at
        // the playing channel. The match uses object identity (==), so it needs the same Channel
        // instance to be in the channel list.
        for (Channel chan : epgManager.getChannels()) {
            if (chan == epgManager.getPlayingChannel()) {
                epgManager.setSelectedChannelIndex(epgManager.getChannels().indexOf(chan));
            }
        }

        // Mode 1 (player) resets to default only when the toast was shown. Mode 0 (channel list)
        // always resets to default. Any other mode hides the controls when the options container
        // is not INVISIBLE or the mode is not 2. Each branch posts PreviewClosedEvent when it
        // closes something.
        boolean isPlayer = (epgManager.getSmallEpgVisibilityStatus()) == statePlayer;
        boolean isChannelList = (epgManager.getSmallEpgVisibilityStatus()) == (stateChannelList);
        boolean isDefaultPlayer = (epgManager.getSmallEpgVisibilityStatus()) == (stateDefault);

        if (isPlayer) {
            if (epgManager.getChannelChangePreviewToastView().isShown()) {
                epgManager.getChannelChangePreviewToastView().dismiss();
                videoPlayer.hideControls();
                epgManager.setSmallEpgVisibilityStatus(stateDefault);
                EventBusWrapper.getInstance().post(new PreviewClosedEvent());
            }
        } else if (isChannelList) {
            epgManager.setSmallEpgVisibilityStatus(stateDefault);

            if (epgManager.getChannelChangePreviewToastView() != null) {
                if (epgManager.getChannelChangePreviewToastView().isShown()) {
                    epgManager.getChannelChangePreviewToastView().dismiss();
                    videoPlayer.hideControls();
                    EventBusWrapper.getInstance().post(new PreviewClosedEvent());
                }
            }


        } else if (videoPlayer.getVideoOptionsContainer().getVisibility() != View.INVISIBLE || !isDefaultPlayer) {
            videoPlayer.hideControls();
            if (epgManager.getChannelChangePreviewToastView() != null && epgManager.getChannelChangePreviewToastView().isShown()) {
                epgManager.getChannelChangePreviewToastView().dismiss();
            }
            EventBusWrapper.getInstance().post(new PreviewClosedEvent());
        }

    }

    /**
     * Switches to full-screen player mode. The guide, the choosers and the left panel are faded to
     * alpha 0 and the player padding is removed. showSmallEpg reverses these steps.
     */
    private void expandVideoPlayer() {

        channelListActive = false;

        ViewUtils.setAlpha(this.choosersHolder, 0f);
        ViewUtils.setAlpha(this.epgManager.getEpgView(), 0f);
        ViewUtils.setAlpha(this.leftPlayerViewLayout, 0f);
        ViewUtils.setPadding(this.videoPlayerViewLayout, 0, 0, 0, 0);

        eventData.setVisibility(View.INVISIBLE);
        channelSearchView.setVisibility(View.INVISIBLE);

        // Only when the controls are hidden does this show them, switch to player mode and post
        // ShowPlayerEvent. That event is turned into a KeyPressEvent, which starts the auto-hide
        // timer.
        if (!videoPlayer.areControlsVisible()) {

            videoPlayer.showControls();
            epgManager.setSmallEpgVisibilityStatus(statePlayer);
            EventBusWrapper.getInstance().post(new ShowPlayerEvent());
        }

    }

    /**
     * A channel counts as locked only when the view model has not granted access to it and its id
     * is in the locked group's id list. A missing group or a null id list means unlocked.
     */
    private boolean isChannelLocked(Integer channelId) {
        boolean unlocked = this.parentalControlViewModel.isAccessGranted(channelId);
        if (unlocked) {
            return false;
        }
        Context ctx = requireContext();
        if (ctx != null) {
            ChannelGroup lockedGroup = this.parentalControlViewModel.getLockedChannelGroup(ctx);



            if (lockedGroup != null) {
                ArrayList<Integer> channels = lockedGroup.getChannelIds();
                if (channels != null) {
                    for (Integer value : channels) {
                        // Objects.equals compares the boxed Integer values. A == test would
                        // compare references, and would fail for ids outside the small-integer
                        // cache.
                        if (Objects.equals(channelId, value)) {
                            return true;
                        }
                    }
                }
            }
        }

        return false;
    }

    /**
     * PIN success callback for the guide branch of the key handler. It grants the selected
     * program's channel access until now plus accessDuration, hides the PIN prompt, clears the
     * lock flag and replays the selected program. grantAccessFromChooser and grantAccessFromDpad
     * do the same steps for the channel-list and default branches.
     */
    private void grantAccessForCurrent() {
        EpgProgram current = this.epgManager.getSelectedProgram();
        Date until = new Date(new Date().getTime() + ParentalControlViewModel.accessDuration);
        this.parentalControlViewModel.setAccessUntil(current.getChannelId(), until);
        this.videoPlayer.setEnterPinVisible(false);
        this.parentalControlViewModel.setLocked(false);
        playSelectedChannel();
    }

    private void grantAccessFromChooser() {
        EpgProgram current = this.epgManager.getSelectedProgram();
        Date until = new Date(new Date().getTime() + ParentalControlViewModel.accessDuration);
        this.parentalControlViewModel.setAccessUntil(current.getChannelId(), until);
        this.videoPlayer.setEnterPinVisible(false);
        this.parentalControlViewModel.setLocked(false);
        playSelectedChannel();
    }

    private void grantAccessFromDpad() {
        EpgProgram current = this.epgManager.getSelectedProgram();
        Date until = new Date(new Date().getTime() + ParentalControlViewModel.accessDuration);
        this.parentalControlViewModel.setAccessUntil(current.getChannelId(), until);
        this.videoPlayer.setEnterPinVisible(false);
        this.parentalControlViewModel.setLocked(false);
        playSelectedChannel();
    }

    /**
     * Re-applies a freshly loaded group only when its guid matches the active group's, ignoring
     * letter case. It then replaces the active group object, so changed channel ids take effect.
     * Other groups are ignored. The caller schedules this only after checking that an active group
     * exists.
     */
    private void applyGroupIfActive(ChannelGroup group) {
        String channelGuid = group.getGuid();
        String activeGuid = this.epgManager.getActiveChannelGroup().getGuid();

        if (channelGuid.equalsIgnoreCase(activeGuid)) {
            this.epgManager.setActiveChannelGroup(group);
            applyChannelGroupFilter(group);
            this.channelGroupAdapter.refresh();
            return;
        }
    }

    /**
     * Computes the lock once and pushes it to both the player and the view model. Locked:
     * togglePlayback, then stop and hide the controls. Unlocked: clear the stop flag and resume.
     * The result is returned so callers can skip playback for locked channels.
     */
    private boolean checkAndApplyPinLock(Integer channelId) {
        boolean locked = isChannelLocked(channelId);
        if (this.videoPlayer != null) {

            this.videoPlayer.setEnterPinVisible(locked);
            if (locked) {
                this.videoPlayer.togglePlayback();
                this.videoPlayer.setShouldStopPlayback(true);
                this.videoPlayer.hideControls();
            } else {
                this.videoPlayer.setShouldStopPlayback(false);
                this.videoPlayer.resumePlayback();
            }

        }
        this.parentalControlViewModel.setLocked(locked);
        return locked;
    }

    /**
     * Replays the selected program through the manager's registered listener, which here is
     * epgListener.onProgramClick. Until onActivityCreated sets the EPG view model, it returns
     * without playing. It returns true in both cases.
     */
    private boolean playSelectedChannel() {

        if (epgManager.getEpgViewModel() == null)
            return true;

        epgManager.getEpgEventListener().onProgramClick(0, 0, epgManager.getSelectedProgram());
        return true;
    }

    /**
     * A view can belong to only one parent, and addView rejects a child that already has one.
     * Detaching first lets the retained guide view move into a new layout.
     */
    private void detachFromParent(final View child) {
        final ViewGroup parent = (ViewGroup) child.getParent();
        if (parent != null) {
            parent.removeView(child);
        }
    }

    /**
     * Narrows the guide to a channel group, or restores all channels when the group has no ids. It
     * then moves the selection into the visible set and selects the group's first channel in the
     * grid.
     */
    private void applyChannelGroupFilter(ChannelGroup group) {
        if (epgManager.getChannelChangePreviewToastView() != null) {
            epgManager.getChannelChangePreviewToastView().reset();
        }

        // Cache the full, unfiltered data the first time we need it.
        if (allChannels == null && allEventRows == null && channelsById == null) {
            // With no EPG channels yet, nothing is cached and no filter is applied. A later call
            // tries again because the cache fields are still null.
            if (epgManager.getEpgData().getChannels() == null || epgManager.getEpgData().getChannels().size() == 0) {
                return;
            }
            allChannels = epgManager.getEpgData().getChannels();
            allEventRows = epgManager.getEpgData().getEventRows();

            channelsById = new Hashtable<>();

            for (Channel chan : allChannels) {
                channelsById.put(chan.getId(), chan);
            }
        }

        // Channels are listed in the group's id order, and ids missing from the cache are skipped.
        // Example: ids [7, 3, 99] with 99 unknown gives channels [7, 3], with program rows in the
        // same order. The "all channels" group built in setupChannelChooser has null ids and takes
        // the restore branch.
        if (group.getChannelIds() != null && group.getChannelIds().size() > 0) {
            ArrayList<Channel> filteredChannels = new ArrayList<>();
            List<List<EpgProgram>> filteredEvents = new ArrayList<>();

            for (int id : group.getChannelIds()) {
                Channel c = channelsById.get(id);
                if (c != null) {
                    filteredChannels.add(c);
                    filteredEvents.add(c.getPrograms());
                }
            }

            epgManager.getEpgData().setChannels(filteredChannels);
            epgManager.getEpgData().setEventRows(filteredEvents);
            epgManager.setChannels(filteredChannels);
        } else {
            // Restore full lists
            epgManager.getEpgData().setChannels(allChannels);
            epgManager.getEpgData().setEventRows(allEventRows);
            // The cast works only if the cached list is an ArrayList at runtime. onPause relies on
            // the same cast.
            epgManager.setChannels((ArrayList<Channel>) allChannels);
        }

        // Skipped for null ids, so the "all channels" group never moves the selection. For other
        // groups, when the selected program's channel is filtered out, the first live program of
        // the first visible channel is selected and played, and the grid is reset to the top.
        if (group.getChannelIds() != null && !group.getChannelIds().contains(epgManager.getSelectedProgram().getChannelId())) {
            List<EpgProgram> events = epgManager.getEpgData().getChannels().get(0).getPrograms();

            for (EpgProgram event : events) {
                if (event.isLive()) {
                    if (epgManager.getSelectedProgram().getKey() != event.getKey()) {
                        epgManager.setSelectedProgram(event);
                        playSelectedChannel();
                        break;
                    }
                }
            }

            epgManager.setSelectedChannelIndex(0);
            epgManager.getEpgView().setEPGData(epgManager.getEpgData());
            epgManager.getEpgView().redraw();
            epgManager.getEpgView().resetScroll();
            epgManager.getEpgView().requestFocus();
        }

        // Moves the selection back to the playing program. Then the first channel of the group (or
        // of the full list) is selected in the grid, which decides where focus lands.
        resetEpgSelection();

        if (group.getChannelIds() != null && group.getChannelIds().size() > 0) {
            epgManager.getEpgView().selectChannel(group.getChannelIds().get(0));
        } else {
            epgManager.getEpgView().selectChannel(epgManager.getChannels().get(0).getId());
        }
    }


    /**
     * Status 0 is one of the two values the key handler treats as the header being visible.
     */
    private void showMainNavigation() {
        ((MainActivity) getActivity()).getNavigationController().show();
        ((MainActivity) getActivity()).getNavigationBar().setVisibilityStatus(0);
    }


    /**
     * The adapter flag covers rows bound later; the loop changes only the rows currently attached
     * to the RecyclerView.
     */
    private void setChannelListFocusable(boolean focusable) {
        if (channelGroupAdapter == null) {
            return;
        }
        channelGroupAdapter.setFocusEnabled(focusable);
        for (int i = 0; i < channelListChooser.getChildCount(); i++) {
            channelListChooser.getChildAt(i).setFocusable(focusable);
            channelListChooser.getChildAt(i).setFocusableInTouchMode(focusable);
        }
    }


    /**
     * Status 1 is not one of the values the key handler treats as the header being visible, so
     * keys go to the grid.
     */
    private void hideMainNavigation() {
        ((MainActivity) getActivity()).getNavigationBar().setFocusable(false);
        ((MainActivity) getActivity()).getNavigationBar().setSelected(false);
        ((MainActivity) getActivity()).getNavigationBar().clearFocus();
        ((MainActivity) getActivity()).getNavigationBar().setVisibilityStatus(1);
    }

    /**
     * Only the first unlocked channel is examined. Its first live program replaces forProgram. If
     * that channel has no live program, or every channel is locked, the argument stays as the
     * playing program. This only marks the program as playing; it never starts a stream.
     */
    private void playNextUnlockedEvent(EpgProgram forProgram) {
        List<Channel> channels = epgManager.getChannels();

        for (Channel channel : channels) {
            if (isChannelLocked(channel.getId())) {
                continue;
            }
            List<EpgProgram> events = channel.getPrograms();

            for (EpgProgram ev : events) {
                if (ev.isLive()) {
                    forProgram = ev;
                    break;
                }
            }
            break;
        }
        epgManager.setPlayingProgram(forProgram);
    }

    private void startPlayback() {
        // The saved channel id is read as a string and written back as an int, so a non-numeric
        // stored value throws NumberFormatException. The saved position is the channel id for
        // channel requests and 0 for catchup.
        SettingsStore.setSavedChannelId(Integer.parseInt(SettingsStore.getSavedChannelId()));
        SettingsStore.setSavedPosition(currentPlaybackRequest.getSource() == PlaybackSource.CHANNEL ? currentPlaybackRequest.getChannelId() : 0);
        videoPlayer.setUp(currentPlaybackRequest);
        playerViewModel.setPlaybackRequest(currentPlaybackRequest);

        // Without a resolved URL, a subscription prompt appears only for MISSING_SUBSCRIPTION or
        // NEW_CUSTOMER; any other status shows nothing. A resolved URL marks the request OK.
        if (currentPlaybackRequest.getStream().getResolvedUrl() == null) {
            if (currentPlaybackRequest.getStatus() != PlaybackRequest.Status.OK
                    && currentPlaybackRequest.getStatus() != PlaybackRequest.Status.NOT_AUTHENTICATED
                    && (currentPlaybackRequest.getStatus() == PlaybackRequest.Status.MISSING_SUBSCRIPTION ||
                    currentPlaybackRequest.getStatus() == PlaybackRequest.Status.NEW_CUSTOMER)) {
                playerViewModel.showSubscriptionPrompt();
            }
        } else {
            currentPlaybackRequest.setStatus(PlaybackRequest.Status.OK);
        }
    }

    /**
     * Builds the horizontal group chooser. An "all channels" group with guid "-1" and null ids is
     * prepended; the null ids make applyChannelGroupFilter restore the full lists. Choosing a
     * group makes it active and filters the guide.
     */
    private void setupChannelChooser(ArrayList<ChannelGroup> channelGroups) {
        ArrayList<ChannelGroup> groups = new ArrayList<>();
        groups.add(new ChannelGroup("-1", getResources().getString(R.string.all_channels), null));

        groups.addAll(channelGroups);

        channelListChooser.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        channelGroupAdapter = new ChannelGroupAdapter(getContext(), epgManager, groups, group -> {
            epgManager.setActiveChannelGroup(group);
            applyChannelGroupFilter(group);
        });
        channelListChooser.setAdapter(channelGroupAdapter);

        // Whenever the grid gains focus, the header and footer are hidden so the grid gets the
        // full screen.
        epgManager.getEpgView().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocused) {
                if (hasFocused && getActivity() != null) {
                    if (((MainActivity) getActivity()).getHeaderView() != null) {
                        ((MainActivity) getActivity()).getHeaderView().setVisibility(View.INVISIBLE);
                        ((MainActivity) getActivity()).getFooterView().setVisibility(View.INVISIBLE);
                    }
                }
            }
        });

        epgManager.getEpgView().requestFocus();

        // After 500 ms on the creating thread's looper, every loaded group is passed to
        // applyGroupIfActive. Only the group matching the active guid is re-applied, so a filter
        // chosen earlier survives a reload of the groups.
        if (epgManager.getActiveChannelGroup() != null) {
            new Handler().postDelayed(() -> groups.forEach(group -> {
                applyGroupIfActive(group);
            }), 500);
        }
    }

    /**
     * Restores guide mode: guide opaque, player inset, channelListActive true. It returns early
     * while eventData is null, which happens before binding and after unbinding.
     */
    private void showSmallEpg() {

        if (eventData == null) {
            return;
        }

        if (((MainActivity) getActivity()).getHeaderView() != null) {
            ((MainActivity) getActivity()).getHeaderView().setVisibility(View.INVISIBLE);
            ((MainActivity) getActivity()).getFooterView().setVisibility(View.INVISIBLE);
        }

        channelListActive = true;
        eventData.setVisibility(View.VISIBLE);
        channelSearchView.setVisibility(View.VISIBLE);

        ViewUtils.setAlpha(this.choosersHolder, 1f);
        ViewUtils.setAlpha(this.epgManager.getEpgView(), 1f);
        ViewUtils.setAlpha(this.leftPlayerViewLayout, 1f);

        // Converts 16 dp to pixels; for example, on a density-2.0 screen px is 32, giving 32 px of
        // padding on every side of the player.
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());

        ViewUtils.setPadding(this.videoPlayerViewLayout, px, px, px, px);

        // The switch to default mode happens only when the toast view exists.
        if (epgManager.getChannelChangePreviewToastView() != null) {
            epgManager.getChannelChangePreviewToastView().dismiss();

            epgManager.setSmallEpgVisibilityStatus(stateDefault);
        }

        epgManager.setEpgExpanded(false);

    }

    /**
     * The manager keeps a single EPG view across fragment instances. The first time, it adopts the
     * layout's R.id.epg and sets the timeline to now. Afterwards, the newly inflated epg view is
     * removed, and the retained one is detached from its old parent and added to epgAndData.
     */
    private void setupEpgView(View contentView) {
        if (epgManager.getEpgView() == null) {
            epgManager.setTimelineTime(System.currentTimeMillis());
            epgManager.setEpgView((EPG) contentView.findViewById(R.id.epg));
        }

        detachFromParent(contentView.findViewById(R.id.epg));
        // epgAndData must already be bound; onCreateView calls ButterKnife.bind before this
        // method.
        final ViewGroup tempView = this.epgAndData;

        detachFromParent(epgManager.getEpgView());
        tempView.addView(epgManager.getEpgView());
    }

    /**
     * Right-aligns the typed digits in four characters and shows the padding as underscores. For
     * example "12" becomes "  12" and then "__12".
     */
    private String formatChannelNumber() {
        String format = "%" + 4 + "s";
        return String.format(format, this.channelNumberInput).replaceAll(" ", "_");
    }

    /**
     * Wires the view models and builds the initial UI state. The EPG is loaded and observed. The
     * loading observer is attached only if the manager has no view model yet, and setEpgViewModel
     * after it means later instances skip it. The chooser is set up with no groups so the grid has
     * an adapter before the groups arrive.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final EpgViewModel epgDataViewModel = ViewModelProviders.of(this).get(EpgViewModel.class);
        this.parentalControlViewModel = ViewModelProviders.of(this).get(ParentalControlViewModel.class);
        epgDataViewModel.loadEpg();
        epgDataViewModel.getEpgLiveData().observe(getViewLifecycleOwner(), epgManager.getEpgObserver());
        if (epgManager.getEpgViewModel() == null) {
            epgDataViewModel.getLoading().observe(getViewLifecycleOwner(), this::updateLoading);
        }
        epgDataViewModel.getStatusLiveData().observe(getViewLifecycleOwner(), epgManager.getStatusObserver());
        epgManager.setEpgViewModel(epgDataViewModel);

        // Without catchup the spinner is hidden at once. With catchup it stays until the
        // EpgRefreshEvent handler hides it.
        if (catchupInfo == null) {
            progressBar.setVisibility(View.GONE);
        }
        playerViewModel = new ViewModelProvider(this).get(PlayerViewModel.class);

        channelListViewModel = new ViewModelProvider(this).get(ChannelListViewModel.class);
        channelListViewModel.getChannelGroups().observe(getViewLifecycleOwner(), this::setChannelGroups);
        setupChannelChooser(new ArrayList<>());
        channelListViewModel.loadChannelGroups();
        videoPlayer.prepare();

        channelListActive = true;
        eventData.setVisibility(View.VISIBLE);

        channelSearchView.setVisibility(View.VISIBLE);

        if (epgManager.getSelectedProgram() != null) {
            eventData.setData(epgManager.getSelectedProgram());
        }

        epgManager.getEpgView().requestFocus();
        hideMainNavigation();

        if (catchupInfo != null) {
            // The pattern accepts ISO offsets such as +02:00. setCatchupInfo runs before parsing.
            // A link containing "/epg" moves the timeline to the catchup start date; other links
            // use the current time. On a ParseException the trace is printed and both the timeline
            // change and requestEpg are skipped.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.getDefault());
            try {
                epgManager.setCatchupInfo(catchupInfo);
                Date date = new Date();
                epgManager.setTimelineTime(catchupInfo.getLink().contains("/epg") ? format.parse(catchupInfo.getStartDate()).getTime() : date.getTime());
                epgManager.requestEpg();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Injection happens here, so injected fields such as epgManager are only usable from onAttach
     * onward. The host must implement EpgCallback; any other context throws a RuntimeException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        AppComponent.getComponent().inject(this);
        if (context instanceof EpgCallback) {
            epgCallback = (EpgCallback) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnChannelItemInteraction, OnDateSetListener");
        }
    }


    /**
     * Inflates the layout and creates a new player per view. Binding must come before setupEpgView
     * and the listener setup, because they use bound views. With catchup pending, the black
     * overlay and spinner go on top.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View rootView = inflater.inflate(R.layout.fragment_channel_list, container, false);
        videoPlayer = new VideoPlayerView(this.getContext());
        unbinder = ButterKnife.bind(this, rootView);

        if (catchupInfo != null) {
            carouselElementLoadingBlackOverlay.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            progressBar.bringToFront();
        }

        setupEpgView(rootView);

        epgManager.getEpgView().setFocusable(true);

        epgManager.getEpgView().setEPGClickListener(this.epgListener);
        epgManager.setEpgEventListener(this.epgListener);

        videoPlayerViewLayout.addView(videoPlayer);

        videoPlayer.getAddToWatchlistVideoButton().setVisibility(View.INVISIBLE);
        videoPlayer.getAddToWatchlistVideoText().setVisibility(View.INVISIBLE);

        // The player's open-guide action returns to default mode, hides the controls and moves the
        // selection back to the playing program.
        videoPlayer.getVideoPlayer().setOpenEpgListener(() -> {
            Log.d("AZDIO", "openEpg");
            epgManager.setSmallEpgVisibilityStatus(stateDefault);
            epgManager.setEpgExpanded(false);
            videoPlayer.hideControls();
            resetEpgSelection();
        });

        return rootView;
    }


    /**
     * The player and the EPG view model are released and the ButterKnife bindings are removed. The
     * manager's EPG view is not released here; setupEpgView moves it into the next layout.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        videoPlayer.release();
        unbinder.unbind();
        epgManager.getEpgViewModel().release();
    }


    @Override
    public void onDetach() {
        super.onDetach();
        epgCallback = null;
    }

    /**
     * Plays a chosen program with the shared rule: live or future plays the channel stream, a past
     * program with a catchup URL plays catchup, and otherwise a message dialog appears. The
     * playing program is updated only when the request was accepted.
     */
    public void playProgramEvent(EpgProgram selectedEvent, DateTime now, PlaybackRequest request) {
        boolean playPending = false;

        videoPlayer.resetPlayer();

        if (selectedEvent.isLive() || now.isBefore(request.getStartTime())) {
            request.setSource(PlaybackSource.CHANNEL);
            request.setChannelId(selectedEvent.getChannelId());
            playPending = startPlaybackRequest(request);
        } else if (!selectedEvent.getCatchupUrl().isEmpty()) {
            request.setSource(PlaybackSource.CATCHUP);
            request.getStream().setCatchupUrl(selectedEvent.getCatchupUrl());
            playPending = startPlaybackRequest(request);
        } else {
            // Dismissing the message makes channelListActive match whether the preview toast is on
            // screen, so later keys go to the matching branch.
            DialogUtils.showMessageDialog((Activity) this.getContext(), R.string.channel_fragment_old_event_message, R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (epgManager.getChannelChangePreviewToastView() != null && epgManager.getChannelChangePreviewToastView().isShown()) {
                        channelListActive = false;
                    } else {
                        channelListActive = true;
                    }
                    dialog.dismiss();
                }
            });
        }

        if (playPending) {
            epgManager.setPlayingProgram(selectedEvent);
        }
    }


    /**
     * Forgets a playing channel that is locked, stops the auto-hide timer and pauses the player
     * and grid. The unfiltered channel lists are put back into the retained manager and grid, so a
     * group filter does not outlast the fragment.
     */
    @Override
    public void onPause() {
        super.onPause();

        if (epgManager.getPlayingChannel() != null) {
            if (isChannelLocked(epgManager.getPlayingChannel().getId())) {
                epgManager.setPlayingProgram(null);
                epgManager.setPlayingChannel(null);
            }
        }

        if (smallEpgTimer != null) {
            smallEpgTimer.cancel();
            smallEpgTimer = null;
        }

        videoPlayer.pause();
        epgManager.getEpgView().pause();

        if (allChannels != null && allEventRows != null) {
            epgManager.getEpgData().setChannels(allChannels);
            epgManager.getEpgData().setEventRows(allEventRows);
            epgManager.setChannels((ArrayList<Channel>) allChannels);
            epgManager.getEpgView().setEPGData(epgManager.getEpgData());
        }

        boolean hasPlayerUri = videoPlayer != null && videoPlayer.getVideoPlayer() != null && videoPlayer.getVideoPlayer().getUri() != null;
        boolean hasCurrentRequest = epgManager != null && epgManager.getPlayingProgram() != null;

        // A live pause is recorded only when the player's URI equals the current request's stream
        // URL. onResume uses the flag and the pause time to resynchronise.
        if (hasCurrentRequest && epgManager.getPlayingProgram().isLive() && hasPlayerUri && videoPlayer.getVideoPlayer().getUri().toString().equals(currentPlaybackRequest.getStream().getUrl())) {
            epgManager.setPausedOnLive(true);
            epgManager.setPauseTime(System.currentTimeMillis());
        }

    }

    /**
     * Rejects a request only when it has the same id as the current one and is not a CHANNEL
     * request. Example: clicking the same catchup program twice returns false the second time,
     * while the same live channel restarts every time.
     */
    public boolean startPlaybackRequest(PlaybackRequest request) {
        if (currentPlaybackRequest != null && currentPlaybackRequest.getId() == request.getId() && request.getSource() != PlaybackSource.CHANNEL) {
            return false;
        }
        currentPlaybackRequest = request;
        startPlayback();
        return true;
    }

    /**
     * Shows the guide and, when something is playing on an unlocked channel, copies the playing
     * channel and program into the selection and redraws. A locked playing channel returns before
     * playback resumes.
     */
    public void resetEpgSelection() {

        if (eventData == null) {
            return;
        }
        showSmallEpg();
        channelListActive = true;

        if (epgManager.getPlayingProgram() != null) {

            if (epgManager.getPlayingChannel() != null) {
                if (checkAndApplyPinLock(epgManager.getPlayingChannel().getId())) {
                    return;
                }
            }

            epgManager.setSelectedChannelIndex(epgManager.getPlayingChannelIndex());
            epgManager.setSelectedProgram(epgManager.getPlayingProgram());
            epgManager.setSelectedKey(epgManager.getPlayingChannel().getKey());
            epgManager.setSelectedChannel(epgManager.getPlayingChannel());
            epgManager.getEpgView().redraw();
        }
        getVideoPlayer().resumePlayback();
    }

    /**
     * Resumes the player and grid and refreshes the parental lock. If a request exists, playback
     * restarts with it. Afterwards the guide is resynchronised with the time spent paused.
     */
    @Override
    public void onResume() {
        KeyboardHelper.hideKeyboard(getContext());
        super.onResume();

        videoPlayer.resume();

        ((MainActivity) requireActivity()).setCurrentScreen("ChannelsFragment");
        epgManager.getEpgView().resume();

        parentalControlViewModel.refresh();
        if (epgManager.getPlayingProgram() != null) {
            if (currentPlaybackRequest != null) {
                startPlayback();
                // A program that was live at pause time but is no longer live means time has
                // passed. The selected channel is reloaded, its selected program becomes the
                // playing one, and the grid scrolls to now. After more than 14400000 ms, four
                // hours, the whole activity is recreated.
                if (epgManager.wasPausedOnLive() && !epgManager.getPlayingProgram().isLive()) {
                    Channel channel = epgManager.getEpgData().getChannel(epgManager.getSelectedChannelIndex());
                    epgManager.reloadChannel(channel, epgManager.getSelectedChannelIndex());
                    epgManager.setPlayingProgram(epgManager.getSelectedProgram());
                    epgManager.getEpgViewModel().getLoading().m(Boolean.TRUE);
                    epgManager.getEpgView().scrollToTime(System.currentTimeMillis());

                    if (System.currentTimeMillis() - epgManager.getPauseTime() > 14400000) {
                            getActivity().recreate();
                    }
                } else if (epgManager.getPlayingProgram() != null) {
                    epgManager.setSelectedProgram(epgManager.getPlayingProgram());
                    epgManager.getEpgView().redraw();
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!videoPlayer.getVideoPlayer().isPrepared) {
            ((MainActivity) getContext()).restoreNavigation();
        }
        // The player fills its container and is set to full screen before it is started and
        // initialised.
        RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        videoPlayer.setLayoutParams(relativeParams);
        videoPlayer.setFullScreen(true);


        videoPlayer.start();
        videoPlayer.initialize();

        epgManager.setSmallEpgVisibilityStatus(stateDefault);
        epgManager.setEpgExpanded(false);

        // Registration is guarded so the subscriber is registered only once; onStop unregisters
        // it.
        if (!EventBusWrapper.getInstance().isRegistered(this)) {
            EventBusWrapper.getInstance().register(this);
        }
    }

    /**
     * Leaves the fragment in guide layout, so the next start begins in guide mode. The subscriber
     * is also unregistered.
     */
    @Override
    public void onStop() {
        super.onStop();
        videoPlayer.stop();
        showSmallEpg();
        EventBusWrapper.getInstance().unregister(this);
    }

    /**
     * Finishes catchup start-up. Once the EPG has loaded, it clears catchup, posts a green-key
     * event (the guide branch of the key handler treats this as opening the player) and removes
     * the overlay and spinner. Until the EPG has loaded, each refresh event requests the EPG
     * again.
     */
    @Subscribe
    public void onEvent(EpgRefreshEvent event) {
        if (catchupInfo != null && epgManager.epgLoaded) {
            catchupInfo = null;
            epgManager.setCatchupInfo(null);
            EventBusWrapper.getInstance().post(new RemoteKeyEvent(KeyEvent.KEYCODE_PROG_GREEN));
            carouselElementLoadingBlackOverlay.setVisibility(View.GONE);
            hideSmallEpgOverlay();
            progressBar.setVisibility(View.GONE);
        } else if (catchupInfo != null) {
            epgManager.requestEpg();
        }
    }

    boolean isPinPending = false;
    private boolean hasChannelSelection;


    /**
     * Dispatches remote keys. Menu, play/pause and play work in every state. Otherwise
     * channelListActive chooses guide navigation, and the manager's mode chooses the player,
     * channel-list or default branch. Up also matches PAGE_DOWN and down matches PAGE_UP, and
     * left/right also count as seek keys.
     */
    @TargetApi(23)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemoteControlEventEvent(RemoteKeyEvent event) {
        int key = event.getKeyCode();

        hasChannelSelection = epgManager.getSelectedProgram() != null;

        final boolean isDpadCenter = key == KeyEvent.KEYCODE_DPAD_CENTER;
        final boolean isDpadLeft = key == KeyEvent.KEYCODE_DPAD_LEFT;
        final boolean isDpadRight = key == KeyEvent.KEYCODE_DPAD_RIGHT;
        final boolean isDpadBack = key == KeyEvent.KEYCODE_BACK;
        final boolean isSeekBackward = (key == KeyEvent.KEYCODE_MEDIA_STEP_BACKWARD || key == KeyEvent.KEYCODE_DPAD_LEFT);
        final boolean isSeekForward = (key == KeyEvent.KEYCODE_MEDIA_STEP_FORWARD || key == KeyEvent.KEYCODE_DPAD_RIGHT);
        final boolean isDpadUp = (key == KeyEvent.KEYCODE_DPAD_UP || key == KeyEvent.KEYCODE_PAGE_DOWN);
        final boolean isDpadDown = (key == KeyEvent.KEYCODE_DPAD_DOWN || key == KeyEvent.KEYCODE_PAGE_UP);
        final boolean isDpadChannelUp = key == KeyEvent.KEYCODE_CHANNEL_UP;
        final boolean isDpadChannelDown = key == KeyEvent.KEYCODE_CHANNEL_DOWN;

        final boolean isDpadPlayPause = (key == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE || key == KeyEvent.KEYCODE_BREAK);
        final boolean isDpadPlay = key == KeyEvent.KEYCODE_MEDIA_PLAY;

        final boolean isDpadEPGOpen = key == KeyEvent.KEYCODE_PROG_GREEN;
        final boolean isSmallEpgKey = key == KeyEvent.KEYCODE_PROG_YELLOW;
        final boolean isDpadMenu = key == KeyEvent.KEYCODE_MENU;


        boolean isPlayerState = (epgManager.getSmallEpgVisibilityStatus()) == statePlayer;
        boolean isChannelListState = (epgManager.getSmallEpgVisibilityStatus()) == stateChannelList;
        boolean isDefaultPlayer = (epgManager.getSmallEpgVisibilityStatus()) == stateDefault;

        // Navigation status 0 or 2 counts as the header being visible. showMainNavigation sets 0,
        // the guide back key sets 2, and hideMainNavigation sets 1.
        boolean isHeaderVisible = ((MainActivity) getActivity()).getNavigationBar() != null && (((MainActivity) getActivity()).getNavigationBar().getVisibilityStatus() == 0 || ((MainActivity) getActivity()).getNavigationBar().getVisibilityStatus() == 2);


        boolean isDigitKey = key == KeyEvent.KEYCODE_0
                || key == KeyEvent.KEYCODE_1
                || key == KeyEvent.KEYCODE_2
                || key == KeyEvent.KEYCODE_3
                || key == KeyEvent.KEYCODE_4
                || key == KeyEvent.KEYCODE_5
                || key == KeyEvent.KEYCODE_6
                || key == KeyEvent.KEYCODE_7
                || key == KeyEvent.KEYCODE_8
                || key == KeyEvent.KEYCODE_9;

        // Each digit key appends one digit while fewer than four are held, shows the padded number
        // and starts a new 3-second timer handed to the manager. Example: pressing 1 then 2 shows
        // "__12"; when a timer finishes, the channel whose number is 12 is selected in the grid
        // and the input is cleared.
        if (isDigitKey) {
            layoutChannelNumbers.setVisibility(View.VISIBLE);
            if (channelNumberInput.length() < 4) {
                int digit = digitForKeyCode(key);
                channelNumberInput += digit;
            }

            txtChannelNumbers.setText(formatChannelNumber());

            CountDownTimer timer = new CountDownTimer(3000, 3000) {
                @Override
                public void onTick(long sufferLeft) {

                }

                @Override
                public void onFinish() {
                    layoutChannelNumbers.setVisibility(View.INVISIBLE);

                    // A channel is selected only on an exact number match. No match just clears
                    // the input, and if numbers repeat, each matching channel is selected in turn,
                    // so the last one wins.
                    if (channelNumberInput.length() > 0) {

                        int num = Integer.parseInt(channelNumberInput);

                        for (Channel chan : epgManager.getChannels()) {
                            if (chan.getNumber() == num) {
                                epgManager.getEpgView().selectChannel(chan.getId());
                            }
                        }

                    }
                    channelNumberInput = "";
                }
            };
            epgManager.setChannelNumberTimer(timer);
            timer.start();
        }

        // Every key posts KeyPressEvent, which restarts the auto-hide timer unless the guide is
        // active.
        EventBusWrapper.getInstance().post(new KeyPressEvent());

        // Menu toggles the drawer (status 1 closes it) and returns, so no other branch sees the
        // key.
        if (isDpadMenu) {
            if (getContext() instanceof MainActivity) {
                MainActivity activity = (MainActivity) getContext();

                if (activity.drawerLayout.getVisibilityStatus() == 1) {
                    activity.closeDrawer();
                } else {
                    activity.openDrawer();
                }
            }

            return;
        }

        // Play/pause works in every mode. Outside the guide it also shows the controls and
        // switches to player mode.
        if (isDpadPlayPause) {
            videoPlayer.togglePlayback();

            if (!channelListActive) {
                videoPlayer.showControls();
                epgManager.setSmallEpgVisibilityStatus(statePlayer);
                EventBusWrapper.getInstance().post(new ShowPlayerEvent());
            }

            return;
        }

        if (isDpadPlay) {
            videoPlayer.onPlayButtonClicked();
            if (!channelListActive) {
                videoPlayer.showControls();
                epgManager.setSmallEpgVisibilityStatus(statePlayer);
                EventBusWrapper.getInstance().post(new ShowPlayerEvent());
            }
            return;
        }

        // Guide mode: chooser rows become focusable. While the header is visible the grid gives up
        // focus, and back restores grid focus and reselects the playing program.
        if (channelListActive) {

            setChannelListFocusable(true);
            if (isHeaderVisible) {
                epgManager.getEpgView().setFocusable(false);
                if (isDpadBack) {
                    EventBusWrapper.getInstance().post(new PreviewClosedEvent());
                    epgManager.getEpgView().setFocusable(true);
                    epgManager.setSelectedProgram(epgManager.getPlayingProgram());
                }
            } else {
                if (epgManager.getEpgView().isFocused()) {

                    // Every key on the focused grid first returns to default mode and dismisses
                    // the preview toast, before any navigation.
                    epgManager.setSmallEpgVisibilityStatus(stateDefault);
                    epgManager.setEpgExpanded(false);

                    if (epgManager.getChannelChangePreviewToastView() != null) {
                        if (epgManager.getChannelChangePreviewToastView().isShown()) {
                            epgManager.getChannelChangePreviewToastView().dismiss();
                        }
                    }

                    if (isDpadRight) {
                        epgManager.getEpgView().selectNextEvent();
                    }

                    if (isDpadLeft) {
                        epgManager.getEpgView().selectPreviousEvent();
                    }

                    //Select Prev Channel
                    if (isDpadUp || isDpadChannelUp) {
                        // Up on the first channel moves focus to the group chooser and shows the
                        // header. Otherwise the previous channel is selected and the lock is
                        // re-checked, so the PIN prompt follows the selection. Down does the same
                        // without the chooser case.
                        if (!epgManager.getEpgView().canSelectPreviousChannel() && epgManager.getEpgView().isFocused()) {
                            epgManager.getEpgView().clearFocus();
                            if (((MainActivity) getActivity()).getHeaderView() != null) {
                                ((MainActivity) getActivity()).getHeaderView().setVisibility(View.VISIBLE);
                                ((MainActivity) getActivity()).getFooterView().setVisibility(View.VISIBLE);
                            }
                            channelListChooser.requestFocus();
                        } else {
                            epgManager.getEpgView().selectPreviousChannel();
                            epgManager.getEpgView().requestFocus();
                            if (epgManager.getSelectedProgram() != null) {
                                checkAndApplyPinLock(epgManager.getSelectedProgram().getChannelId());
                            }
                        }
                    }

                    //Select Next Channel
                    if (isDpadDown || isDpadChannelDown) {
                        epgManager.getEpgView().selectNextChannel();
                        if (epgManager.getSelectedProgram() != null) {
                            checkAndApplyPinLock(epgManager.getSelectedProgram().getChannelId());
                        }
                    }

                    //Show Selected Event
                    if (isDpadEPGOpen) {
                        // The green key leaves the guide and expands the player with its controls.
                        channelListActive = false;

                        MainActivity activity = (MainActivity) getActivity();
                        activity.hasCurrentProgram = false;

                        epgManager.setSmallEpgVisibilityStatus(stateDefault);
                        epgManager.setEpgExpanded(false);

                        expandVideoPlayer();
                        if (((MainActivity) getActivity()).getHeaderView() != null) {
                            ((MainActivity) getActivity()).getHeaderView().setVisibility(View.INVISIBLE);
                            ((MainActivity) getActivity()).getFooterView().setVisibility(View.INVISIBLE);
                        }
                    }


                    if (isDpadCenter) {
                        android.util.Log.d("ChannelsFragment", "isDpadCenter 1407");
                        // When a PIN is required, the dialog's success callback grants access and
                        // plays the selection. Otherwise centre on the program already playing
                        // expands the player, and centre on any other program plays it and shows
                        // the header.
                        if (parentalControlViewModel.isPinRequired()) {
                            new PinDialog(((MainActivity) requireActivity()).contentHost.getContent(), parentalControlViewModel, requireContext()).show(() -> grantAccessForCurrent());
                        } else if (!isHeaderVisible) {
                            if (epgManager.getPlayingProgram() != null && epgManager.getPlayingProgram().getId() == epgManager.getSelectedProgram().getId()) {
                                channelListActive = false;

                                MainActivity activity = (MainActivity) getActivity();
                                activity.hasCurrentProgram = false;

                                epgManager.setSmallEpgVisibilityStatus(stateDefault);
                                epgManager.setEpgExpanded(false);
                                expandVideoPlayer();

                                if (((MainActivity) getActivity()).getHeaderView() != null) {
                                    ((MainActivity) getActivity()).getHeaderView().setVisibility(View.INVISIBLE);
                                    ((MainActivity) getActivity()).getFooterView().setVisibility(View.INVISIBLE);
                                }
                            } else {
                                playSelectedChannel();
                                if (((MainActivity) getActivity()).getHeaderView() != null) {
                                    ((MainActivity) getActivity()).getHeaderView().setVisibility(View.VISIBLE);
                                    ((MainActivity) getActivity()).getFooterView().setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            epgManager.setSmallEpgVisibilityStatus(stateDefault);
                            epgManager.setEpgExpanded(false);
                            videoPlayer.hideControls();
                            videoPlayer.togglePlayback();
                        }
                    }
                }

                //Dismiss EPG

                if (isDpadBack) {
                    // Back on a live selection: from the grid it shows the header and moves focus
                    // to the chooser; from the chooser it hides the channels and shows the main
                    // navigation. Back on a non-live selection only asks the manager to select the
                    // live program.
                    if (epgManager.getSelectedProgram() != null && epgManager.getSelectedProgram().isLive()) {
                        if (epgManager.getEpgView().isFocused()) {
                            if (((MainActivity) getActivity()).getHeaderView() != null) {
                                ((MainActivity) getActivity()).getHeaderView().setVisibility(View.VISIBLE);
                                ((MainActivity) getActivity()).getFooterView().setVisibility(View.VISIBLE);
                            }
                            epgManager.getEpgView().focusChannel(epgManager.getPlayingChannel().getId());
                            channelListChooser.requestFocus();
                        } else {
                            epgManager.getEpgView().clearFocus();
                            channelListChooser.clearFocus();
                            EventBusWrapper.getInstance().post(new HideChannelsEvent());
                            ((MainActivity) getActivity()).getNavigationBar().setVisibilityStatus(2);
                            showMainNavigation();

                        }
                    } else {
                        epgManager.selectLiveProgram();
                    }

                    MainActivity.hasPendingChannelLoad = true;
                }

                // The yellow key moves the guide selection back to the playing program.
                if (isSmallEpgKey) {
                    resetEpgSelection();
                }
            }
        } else {

            // Player modes: chooser rows lose focus and another KeyPressEvent restarts the
            // auto-hide timer.
            setChannelListFocusable(false);
            EventBusWrapper.getInstance().post(new KeyPressEvent());
            // Player mode (1). Left/right while the seek bar can take focus return to default mode
            // and stop here. Up changes channel only while the preview toast is active.
            if (isPlayerState) {
                if (isDpadLeft || isDpadRight) {
                    if (videoPlayer.getVideoSeekBar().isFocusable()) {
                        if (videoPlayer.getVideoSeekBar().isFocusable()) {
                            //seekbar controlling
                            epgManager.setSmallEpgVisibilityStatus(stateDefault);
                            return;
                        }
                    }
                }

                if (isDpadChannelUp || isDpadUp) {
                    DebugLog.log(getClass(), "isDpadChannelUp || isDpadUp");
                    if (epgManager.getChannelChangePreviewToastView().isActive()) {
                        epgManager.getEpgView().selectPreviousChannel();
                    }
                }

                if (isDpadChannelDown || isDpadDown) {
                    DebugLog.log(getClass(), "isDpadChannelDown || isDpadDown");

                    // Down on the seek bar hides and disables the navigation bar and returns. Down
                    // on the play button activates the toast and switches to channel-list mode,
                    // after which the active toast moves to the next channel.
                    if (videoPlayer.getVideoSeekBar().isFocusable()) {
                        ((MainActivity) getActivity()).getNavigationBar().setVisibilityStatus(1);
                        epgManager.getChannelChangePreviewToastView().setActive(false);
                        epgManager.setSmallEpgVisibilityStatus(stateDefault);
                        ((MainActivity) getActivity()).getNavigationBar().setEnabled(false);
                        return;
                    }

                    if (videoPlayer.getPlayButtonView().isFocusable()) {

                        epgManager.getChannelChangePreviewToastView().setActive(true);
                        ((MainActivity) getActivity()).getNavigationBar().setEnabled(false);
                        epgManager.setSmallEpgVisibilityStatus(stateChannelList);
                        EventBusWrapper.getInstance().post(new ShowPlayerEvent());
                    }

                    if (epgManager.getChannelChangePreviewToastView().isActive()) {
                        DebugLog.log(getClass(), "epgDataManager.getEpgView().selectNextChannel()");
                        epgManager.getEpgView().selectNextChannel();
                    }

                }


                // Back closes an open toast. Otherwise it moves focus to the play button if that
                // button can take focus, or else returns to the guide with the header shown.
                if (isDpadBack) {
                    if (epgManager.getChannelChangePreviewToastView().isShown()) {
                        epgManager.getChannelChangePreviewToastView().dismiss();
                        videoPlayer.hideControls();
                        epgManager.setSmallEpgVisibilityStatus(stateDefault);
                        Log.d("AZDIO", "isDpadBack epgDataManager.getChannelChangePreviewToastView().isShown() ");
                    } else {
                        if (videoPlayer.getPlayButtonView().isFocusable()) {
                            ViewUtils.requestFocusCompat(videoPlayer.getPlayButtonView());
                            Log.d("AZDIO", "isDpadBack videoPlayerView.getPlayButtonView().isFocusable()");
                        } else {
                            epgManager.setSmallEpgVisibilityStatus(stateDefault);
                            resetEpgSelection();
                            Log.d("AZDIO", "isDpadBack  epgDataManager.setSmallEpgVisibilityStatus(SMALL_EPG_CLOSED)");

                            if (((MainActivity) getActivity()).getHeaderView() != null) {
                                ((MainActivity) getActivity()).getHeaderView().setVisibility(View.VISIBLE);
                                ((MainActivity) getActivity()).getFooterView().setVisibility(View.VISIBLE);
                            }

                        }
                    }

                }
            } else if (isChannelListState) {

                // Channel-list mode (0). Centre asks for a PIN when one is required. Otherwise it
                // plays the selected program unless that program is already playing.
                if (isDpadCenter) {
                    android.util.Log.d("ChannelsFragment", "isDpadCenter 1557");
                    if (parentalControlViewModel.isPinRequired()) {
                        new PinDialog(((MainActivity) requireActivity()).contentHost.getContent(), parentalControlViewModel, requireContext()).show(() -> grantAccessFromChooser());
                    } else {
                        if (epgManager.getPlayingProgram() == null || epgManager.getPlayingProgram().getId() != epgManager.getSelectedProgram().getId()) {
                            android.util.Log.d("ChannelsFragment", "isDpadCenter 1557");
                            playSelectedChannel();
                        }
                    }
                }

                if (isDpadLeft) {
                    epgManager.getEpgView().selectPreviousEvent();
                    EventBusWrapper.getInstance().post(new ShowPlayerEvent());
                }

                //Select Prev Channel
                if (isDpadChannelUp || isDpadUp) {
                    // Up selects the previous channel, shows it in the toast and plays it unless
                    // it is already playing.
                    epgManager.getEpgView().selectPreviousChannel();

                    if (epgManager.getChannelChangePreviewToastView() != null) {
                        int selectedChannel = epgManager.getSelectedChannelIndex();
                        epgManager.getChannelChangePreviewToastView().showChannel(selectedChannel);
                    }

                    if (!epgManager.isSelectedChannelPlaying()) {
                        epgManager.updateSelection();
                        playSelectedChannel();
                    }

                    EventBusWrapper.getInstance().post(new ShowPlayerEvent());
                }

                //Select Next Channel
                if (isDpadChannelDown || isDpadDown) {
                    // Down starts preview mode. dpadRepeatCount makes the first press only update
                    // the selection and play it. Example: at count 0 the channel stays put, and at
                    // count 1 the player is reset and the next channel is selected.
                    videoPlayer.setControlsFocusable(false);
                    epgManager.getChannelChangePreviewToastView().setPreviewMode(true);

                    if (channelListActive) {
                        epgManager.setSmallEpgVisibilityStatus(stateDefault);
                        return;
                    }

                    epgManager.updateSelection();

                    if (dpadRepeatCount != 0) {
                        videoPlayer.resetPlayer();
                        epgManager.getEpgView().selectNextChannel();

                        if (epgManager.getChannelChangePreviewToastView() != null) {
                            int selectedChannel = epgManager.getSelectedChannelIndex();
                            epgManager.getChannelChangePreviewToastView().showChannel(selectedChannel);
                        }
                    }

                    if (!epgManager.isSelectedChannelPlaying()) {
                        epgManager.updateSelection();
                        playSelectedChannel();
                    }

                    EventBusWrapper.getInstance().post(new ShowPlayerEvent());

                    dpadRepeatCount++;
                }

                //Select Next Event
                if (isDpadRight) {
                    epgManager.getEpgView().selectNextEvent();
                    EventBusWrapper.getInstance().post(new ShowPlayerEvent());
                }

                // Back restores control focus and clears the repeat count. Visible options send
                // focus to the play button in player mode. Otherwise the mode goes to default and
                // an open toast is dismissed, or the guide is shown.
                if (isDpadBack) {
                    videoPlayer.setControlsFocusable(true);
                    epgManager.getChannelChangePreviewToastView().setPreviewMode(false);

                    if (dpadRepeatCount != 0) {
                        dpadRepeatCount = 0;
                    }

                    if (videoPlayer.getVideoOptionsContainer().getVisibility() == View.VISIBLE) {
                        ViewUtils.requestFocusCompat(videoPlayer.getPlayButtonView());
                        epgManager.setSmallEpgVisibilityStatus(statePlayer);
                        EventBusWrapper.getInstance().post(new ShowPlayerEvent());
                    } else {
                        epgManager.setSmallEpgVisibilityStatus(stateDefault);
                        if (epgManager.getChannelChangePreviewToastView().isShown()) {
                            epgManager.getChannelChangePreviewToastView().dismiss();
                            videoPlayer.hideControls();
                        } else {

                            resetEpgSelection();
                        }
                    }
                }
            } else {

                // Default mode (2). Back first points the selected index at the playing channel.
                // With the options hidden, it refreshes a stale EPG to now and returns to the
                // guide; otherwise it only hides the controls and any toast.
                if (isDpadBack) {

                    for (Channel chan : epgManager.getChannels()) {
                        if (chan == epgManager.getPlayingChannel()) {
                            epgManager.setSelectedChannelIndex(epgManager.getChannels().indexOf(chan));
                        }
                    }

                    if (videoPlayer.getVideoOptionsContainer().getVisibility() == View.INVISIBLE && isDefaultPlayer) {

                        if (epgManager.needsRefresh()) {
                            epgManager.refreshEpg(System.currentTimeMillis());
                            epgManager.updateSelection();
                            epgManager.setPlayingProgram(epgManager.getSelectedProgram());
                            epgManager.getEpgView().reload();
                        }
                        epgManager.setSmallEpgVisibilityStatus(stateDefault);
                        resetEpgSelection();
                        epgManager.getEpgView().requestFocus();
                        epgManager.getEpgView().redraw();
                        if (((MainActivity) getActivity()).getHeaderView() != null) {
                            ((MainActivity) getActivity()).getHeaderView().setVisibility(View.VISIBLE);
                            ((MainActivity) getActivity()).getFooterView().setVisibility(View.VISIBLE);
                        }

                    } else {
                        videoPlayer.hideControls();
                        if (epgManager != null && epgManager.getChannelChangePreviewToastView() != null && epgManager.getChannelChangePreviewToastView().isShown()) {
                            epgManager.getChannelChangePreviewToastView().dismiss();
                        }
                    }
                }


                // Left/right in default mode with hidden options only show the controls; they do
                // not seek.
                if ((isSeekBackward || isDpadLeft) && videoPlayer.getVideoOptionsContainer().getVisibility() == View.INVISIBLE && isDefaultPlayer) {
                    videoPlayer.showControls();

                }

                if ((isSeekForward || isDpadRight) && videoPlayer.getVideoOptionsContainer().getVisibility() == View.INVISIBLE && isDefaultPlayer) {
                    videoPlayer.showControls();

                }

                //Show small epg
                if (isDpadUp) {
                    // Up with hidden options enters channel-list mode. The next block also fires
                    // for the same key, selecting and playing the previous channel in preview
                    // mode.
                    DebugLog.log(getClass(), "isDpadUp 1684");
                    if (videoPlayer.getVideoOptionsContainer().getVisibility() == View.INVISIBLE) {


                        epgManager.setSmallEpgVisibilityStatus(stateChannelList);
                        EventBusWrapper.getInstance().post(new ShowPlayerEvent());
                    }
                }

                //Select Prev Channel
                if ((isDpadChannelUp || isDpadUp) && videoPlayer.getVideoOptionsContainer().getVisibility() == View.INVISIBLE) {

                    epgManager.setSmallEpgVisibilityStatus(stateChannelList);
                    epgManager.getEpgView().selectPreviousChannel();

                    epgManager.updateSelection();

                    playSelectedChannel();
                    if (epgManager.getChannelChangePreviewToastView() != null) {
                        epgManager.getChannelChangePreviewToastView().setPreviewMode(true);
                    }
                }

                // isChannelListState was read before this key changed the mode, so for the same
                // down key both this block and the next one run. Together they enter channel-list
                // mode and play the next channel in preview mode.
                if ((isDpadDown) && videoPlayer.getVideoOptionsContainer().getVisibility() == View.INVISIBLE && !isChannelListState) {
                    epgManager.setSmallEpgVisibilityStatus(stateChannelList);

                    EventBusWrapper.getInstance().post(new ShowPlayerEvent());

                    videoPlayer.getVideoOptionsContainer().setFocusable(false);
                }

                //Select Next Channel
                if ((isDpadChannelDown || isDpadDown) && videoPlayer.getVideoOptionsContainer().getVisibility() == View.INVISIBLE && !isChannelListState) {

                    videoPlayer.resetPlayer();
                    epgManager.setSmallEpgVisibilityStatus(stateChannelList);

                    epgManager.getEpgView().selectNextChannel();
                    epgManager.updateSelection();

                    playSelectedChannel();
                    if (epgManager.getChannelChangePreviewToastView() != null) {
                        epgManager.getChannelChangePreviewToastView().setPreviewMode(true);
                    }
                }

                //Play selected channel
                if (isDpadCenter) {
                    // Centre asks for a PIN when one is required. Otherwise it shows the controls
                    // in player mode, ends preview mode and points the selection at the playing
                    // program and channel.
                    android.util.Log.d("ChannelsFragment", "isDpadCenter 1773");
                    if (parentalControlViewModel.isPinRequired()) {
                        new PinDialog(((MainActivity) requireActivity()).contentHost.getContent(), parentalControlViewModel, requireContext()).show(() -> grantAccessFromDpad());
                    } else {
                        dpadRepeatCount = 0;
                        videoPlayer.showControls();

                        epgManager.setSmallEpgVisibilityStatus(statePlayer);
                        EventBusWrapper.getInstance().post(new ShowPlayerEvent());

                        epgManager.setSelectedProgram(epgManager.getPlayingProgram());
                        epgManager.setSelectedChannel(epgManager.getPlayingChannel());

                        if (epgManager.getChannelChangePreviewToastView() != null) {
                            epgManager.getChannelChangePreviewToastView().setPreviewMode(false);
                        }

                        for (Channel chan : epgManager.getChannels()) {
                            if (chan == epgManager.getPlayingChannel()) {
                                epgManager.setSelectedChannelIndex(epgManager.getChannels().indexOf(chan));
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The mode is set to player before expandVideoPlayer. Controls are shown and ShowPlayerEvent
     * is posted here even when expandVideoPlayer already did so.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShouldOpenEpgEvent(OpenEpgEvent event) {
        MainActivity activity = (MainActivity) getActivity();
        activity.hasCurrentProgram = false;

        epgManager.setSmallEpgVisibilityStatus(statePlayer);

        expandVideoPlayer();


        videoPlayer.showControls();
        EventBusWrapper.getInstance().post(new ShowPlayerEvent());
    }

    /**
     * Skipped while the guide is active. Otherwise any earlier timer is cancelled and a new
     * 5-second countdown starts. When it finishes with the controls visible, the overlays are
     * hidden and the selected index is pointed back at the playing channel.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void startSmallEPGTimer(KeyPressEvent event) {
        if (isSmallEpgVisible()) {
            return;
        }
        if (this.smallEpgTimer != null) {
            this.smallEpgTimer.cancel();
            this.smallEpgTimer = null;
        }
        this.smallEpgTimer = new CountDownTimer(5000, 1000) {
            @Override
            public void onFinish() {
                if (videoPlayer.areControlsVisible()) {
                    ChannelsFragment.this.hideSmallEpgOverlay();

                    //Set Channel Selection Focus
                    for (Channel chan : epgManager.getChannels()) {
                        if (chan == epgManager.getPlayingChannel()) {
                            epgManager.setSelectedChannelIndex(epgManager.getChannels().indexOf(chan));
                        }
                    }
                }
            }

            @Override
            public void onTick(long millisUntilFinished) {
            }
        }.start();
    }

    /**
     * When playback ends, the next event in the grid is selected and played from position 0.
     */
    @Subscribe
    public void onEvent(PlaybackEvent event) {

        epgManager.getEpgView().selectNextEvent();
        playProgramEvent(epgManager.getSelectedProgram(), new DateTime(), new PlaybackRequest(epgManager.getSelectedProgram()));
        videoPlayer.seekTo(0);
    }

    @BindView(R.id.chooserHolder)
    LinearLayout choosersHolder;

    @BindView(R.id.progEventData)
    EPGEventPreview eventData;

    @BindView(R.id.epgAndData)
    LinearLayout epgAndData;
    @BindView(R.id.videoPlayerViewLayout)
    RelativeLayout videoPlayerViewLayout;

    @BindView(R.id.leftPlayerViewLayout)
    View leftPlayerViewLayout;
    /**
     * Counts down-key presses in channel-list mode; reset by back and by centre in default mode.
     */
    private int dpadRepeatCount;
    /**
     * Created in onCreateView, so a new instance exists for each view.
     */
    VideoPlayerView videoPlayer;

    private ParentalControlViewModel parentalControlViewModel;

    /**
     * A null value counts as not loading.
     */
    private void updateLoading(Boolean loading) {
        this.progressBar.setVisibility(loading != null && loading ? View.VISIBLE : View.GONE);
    }

    private void setChannelGroups(ArrayList<ChannelGroup> channelGroupList) {
        setupChannelChooser(channelGroupList);
    }

    public static ChannelsFragment newInstance() {
        return new ChannelsFragment();
    }

    /**
     * KEYCODE_0 and any key not listed fall through to 0.
     */
    private int digitForKeyCode(int key) {
        switch (key) {
            case KeyEvent.KEYCODE_1:
                return 1;
            case KeyEvent.KEYCODE_2:
                return 2;
            case KeyEvent.KEYCODE_3:
                return 3;
            case KeyEvent.KEYCODE_4:
                return 4;
            case KeyEvent.KEYCODE_5:
                return 5;
            case KeyEvent.KEYCODE_6:
                return 6;
            case KeyEvent.KEYCODE_7:
                return 7;
            case KeyEvent.KEYCODE_8:
                return 8;
            case KeyEvent.KEYCODE_9:
                return 9;
        }
        return 0;
    }

    public VideoPlayerView getVideoPlayer() {
        return videoPlayer;
    }

    public boolean hasCatchupInfo() {
        return catchupInfo != null;
    }

    /**
     * Reads the shared static flag, so all instances give the same answer.
     */
    public boolean isSmallEpgVisible() {
        return channelListActive;
    }

    /**
     * Must be called before onCreateView for the loading overlay to appear.
     */
    public void setCatchupInfo(CatchupInfo catchupInfo) {
        this.catchupInfo = catchupInfo;
    }

    /**
     * Turns every ShowPlayerEvent into a KeyPressEvent, so showing the player also starts the
     * auto-hide timer.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowSmallEpgEvent(ShowPlayerEvent event) {
        EventBusWrapper.getInstance().post(new KeyPressEvent());
    }

    public int getCurrentTab() {
        return currentTab;
    }
}
