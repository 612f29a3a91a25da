/*
 * Hosts the video surface together with a live control overlay and a catch-up control overlay, and
 * routes an asset from a play request to the overlay that will run it. play pauses the current
 * video and calls setUpMissingSubscriptionTextView, which either shows the missing-subscription
 * text or moves on to showPlayFromBookmarkDialog. That method offers the resume dialog for an
 * ended program that has a saved position, or goes straight to setupAssetVod. setupAssetVod
 * releases the player and picks the catch-up overlay for an ended event and the live one
 * otherwise. checkPlayStatusAndPlay then validates the asset and posts startPlayback, and
 * basePlayerControlView and isCatchup keep the overlay choice for the key, control and info
 * methods.
 */
package com.valvitor.presentation.views;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;


import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cotel.tv.R;
import com.valvitor.core.model.VodAsset;
import com.model.Bookmark;
import com.model.CarouselElement;
import com.model.MediaAsset;
import com.model.epg.EventRecord;
import com.player.CustomVideoView;
import com.player.epg.BasePlayerControlView;
import com.player.epg.CatchupPlayerControlView;
import com.player.epg.LivePlayerControlView;
import com.util.DialogUtils;
import com.view.activities.MainActivity;
import com.view.fragments.PlayFromBookmarkDialogFragment;

import player.epg.PlayerController;
import player.epg.SeekListener;
import app.keys.PlayerKeyEventListener;

public class EpgVideoPlayerView extends FrameLayout implements PlayerController {

    private static final String TAG = "EPG_PLAYER_VIEW";
    @BindView(R.id.video_view)
    CustomVideoView videoView;
    @BindView(R.id.live_player_control_view)
    LivePlayerControlView livePlayerControlView;
    @BindView(R.id.catchup_player_control_view)
    CatchupPlayerControlView catchupPlayerControlView;
    @BindView(R.id.error_message)
    TextView errorMessage;
    @BindView(R.id.lock_message)
    TextView lockMessage;
    @BindView(R.id.radio_image)
    ImageView radioImage;
    @BindView(R.id.missingSubsTextView)
    TextView missingSubsTextView;
    /**
     * Set on each hand-off to a control view, to the asset just given to it.
     */
    public MediaAsset lastPlayedAssetVod;
    /**
     * True when the last setupAssetVod found the event already over. It is false before any setup,
     * so keys go to the live controls.
     */
    boolean isCatchup = false;
    /**
     * init assigns a standalone instance that is never added to the layout; setupAssetVod swaps in
     * one of the two bound overlays.
     */
    private BasePlayerControlView basePlayerControlView;
    private Unbinder unbinder;

    public EpgVideoPlayerView(Context context) {
        super(context);
        init();
    }

    public EpgVideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EpgVideoPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * These static helpers forward to the private instance methods of the given view.
     */
    public static void resumeFromBookmarkSetup(EpgVideoPlayerView epgVideoPlayerView, MediaAsset mediaAsset, SeekListener seekListener) {
        epgVideoPlayerView.setupAssetVodAfterResume(mediaAsset, seekListener);
    }

    public static void startPlayback(EpgVideoPlayerView epgVideoPlayerView, MediaAsset mediaAsset) {
        epgVideoPlayerView.setAssetInformationForPlayback(mediaAsset);
    }

    public static void restartFromBeginning(EpgVideoPlayerView epgVideoPlayerView, MediaAsset mediaAsset, SeekListener seekListener) {
        epgVideoPlayerView.restartAssetVodFromBeginning(mediaAsset, seekListener);
    }

    /**
     * The view's context must be a MainActivity, because it is cast before the dialog is shown.
     */
    private void canNotPlayMessage() {

        DialogUtils.showOkDismissDialog(
                (MainActivity) getContext(),
                R.string.error,
                R.string.channel_fragment_old_event_message);
    }

