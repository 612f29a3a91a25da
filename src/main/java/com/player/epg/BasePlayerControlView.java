/*
 * Drives the on-screen controls of a video player: title, channel info, clock, play/pause, seek
 * and favorite buttons, and a five-column grid of related channels. setCustomVideoView must be
 * called before setAssetInformation or any playback call, because those use videoPlayer without a
 * null check. Remote keys arrive through the key listener methods, which show or hide the
 * controls, move focus between the seek bar and the middle buttons, move the grid selection, mute,
 * and start or stop trick play. Trick play keeps one Handler per direction; each tick seeks by
 * 20000 times a doubling speed counter and reposts itself every second until that handler is
 * cleared. A static fullscreen flag, shared by every instance, picks the grid margins and cell
 * sizes, and the clock subscription lives until onDestroy disposes it.
 */
package com.player.epg;

import com.synetra.components.AppComponentProvider;
import app.keys.PlayerKeyEventListener;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.AppConstants;
import com.meldeto.ChannelMosaicAdapter;
import com.meldeto.MosaicIndexListener;
import com.cotel.tv.R;
import com.valvitor.core.model.AssetSummary;
import com.model.MediaAsset;
import com.model.epg.Channel;
import com.model.epg.EventRecord;
import com.network.datasources.SlateDataSource;
import com.player.CustomVideoView;
import com.util.AppPreferences;
import com.util.DisplayUtils;
import com.util.ImageLoader;
import com.util.DateTimeUtils;
import com.view.activities.MainActivity;

import player.epg.SeekListener;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class BasePlayerControlView extends LinearLayout implements PlayerKeyEventListener, MosaicIndexListener {

    private static final String TAG = BasePlayerControlView.class.getSimpleName();

    /**
     * Step for one button press, subtracted from or added to the position held in the seek bar's
     * tag by backward and forward.
     */
    public final int SCROLL_AMOUNT = 10000;
    /**
     * Set by the up key and cleared by the down key; while true, the show methods leave focus
     * where it is instead of moving it to the play button.
     */
    public boolean isSeekBarFocused = false;
    /**
     * Guards both show methods, so a second call while shown neither re-posts the hide timer nor
     * moves focus; only hideControls clears it.
     */
    public boolean isShowingControls = false;
    public boolean isMuted = false;
    /**
     * Static, so every instance shares it; showHideGridView writes it, and setAssetInformation and
     * onKeyCodeCenter read it.
     */
    static boolean isFullScreenOn;
    /**
     * Notified only from updateSeekTo; when null, seek changes are not reported.
     */
    public SeekListener playerSeekListener;

    //rx
    private Disposable subscribeClockTimer = null;
    /**
     * Assigned by setCustomVideoView; only onDestroy and the two tick methods check it for null
     * before use.
     */
    public CustomVideoView videoPlayer;

    //parameters
    public MediaAsset assetVod;
    /**
     * True when the current event lists related channel ids; up and down then move the grid
     * selection, the info key is ignored, and in fullscreen the center key plays the selected
     * channel.
     */
    boolean isShowOnlyGrid = false;
    ChannelMosaicAdapter adapter;
    /**
     * Raised for one second after showHideGridView rebuilds the grid.
     */
    boolean firstCenterClick = false;

    /**
     * Related channel id to summary, filled by setRelatedChannelsInfo and handed to the adapter
     * with the id list.
     */
    HashMap<Integer, AssetSummary> relatedChannelsData = new HashMap<>();

    //UI
    @BindView(R.id.channelImage) ImageView channelImage;
    @BindView(R.id.baseAllControls) RelativeLayout baseAllControls;
    @BindView(R.id.addFavoriteButton) ImageView addFavoriteButton;
    @BindView(R.id.qrCodeButton) ImageView qrCodeButton;
    @BindView(R.id.qrCodeText) TextView qrCodeText;
    @BindView(R.id.clockText) TextView clockText;
    @BindView(R.id.title) TextView title;
    @BindView(R.id.subTitleText) TextView subTitleText;
    @BindView(R.id.videoPositionTextView) TextView videoPositionTextView;
    @BindView(R.id.videoSeekBarProgress) View videoSeekBarProgress;
    @BindView(R.id.videoSeekBarProgressRest) View videoSeekBarProgressRest;
    @BindView(R.id.videoPositionText) View videoPositionText;
    @BindView(R.id.videoPositionTextRest) View videoPositionTextRest;
    @BindView(R.id.playButton) ImageView playButton;
    @BindView(R.id.backwardButton)  ImageView backwardButton;
    @BindView(R.id.forwardButton) ImageView forwardButton;
    @BindView(R.id.restartButton) ImageView restartButton;
    @BindView(R.id.jumpButton) ImageView jumpButton;
    @BindView(R.id.videoSeekBar) View videoSeekBar;
    @BindView(R.id.playerTimeSeekBarLayout) LinearLayout playerTimeSeekBarLayout;
    @BindView(R.id.startEndDateText) TextView startEndDateText;
    @BindView(R.id.channelInfo) View channelInfo;
    @BindView(R.id.channelNum) TextView channelNum;
    @BindView(R.id.midPlayerControlsLayout) LinearLayout midPlayerControlsLayout;
    @BindView(R.id.selectChannelGridView) RecyclerView selectChannelGridView;
    @BindView(R.id.gridHolder) RelativeLayout gridHolder;
    @BindView(R.id.customAlertDialog) RelativeLayout customAlertDialog;
    @BindView(R.id.timeshiftMessage) TextView timeshiftMessage;

    //slate
    SlateDataSource slateDataSource;

    //default values
    public final long CONTROLS_RUN_INTERVAL = 10000L;
    public int progressMax = 100;
    /**
     * Trick-play speed multiplier: starts at 2 and doubles on each repeat press up to 32, then
     * wraps back to 2.
     */
    private int FORWARD_FAST_COUNTER = 2;
    private int BACKWARD_FAST_COUNTER = 2;
    /**
     * Non-null exactly while forward trick play is running; removeForwardHandler and tickBackward
     * reset it to null.
     */
    public Handler forwardHandler = null;
    public Handler backwardHandler = null;
    /**
     * Set by disableButtonsForLiveCatchUp; while true, the seek buttons, the fast-forward and
     * rewind keys and the play/pause key return at once.
     */
    public boolean isCatchUpTvLiveEvent = false;
    private boolean isFavorite;

    /**
     * Used to hide player controls.
     */
    public final Handler showHideControlsHandler = new Handler();
    /**
     * Posted CONTROLS_RUN_INTERVAL (10000 ms) later by showControlsForFiveSeconds and removed by
     * showControls and hideControls.
     */
    public final Runnable showHideControlsRunnable = new BasePlayerControlAction(this, 0);

    /**
     * String form of the last URI given to setAssetInformation; empty until then.
     */
    public String lastUrl = "";
    public BasePlayerControlView(Context context) {
        super(context);
        init(context);
    }

    public BasePlayerControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BasePlayerControlView(Context context, AttributeSet attrs, int defStyleRes) {
        super(context, attrs, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        // Inflating with this view as root attaches the layout here, and the @BindView fields can
        // be bound only after the views exist.
        View view = inflate(context, R.layout.base_control_video_player, this);
        ButterKnife.bind(this, view);
        AppComponentProvider.getApplicationComponent().inject(this);
        // Refreshes the clock every ten seconds on the main thread.
        Observable<Long> clockTicks = Observable.interval(10L, TimeUnit.SECONDS).subscribeOn(Schedulers.computation());
        Scheduler mainThread = AndroidSchedulers.mainThread();
        // With no main-thread scheduler, nothing is subscribed and a NullPointerException is thrown.
        if (mainThread != null) {
            subscribeClockTimer = clockTicks.observeOn(mainThread).subscribe(timer -> updateClockText(this, timer));

            // The interval emits its first tick only after ten seconds, so the clock is filled
            // once now.
            clockText.setText(DateTimeUtils.formatCurrentTimeToLocal());
            return;
        }
        throw new NullPointerException("scheduler == null");
    }

    private void initGridView(boolean isFullScreenOn) {
        // The cast requires the grid's parent in the layout to be a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) selectChannelGridView.getLayoutParams();
        if (isFullScreenOn) {
            layoutParams.topMargin = (int) DisplayUtils.convertDpToPixel(15f, getContext());
            layoutParams.bottomMargin = (int) DisplayUtils.convertDpToPixel(14f, getContext());
            layoutParams.leftMargin = (int) DisplayUtils.convertDpToPixel(43f, getContext());
            layoutParams.rightMargin = (int) DisplayUtils.convertDpToPixel(58f, getContext());
        } else {
            layoutParams.topMargin = (int) DisplayUtils.convertDpToPixel(22f, getContext());
            layoutParams.bottomMargin = (int) DisplayUtils.convertDpToPixel(21f, getContext());
            layoutParams.leftMargin = (int) DisplayUtils.convertDpToPixel(22f, getContext());
            layoutParams.rightMargin = (int) DisplayUtils.convertDpToPixel(30f, getContext());
        }
        // Cell size is the holder size minus padding, split over 5 columns and 4 rows; for example
        // a 1920 px holder with 96 dp converting to 96 px gives (1920 - 96) / 5 = 364.8 px per
        // cell. Before layout getWidth returns 0, which would make the sizes negative.
        if (isFullScreenOn) {
            adapter = new ChannelMosaicAdapter(getContext(), this, (gridHolder.getWidth() - DisplayUtils.convertDpToPixel(96f, getContext())) / 5, (gridHolder.getHeight() - DisplayUtils.convertDpToPixel(29f, getContext())) / 4);
        } else {
            adapter = new ChannelMosaicAdapter(getContext(), this, (gridHolder.getWidth() - DisplayUtils.convertDpToPixel(46f, getContext())) / 5, (gridHolder.getHeight() - DisplayUtils.convertDpToPixel(38f, getContext())) / 4);
        }
        adapter.setFullscreen(isFullScreenOn);
        selectChannelGridView.setAdapter(adapter);
        // Five columns, matching the width divided by 5 above.
        selectChannelGridView.setLayoutManager(new GridLayoutManager(getContext(), 5));
        selectChannelGridView.setVisibility(VISIBLE);
        selectChannelGridView.requestLayout();
    }

    /**
     * A channel counts as locked if any one of three sources says so: the lock saved in
     * preferences, the channel's own lock flag, or its PG rating.
     */
    private boolean isLockedChannel(Channel currentChannel) {
        boolean isLocked = AppPreferences.isChannelLocked(getContext(), currentChannel.getId());
        isLocked |= currentChannel.isLocked();
        isLocked |= currentChannel.isHasPgRating();
        return isLocked;
    }
    public void setCustomVideoView(CustomVideoView customVideoView) {
        this.videoPlayer = customVideoView;
    }

    /**
     * Needs videoPlayer set and an asset whose event and channel are non-null, because the
     * favorite state and start and end times are read without checks.
     */
    public void setAssetInformation(Uri playHref, MediaAsset asset) {
        assetVod = asset;
        lastUrl = playHref.toString();
        videoPlayer.setVideoURI(playHref, asset);
        title.setText(asset.getTitle().getTitle());
        subTitleText.setText(asset.getTitle().getSummaryShort());
        isFavorite = asset.getEpgEvent().getChannel().isFavorite();
        addFavoriteButton.setVisibility(VISIBLE);
        addFavoriteButton.setSelected(isFavorite);

        // A null event or null related-id list leaves isShowOnlyGrid at its previous value instead
        // of failing.
        try {
            isShowOnlyGrid = !asset.getEpgEvent().getRelatedChannelIds().isEmpty();
        } catch (NullPointerException ignored) {
        }
        initGridView(isFullScreenOn);

        // The map is filled before updateItems so the adapter receives summaries for the ids it
        // shows.
        if (assetVod.getEpgEvent() != null) {
            setRelatedChannelsInfo();
            adapter.updateItems(assetVod.getEpgEvent().getRelatedChannelIds(), relatedChannelsData);
        }
        // The grid shows only in fullscreen with related channels; in the windowed player it stays
        // hidden even when related channels exist.
        if (isShowOnlyGrid && isFullScreenOn) {
            hideControls();
            selectChannelGridView.setVisibility(VISIBLE);
        } else {
            selectChannelGridView.setVisibility(GONE);
        }
        startEndDateText.setText(DateTimeUtils.videoInfoPageTimeCalc(assetVod.getEpgEvent().getStartTime()) + " / " + DateTimeUtils.videoInfoPageTimeCalc(assetVod.getEpgEvent().getEndTime()));
        channelInfo.setVisibility(VISIBLE);
        channelNum.setText(assetVod.getChannelNumber());
        if (asset.getImageUrl() != null) {
            String imageUrl = asset.getImageUrl();
            // A path without "://" is treated as relative and prefixed with the base URL; a full
            // URL is used as is, loaded at 200 by 200.
            if (!asset.getImageUrl().contains("://")) {
                imageUrl = AppConstants.RETROFIT_BASE_URL + asset.getImageUrl();
            }
            ImageLoader.getGlideConfigCached(imageUrl, 200, 200).into(channelImage);
        }
        disableButtonsForLiveCatchUp();
    }

    private void disableButtonsForLiveCatchUp() {
        // Live means the event ends after now; for example an event ending ten minutes from now on
        // a non-catch-up asset sets the flag true, while an event that has already ended sets it
        // false.
        boolean isLive = (assetVod.getEpgEvent().getEndTime() > System.currentTimeMillis());
        if (!assetVod.isCatchupTv() && isLive) {
            isCatchUpTvLiveEvent = true;
        } else {
            isCatchUpTvLiveEvent = false;
        }
    }

    private void setRelatedChannelsInfo() {
        // An empty id list replaces the map with a new empty one.
        if (assetVod.getEpgEvent().getRelatedChannelIds().isEmpty()) {
            relatedChannelsData = new HashMap<>();
            return;
        }
        // Requires the context to be a MainActivity; an id with no matching channel in the
        // returned list gets no entry.
        List<Channel> channels = ((MainActivity) getContext()).getChannelsByIds(assetVod.getEpgEvent().getRelatedChannelIds());
        for (Integer relatedChannelId : assetVod.getEpgEvent().getRelatedChannelIds()) {
            for (Channel channel : channels) {
                if (channel.getId() == relatedChannelId.intValue()) {
                    AssetSummary asset = new AssetSummary();
                    asset.id = channel.getId();
                    asset.title = channel.getTitle();
                    // The summary's PG field holds the full lock result from isLockedChannel, not
                    // only the rating.
                    asset.hasPgRating = isLockedChannel(channel);
                    relatedChannelsData.put(relatedChannelId, asset);
                    Log.d("AAAAA", "id: " + channel.getId() + " PG: " + asset.hasPgRating);
                }
            }
        }
    }

    /**
     * Changes only the text for a new program, not playback; without a channel the previous
     * channel number stays on screen.
     */
    public void updateFullScreenDetailInfo(EventRecord currentProgram) {
        title.setText(currentProgram.getTitle());
        subTitleText.setText(currentProgram.getDescription());
        startEndDateText.setText(DateTimeUtils.videoInfoPageTimeCalc(currentProgram.getStartTime()) + " / " + DateTimeUtils.videoInfoPageTimeCalc(currentProgram.getEndTime()));
        if (currentProgram.getChannel() != null) {
            channelInfo.setVisibility(VISIBLE);
            channelNum.setText(String.valueOf(currentProgram.getChannel().getNumber()));
        }
    }

    public void releasePlayer() {
        videoPlayer.releasePlayer();
    }

    @OnClick(R.id.playButton)
    public void onPlayPauseClick() {
        Log.e("AAAAAAAA4", "click");
        // Toggles from the player's current state, then refreshes the icon to match.
        if (isPlaying()) {
            videoPlayer.pause();
        } else {
            videoPlayer.start();
        }
        setPlayPauseIcon();
    }


    public boolean isPlaying() {
        return videoPlayer.isPlaying();
    }

    @OnClick(R.id.restartButton)
    public void onRestartClick() {
    }

    @OnClick(R.id.qrCodeButton)
    public void onQrCodeClick() {
    }

    @OnClick(R.id.backwardButton)
    public void onBackwardClick() {

        if (isCatchUpTvLiveEvent) {
            return;
        }
        backward(SCROLL_AMOUNT);
    }

    public void backward(int scroll) {
        // The seek bar's tag must hold an Integer position, since a null tag fails on unboxing.
        seekTo(((int) videoSeekBar.getTag()) - scroll);
        applyProgressFromTag();
    }

    @OnClick(R.id.forwardButton)
    public void onForwardClick() {
        if (isCatchUpTvLiveEvent) {
            return;
        }
        forward(SCROLL_AMOUNT);
    }

    public void forward(int scroll) {
        seekTo(((int) videoSeekBar.getTag()) + scroll);
        applyProgressFromTag();
    }

    public void seekTo(int pos) {
    }

    @Override
    public void onKeyClosedCaptions() {
    }

    @OnClick(R.id.addFavoriteButton)
    public void onAddFavoriteClick() {
        isFavorite = !isFavorite;
        // Local state and icon flip first; MainActivity then carries out the add or remove.
        addFavoriteButton.setSelected(isFavorite);
        ((MainActivity) getContext()).onAddRemoveFavorite();
    }

    @OnClick(R.id.jumpButton)
    public void jumpToLastChannel() {
        ((MainActivity) getContext()).jumpToLastChannel();
    }

    public void removeBackwardHandler() {
        // Removing the pending callback stops the next tick, and nulling the handler also stops a
        // running tick from reposting itself.
        if (backwardHandler != null) {
            backwardHandler.removeCallbacks(backwardMove);
            backwardHandler = null;
        }
    }

    public void removeForwardHandler() {
        if (forwardHandler != null) {
            forwardHandler.removeCallbacks(forwardMove);
            forwardHandler = null;
        }
    }

    /**
     * Runs tickBackward through the static helper each time the backward handler fires it.
     */
    Runnable backwardMove = () -> stepBackwardTick(this);

    public static void stepBackwardTick(BasePlayerControlView view) {
        view.tickBackward();
    }

    Runnable forwardMove = new BasePlayerControlAction(this, 1);

    public static void stepForwardTick(BasePlayerControlView view) {
        view.tickForward();
    }

    private void setPlayPauseIcon() {
            Drawable ic_pause_selector = getContext().getDrawable(R.drawable.ic_pause_selector);
            Drawable ic_play_selector = getContext().getDrawable(R.drawable.ic_play_selector);
            // Shows the pause icon while playing and the play icon while paused, so the icon names
            // the action a press will take.
            Drawable selector = isPlaying() ? ic_pause_selector : ic_play_selector;
            playButton.setImageDrawable(selector);
    }

    /**
     * Shows the controls with no auto-hide and cancels any pending hide, so they stay until hidden
     * explicitly.
     */
    public void showControls() {
        if (!isShowingControls) {
            isShowingControls = true;
            showHideControlsHandler.removeCallbacks(showHideControlsRunnable);
            setPlayPauseIcon();
            baseAllControls.setVisibility(VISIBLE);
            if (!isSeekBarFocused) {
                midPlayerControlsLayout.setFocusable(true);
                playButton.requestFocus();
            }
        }
    }

    /**
     * Same as showControls, but schedules the hide runnable after CONTROLS_RUN_INTERVAL, which is
     * 10000 ms.
     */
    public void showControlsForFiveSeconds() {
        if (!isShowingControls) {
            isShowingControls = true;
            showHideControlsHandler.removeCallbacks(showHideControlsRunnable);
            showHideControlsHandler.postDelayed(showHideControlsRunnable, CONTROLS_RUN_INTERVAL);
            setPlayPauseIcon();
            baseAllControls.setVisibility(VISIBLE);
            if (!isSeekBarFocused) {
                midPlayerControlsLayout.setFocusable(true);
                playButton.requestFocus();
            }
        }
    }

    public void hideControls() {
        // Cancelling the pending hide first keeps a stale timer from firing after the controls are
        // reshown.
        showHideControlsHandler.removeCallbacks(showHideControlsRunnable);
        baseAllControls.setVisibility(GONE);
        isShowingControls = false;
    }

    public void updateSeekTo(long seekTo) {
        if (playerSeekListener != null) {
            playerSeekListener.onPlayerSeekChange(seekTo);
        }
    }

    public void goBackward() {
        // The first press stops forward trick play, pauses, starts at 2x and schedules the first
        // tick after 1000 ms; later presses only change speed, 2 to 4 to 8 to 16 to 32 and back to
        // 2, shown as for example "<< 4X".
        if (backwardHandler == null) {
            removeForwardHandler();
            videoPlayer.pause();
            backwardHandler = new Handler();
            BACKWARD_FAST_COUNTER = 2;
            backwardHandler.postDelayed(backwardMove, 1000);
        } else {
            BACKWARD_FAST_COUNTER = (BACKWARD_FAST_COUNTER >= 32) ? 2 : BACKWARD_FAST_COUNTER * 2;
        }
        showCustomAlertDialog("<< " + BACKWARD_FAST_COUNTER + "X");
    }

    /**
     * Go forward.
     */
    public void goForward() {
        // Mirrors goBackward: the first press stops backward trick play and starts forward at 2x,
        // and repeat presses double the speed with the same wrap at 32.
        if (forwardHandler == null) {
            removeBackwardHandler();
            videoPlayer.pause();
            forwardHandler = new Handler();
            FORWARD_FAST_COUNTER = 2;
            forwardHandler.postDelayed(forwardMove, 1000);
        } else {
            FORWARD_FAST_COUNTER = (FORWARD_FAST_COUNTER >= 32) ? 2 : FORWARD_FAST_COUNTER * 2;
        }
        showCustomAlertDialog(">> " + FORWARD_FAST_COUNTER + "X");
    }

    @Override
    public void onChangeMosaicIndexChange(int previousIndex, boolean isForward) {
        videoPlayer.changeMosaicSelection(previousIndex, isForward);
    }

    /**
     * Stops playback, clears both trick-play handlers and disposes the clock subscription so no
     * tick reaches the view afterwards.
     */
    public void onDestroy() {
        if (videoPlayer != null) {
            videoPlayer.stop();
        }
        isShowingControls = false;
        isMuted = false;
        hideControls();
        removeBackwardHandler();
        removeForwardHandler();

        if (subscribeClockTimer != null) {
            subscribeClockTimer.dispose();
        }
    }

    public void displayScrolledTime(float progress) {
    }

    /**
     * Ignores the tick count and always shows the current local time.
     */
    private void refreshClock(Long timer) throws Exception {
        clockText.setText(DateTimeUtils.formatCurrentTimeToLocal());
    }

    @Override
    public void onKeyCodeUp() {
        // Up leaves the middle buttons unfocusable and marks the seek bar as focused; in grid mode
        // it also moves the grid selection up.
        if (!isSeekBarFocused) {
            isSeekBarFocused = true;
            midPlayerControlsLayout.setFocusable(false);
        }
        if (isShowOnlyGrid) {
            adapter.up();
        }
    }

    /**
     * Update parameters on key code down.
     */
    @Override
    public void onKeyCodeDown() {
        // Down gives focus back to the play button; in grid mode it also moves the grid selection
        // down.
        if (isSeekBarFocused) {
            isSeekBarFocused = false;
            midPlayerControlsLayout.setFocusable(true);
            playButton.requestFocus();
        }
        if (isShowOnlyGrid) {
            adapter.down();
        }
    }

    @Override
    public void onKeyCodeLeft() {

    }

    @Override
    public void onKeyCodeRight() {

    }

    @Override
    public void onKeyCodeNumber(int number) {

    }

    /**
     * Shows the controls on key fast forward.
     */
    @Override
    public void onKeyCodeFastForward() {
        Log.i(TAG, "onKeyCodeFastForward");
        // These keys only show the controls; the trick-play ticks themselves start from goForward
        // and goBackward.
        if (isCatchUpTvLiveEvent) {
            return;
        }
        showControls();
    }

    @Override
    public void onKeyCodeFastRewind() {
        Log.i(TAG, "onKeyCodeFastRewind");
        if (isCatchUpTvLiveEvent) {
            return;
        }
        showControls();
    }

    @Override
    public void onKeyCodeVolumeMute() {
        if (isMuted) {
            isMuted = false;
            videoPlayer.unMute();
        } else {
            isMuted = true;
            videoPlayer.mute();
        }
    }

    /**
     * Handle on key play action.
     */
    @Override
    public void onKeyCodePlayPause() {

        Log.d(TAG, "onKeyCodePlayPause");

        // Trick play counts as active while either handler is non-null.
        boolean isBackwardOrForwardState = (backwardHandler != null || forwardHandler != null);

        if (isCatchUpTvLiveEvent) {
            return;
        }
        // During trick play this key ends it and resumes playback; otherwise it only shows the
        // controls for the timed period and does not toggle play state.
        if (isBackwardOrForwardState) {
            Log.d(TAG, "onKeyCodePlayPause: isBackwardOrForwardState");

            customAlertDialog.setVisibility(INVISIBLE);
            hideControls();
            removeBackwardHandler();
            removeForwardHandler();
            videoPlayer.start();
        } else {
            showControlsForFiveSeconds();
        }
    }

    /**
     * Shows the player controls unless only the channel grid is shown.
     */
    @Override
    public void onKeyCodeInfo() {
        // In grid mode the controls stay hidden so the grid keeps the screen.
        if (isShowOnlyGrid) {
            return;
        }
        showControlsForFiveSeconds();

    }

    @Override
    public void onKeyCodeMediaNext() {
        showControlsForFiveSeconds();
    }

    @Override
    public void onKeyCodeMediaPrevious() {
        showControlsForFiveSeconds();
    }

    @Override
    public void onKeyCodeBack() {
        // Back only hides the controls, and only when they are shown.
        if (isShowingControls) {
            hideControls();
        }
    }

    @Override
    public void onKeyCodeStop() {
        removeTrickplay();
    }

    /**
     * Ends trick play like the play key does, but does not restart playback, so the video stays
     * paused.
     */
    public void removeTrickplay() {
        boolean isBackwardOrForwardState = (backwardHandler != null || forwardHandler != null);
        if (isBackwardOrForwardState) {
            Log.d(TAG, "onKeyCodeCenter: isBackwardOrForwardState");

            hideControls();
            customAlertDialog.setVisibility(INVISIBLE);
            removeBackwardHandler();
            removeForwardHandler();
        }
    }

    @Override
    public void onKeyCodeCenter() {
        Log.d(TAG, "onKeyCodeCenter");
        // In fullscreen grid mode, center plays the selected channel when its id is positive; an
        // IndexOutOfBoundsException from the adapter is ignored and nothing plays.
        if (isShowOnlyGrid && isFullScreenOn) {
            try {
                int channelId = adapter.getChannelId();
                if (channelId > 0) {
                    ((MainActivity) getContext()).playChannelById(channelId);
                }
            } catch (IndexOutOfBoundsException ignored) {
            }
        } else {
            // Outside grid mode, center ends trick play and resumes playback, or shows the
            // controls when hidden; with controls already shown and no trick play it does nothing.
            boolean isBackwardOrForwardState = (backwardHandler != null || forwardHandler != null);
            if (isBackwardOrForwardState) {
                Log.d(TAG, "onKeyCodeCenter: isBackwardOrForwardState");

                hideControls();
                customAlertDialog.setVisibility(INVISIBLE);
                removeBackwardHandler();
                removeForwardHandler();
                videoPlayer.start();
            } else if (!isShowingControls) {
                showControlsForFiveSeconds();
            }
        }

    }

    public void applyProgressFromTag() {
    }

    // Trick-play step: seeks back by the current speed and reschedules itself every second.
    private void tickBackward() {
        // A backward tick ends any forward trick play and resets its speed to 2.
        if (forwardHandler != null) {
            forwardHandler.removeCallbacks(forwardMove);
            forwardHandler = null;
            FORWARD_FAST_COUNTER = 2;
        }
        if (videoPlayer == null) {
            return;
        }
        // Each tick seeks back by 20000 times the speed; for example at 4x, backward receives
        // 80000 once per second.
        int timeToGoBack = 20000;
        this.backward(timeToGoBack * BACKWARD_FAST_COUNTER);
        // Reposting only while the handler is still set lets removeBackwardHandler end the loop.
        if (backwardHandler != null) {
            backwardHandler.postDelayed(backwardMove, 1000);
        }
        showControls();
    }

    /**
     * Mirror of tickBackward: ends backward trick play, seeks forward by 20000 times the speed and
     * reposts while forwardHandler is set.
     */
    private void tickForward() {
        if (backwardHandler != null) {
            backwardHandler.removeCallbacks(backwardMove);
            backwardHandler = null;
            BACKWARD_FAST_COUNTER = 2;
        }
        if (videoPlayer == null) {
            return;
        }
        int timeToGoBack = 20000;
        this.forward(timeToGoBack * FORWARD_FAST_COUNTER);
        if (forwardHandler != null) {
            forwardHandler.postDelayed(forwardMove, 1000);
        }
        showControls();
    }

    /**
     * Static helper that hides the controls only when they are shown.
     */
    public static void hideControlsIfShown(BasePlayerControlView view) {
        view.hideIfShowing();
    }

    private void hideIfShowing() {
        if (isShowingControls) {
            hideControls();
        }
    }

    /**
     * refreshClock declares a checked exception, which sneakyThrow rethrows unchanged without a
     * throws clause here.
     */
    public static void updateClockText(BasePlayerControlView view, Long timer) {
        try {
            view.refreshClock(timer);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public void pause() {
        videoPlayer.pause();
    }

    public void showCustomAlertDialog(String message) {
        // Makes the overlay visible and writes the message into its dialogTitle child.
        customAlertDialog.setVisibility(VISIBLE);
        ((TextView) customAlertDialog.findViewById(R.id.dialogTitle)).setText(message);
    }

    public void showHideGridView(boolean isFullScreen) {
        // The flag is stored at once, but the grid is rebuilt 500 ms later on a new main-thread
        // Handler; in grid mode assetVod must already be set.
        isFullScreenOn = isFullScreen;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isShowOnlyGrid) {
                    firstCenterClick = true;
                    hideControls();
                    initGridView(isFullScreen);
                    if (adapter != null) {
                        adapter.updateItems(assetVod.getEpgEvent().getRelatedChannelIds(), relatedChannelsData);
                    }
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            firstCenterClick = false;
                        }
                    }, 1000);
                } else {
                    firstCenterClick = false;
                    selectChannelGridView.setVisibility(GONE);
                }
            }
        }, 500);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable propagates unchanged; the
        // RuntimeException return type lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }

}