    /**
     * An asset whose rights are PREVIEW is treated as lacking a subscription, and
     * checkPlayStatusAndPlay refuses it.
     */
    private boolean checkMissingSubscription(MediaAsset mediaAsset) {
        return mediaAsset.getVisibilityRights() != null && mediaAsset.getVisibilityRights() == CarouselElement.PlayMode.PREVIEW;
    }

    private void checkPlayStatusAndPlay(MediaAsset mediaAsset) {


        // The asset is playable only if it has an event and either an hlsaes channel URL or an
        // event play URL, so setAssetInformationForPlayback always has a non-null URL to parse.
        if (mediaAsset != null && mediaAsset.getEpgEvent() != null && (hasHls(mediaAsset) || mediaAsset.getEpgEvent().getPlayUrl() != null)) {
            Log.d(TAG, "checkPlayStatusAndPlay url: " + mediaAsset.getEpgEvent().getPlayUrl());
        } else {
            canNotPlayMessage();
            return;
        }

        if (mediaAsset.getPlayStatus() == MediaAsset.PlayStatus.OK && !checkMissingSubscription(mediaAsset)) {
            if (mediaAsset.getEpgEvent().getChannel() != null && mediaAsset.getEpgEvent().getChannel().isRadio()) {
                radioImage.setVisibility(VISIBLE);
            } else {
                radioImage.setVisibility(INVISIBLE);
            }

            // Posting to the main looper runs playback in a later message, after setupAssetVod has
            // returned and the overlay visibility is settled.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(() -> startPlayback(this, mediaAsset));

        } else {
            canNotPlayMessage();
        }
    }

    public static void setupAssetVodFromDialog(EpgVideoPlayerView epgVideoPlayerView, MediaAsset mediaAsset, SeekListener seekListener) {
        epgVideoPlayerView.setupAssetVodFromBookmarkDialog(mediaAsset, seekListener);
    }

    /**
     * Hides any earlier error text, then shows the error text and returns true when the play URL
     * is null, empty or ends in .mpd.
     */
    private boolean hasError(VodAsset vodAsset) {
        Log.d(TAG, "hasError start check " + vodAsset.getId() + " url:  " + vodAsset.getPlayUrl());
        boolean hasError = false;

        if (errorMessage.getVisibility() == VISIBLE) {
            errorMessage.setVisibility(INVISIBLE);
        }

        boolean isNotAvailable = vodAsset.getPlayUrl() == null || vodAsset.getPlayUrl().isEmpty();
        boolean isNotMPEGDash = !isNotAvailable && (vodAsset.getPlayUrl() != null && vodAsset.getPlayUrl().endsWith(".mpd"));

        if (isNotAvailable || isNotMPEGDash) {
            videoView.setVisibility(VISIBLE);
            errorMessage.setVisibility(VISIBLE);
            hasError = true;
            Log.d(TAG, "hasError true");
        } else {
            Log.d(TAG, "hasError false");
        }

        return hasError;
    }

    /**
     * The event must be non-null, and when the event has related channel ids its channel must be
     * non-null too. Example: related ids [5] and a content URL map holding hlsaes give true.
     */
    private boolean hasHls(MediaAsset mediaAsset) {

        return (
                !mediaAsset.getEpgEvent().getRelatedChannelIds().isEmpty() &&
                        mediaAsset.getEpgEvent().getChannel().getContentUrls().containsKey("hlsaes")
        );
    }

    private void setAssetInformationForPlayback(MediaAsset mediaAsset) {

        videoView.setVisibility(VISIBLE);
        String url = mediaAsset.getEpgEvent().getPlayUrl();

        // An hlsaes URL from the channel replaces the event's own play URL.
        if (hasHls(mediaAsset)) {
            url = mediaAsset.getEpgEvent().getChannel().getContentUrls().get("hlsaes");
        }

        this.lastPlayedAssetVod = mediaAsset;
        basePlayerControlView.setAssetInformation(Uri.parse(url), mediaAsset);
    }

    private void setupAssetVodFromBookmarkDialog(MediaAsset mediaAsset, SeekListener seekListener) {
        setupAssetVod(mediaAsset, seekListener);
    }

    private void setupAssetVodAfterResume(MediaAsset mediaAsset, SeekListener seekListener) {

        setupAssetVod(mediaAsset, seekListener);
    }

    /**
     * A zero-second bookmark makes the seconds > 0 test in showPlayFromBookmarkDialog fail for
     * this asset from now on.
     */
    private void restartAssetVodFromBeginning(MediaAsset mediaAsset, SeekListener seekListener) {
        mediaAsset.setBookmark(new Bookmark(0));
        setupAssetVod(mediaAsset, seekListener);
    }

    /**
     * Clears the messages left by an earlier asset before deciding. For MISSING_SUBSCRIPTION the
     * video and both overlays are hidden and the flow stops here; otherwise restart is passed on
     * as skipBookmark.
     */
    private void setUpMissingSubscriptionTextView(final MediaAsset mediaAsset, boolean restart, SeekListener seekListener) {
        missingSubsTextView.setText("");
        missingSubsTextView.setVisibility(GONE);
        if (lockMessage.getVisibility() == VISIBLE) {
            lockMessage.setVisibility(INVISIBLE);
        }
        if (errorMessage.getVisibility() == VISIBLE) {
            errorMessage.setVisibility(INVISIBLE);
        }

        if (mediaAsset.getVisibilityDetails() != null && mediaAsset.getVisibilityDetails() == CarouselElement.VisibilityStatus.MISSING_SUBSCRIPTION)
        {
            videoView.setVisibility(INVISIBLE);
            livePlayerControlView.setVisibility(GONE);
            catchupPlayerControlView.setVisibility(GONE);
            String missingSubTextViewMessage = getResources().getString(R.string.missing_subscription_text_default);
            missingSubsTextView.setText(missingSubTextViewMessage);
            missingSubsTextView.setVisibility(VISIBLE);
        } else {
            showPlayFromBookmarkDialog(mediaAsset, restart, seekListener);
        }
    }


    /**
     * Chooses by isCatchup rather than by basePlayerControlView, so it returns one of the two
     * bound overlays.
     */
    public PlayerKeyEventListener getPlayerKeyCodeListener() {
        if (isCatchup) {
            return catchupPlayerControlView.getPlayerKeyCodeListener();
        } else {
            return livePlayerControlView.getPlayerKeyCodeListener();
        }
    }

    public void hidePlayerControls() {
        basePlayerControlView.hideControls();
    }

    /**
     * View.inflate with this view as root adds the layout to this view and returns this view, so
     * ButterKnife fills the child fields before anything reads them.
     */
    public void init() {
        View view = View.inflate(getContext(), R.layout.epg_video_player, this);
        unbinder = ButterKnife.bind(this, view);

        basePlayerControlView = new BasePlayerControlView(getContext());
    }

    @Override
    public boolean isPlaying() {
        return videoView.isPlaying();
    }

    public boolean isShowingControls() {
        return basePlayerControlView.isShowingControls;

    }

    /**
     * Shows the lock message in place of the video, then pauses and frees the player.
     */
    @Override
    public void lock(VodAsset mediaAsset) {
        if (errorMessage.getVisibility() == VISIBLE) {
            errorMessage.setVisibility(INVISIBLE);
        }
        lockMessage.setVisibility(VISIBLE);
        missingSubsTextView.setVisibility(GONE);
        videoView.setVisibility(INVISIBLE);
        videoView.pause();
        videoView.releasePlayer();
    }

    /**
     * Cleans up the active overlay before the view bindings are cleared.
     */
    public void onDestroy() {
        basePlayerControlView.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        videoView.releasePlayer();
        super.onDetachedFromWindow();
    }

    @Override
    public void play(MediaAsset mediaAsset, boolean restart, SeekListener seekListener) {
        Log.d(TAG, "play: " + mediaAsset.getId());

        // Pausing first stops the current video even when the next asset turns out to be
        // unplayable.
        videoView.pause();

        setUpMissingSubscriptionTextView(mediaAsset, restart, seekListener);
    }

    /**
     * Order matters: the player is released and the live overlay is reattached and given the seek
     * listener before the null check. A null asset therefore leaves the video hidden, both
     * overlays hidden and the live overlay selected.
     */
    public void setupAssetVod(MediaAsset mediaAsset, SeekListener playerSeekListener) {
        videoView.releasePlayer();
        videoView.setVisibility(INVISIBLE);
        basePlayerControlView = livePlayerControlView;
        basePlayerControlView.setCustomVideoView(videoView);

        basePlayerControlView.playerSeekListener = playerSeekListener;

        catchupPlayerControlView.setVisibility(GONE);
        livePlayerControlView.setVisibility(GONE);

        if (mediaAsset == null) return;

        // Example: an event that ended one minute ago is catch-up. An event that ends in the
        // future is live, and only then does the live overlay receive player state callbacks;
        // catch-up sets the callback to null.
        isCatchup = mediaAsset.getEpgEvent().getEndTime() < System.currentTimeMillis();
        videoView.setCustomPlayerStateCallback(isCatchup ? null : livePlayerControlView);

        if (isCatchup) {
            basePlayerControlView = catchupPlayerControlView;
            basePlayerControlView.setCustomVideoView(videoView);
            catchupPlayerControlView.setVisibility(VISIBLE);
            livePlayerControlView.setVisibility(GONE);
        } else {
            livePlayerControlView.setVisibility(VISIBLE);
            catchupPlayerControlView.setVisibility(GONE);
        }

        stopSlates();
        checkPlayStatusAndPlay(mediaAsset);
    }

    public void showHideChannelGrid(boolean setVisible) {
        basePlayerControlView.showHideGridView(setVisible);
    }

    /**
     * If skipBookmark is true, the bookmark has no seconds, or the event has not ended, this goes
     * straight to setupAssetVod. Example: an ended event with a 120-second bookmark and
     * skipBookmark false gets the dialog; the same event with 0 seconds goes straight to setup.
     */
    public void showPlayFromBookmarkDialog(MediaAsset mediaAsset, boolean skipBookmark, SeekListener seekListener) {
        if (mediaAsset == null) {
            return;
        }
        // Program has ended, is not restarted from beginning and has a bookmark
        if ((mediaAsset.getEpgEvent().getEndTime() < System.currentTimeMillis()) && (mediaAsset.getBookmark() != null) && (mediaAsset.getBookmark().getSeconds() > 0) && !skipBookmark) {
            PlayFromBookmarkDialogFragment fromBookmarkDialogFragment = new PlayFromBookmarkDialogFragment();
            fromBookmarkDialogFragment.setOnDismissListener(new VideoPlayerRunnable(this, mediaAsset, seekListener, 0));
            // Resume calls setupAssetVod with the asset and its bookmark left unchanged.
            fromBookmarkDialogFragment.setResumeWatchingPressed(() -> resumeFromBookmarkSetup(this, mediaAsset, seekListener));
            fromBookmarkDialogFragment.setStartFromBeginningPressed(new VideoPlayerRunnable(this, mediaAsset, seekListener, 1));
            boolean flag1 = getContext() != null;
            // The dialog is shown only when the asset is not current and a context exists; in
            // every other case neither the dialog nor setupAssetVod is reached.
            if (!mediaAsset.isCurrent() & flag1) {
                fromBookmarkDialogFragment.show(((MainActivity) getContext()).getSupportFragmentManager(), "RecordingTypeDialogFragment");
            }
        } else {
            setupAssetVod(mediaAsset, seekListener);
        }
    }

    public void showPlayerControl() {
        basePlayerControlView.showControlsForFiveSeconds();
    }

    public void stopSlates() {
        videoView.stopSlates();
    }

    /**
     * Stop goes to the key listener of the overlay that isCatchup selects.
     */
    public void stopVideoPlayer() {
        getPlayerKeyCodeListener().onKeyCodeStop();
    }

    public void updateFullScreenDetailInfo(EventRecord epgEvent) {
        basePlayerControlView.updateFullScreenDetailInfo(epgEvent);
    }
}
