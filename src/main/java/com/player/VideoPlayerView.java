/*
 * Plays a VOD asset in a custom video view with an overlay of seek bar, times, title, description
 * and buttons, driven by clicks and by remote keys received over EventBus. setUp loads the asset
 * and stores its texts; when the player reports ready with playWhenReady, the callback copies
 * duration, position and texts into the overlay. Control actions restart a 5 second timer that
 * hides the overlay. A next-episode request starts a 15 second countdown that ends in setUp for
 * that asset unless the user plays or cancels first. Detaching stops the countdown, releases the
 * player and unregisters from EventBus.
 */
package com.player;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.AppConstants;
import com.cotel.tv.R;
import com.model.MediaAsset;
import com.util.DateTimeUtils;
import com.util.AppPreferences;
import com.util.ImageLoader;
import com.view.activities.MainActivity;

import com.synetra.components.AppComponentProvider;

import events.RemoteKeyEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class VideoPlayerView extends RelativeLayout implements SeekBar.OnSeekBarChangeListener {
    private static String TAG = VideoPlayerView.class.getSimpleName();
    /**
     * Bound to the main looper, so the hide runnable touches views on the UI thread whichever
     * thread posts it.
     */
    private Handler hideHandler = new Handler(Looper.getMainLooper());

    /**
     * The only runnable ever posted to hideHandler, so removeCallbacks(hideRunnable) cancels any
     * pending hide.
     */
    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            hideControl();
        }
    };

    @BindView(R.id.control_layout)
    RelativeLayout controlLayout;

    @BindView(R.id.vod_video_view)
    public CustomVideoView vodVideoView;

    @BindView(R.id.player_seek_bar)
    SeekBar playerSeekBar;

    @BindView(R.id.position_text_view)
    TextView positionTextView;

    @BindView(R.id.duration_text_view)
    TextView durationTextView;

    @BindView(R.id.playerTitleText)
    TextView playerTitleText;

    @BindView(R.id.playerDescriptionText)
    TextView playerDescriptionText;

    @BindView(R.id.play_button)
    ImageView playButton;

    @BindView(R.id.next_episode_layout)
    RelativeLayout nextEpisodeLayout;

    @BindView(R.id.play_next_episode_progress)
    ProgressBar playNextEpisodeProgress;

    @BindView(R.id.next_episode_poster)
    ImageView nextEpisodePoster;

    @BindView(R.id.cancel_next_episode)
    CardView cancelNextEpisode;

    @BindView(R.id.play_next_episode)
    CardView playNextEpisode;

    @BindView(R.id.cancel_next_episode_text)
    TextView cancelNextEpisodeText;

    /**
     * Null until the first countdown starts; a new countdown, either button on the panel, and
     * detach each cancel it.
     */
    private CountDownTimer nextEpisodeCountTimer;
    /**
     * Replaced on each new countdown and passed to setUp both by the timer's onFinish and by the
     * play-next button.
     */
    private MediaAsset nextEpisodeAssetVod;
    /**
     * Set by setUp but only shown once setParams runs on a ready player.
     */
    private String title;
    private String description;

    public VideoPlayerView(Context context) {
        super(context);
    }

    public VideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VideoPlayerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Only a ready state with playWhenReady true and a next-episode request have any effect; the
     * other two callbacks are empty.
     */
    CustomVideoView.CustomPlayerStateCallback callback = new CustomVideoView.CustomPlayerStateCallback() {

        @Override
        public void onStateChanged(boolean playWhenReady) {

        }

        @Override
        public void onPlayReady(boolean playWhenReady) {
            if (playWhenReady) {
                setParams();
            }
        }

        @Override
        public void onPlayerCallbackError() {

        }

        @Override
        public void showNextEpisodeView(MediaAsset mediaAsset) {
            startNextEpisodeCountDownTimer(mediaAsset);
        }
    };

    /**
     * Binding must come before setCustomPlayerStateCallback, because vodVideoView is null until
     * ButterKnife assigns it; View.inflate with this as root returns this, so the view is both
     * binding target and source.
     */
    private void init(Context context) {

        View view = View.inflate(context, R.layout.vod_player_view, this);
        ButterKnife.bind(view, view);

        AppComponentProvider.getApplicationComponent().inject(this);

        // Set preferences default states
        AppPreferences.setVideoQuality("AUTO");
        AppPreferences.setSubtitleLanguage("OFF");

        vodVideoView.setCustomPlayerStateCallback(callback);
    }

    /**
     * Removing before posting keeps a single pending hide, so the overlay hides 5 seconds after
     * the latest call rather than the first.
     */
    private void resetHideTimer() {
        hideHandler.removeCallbacks(hideRunnable);
        hideHandler.postDelayed(hideRunnable, 5000L);
    }

    private void setParams() {
        // Max is set before progress because SeekBar clamps progress to max, and a position past
        // the old max would otherwise be cut down.
        playerSeekBar.setMax(vodVideoView.getDuration());
        playerSeekBar.setProgress(vodVideoView.getCurrentPosition());
        // Each D-pad step on the focused bar moves 10,000 ms, the same jump as the forward and
        // backward buttons.
        playerSeekBar.setKeyProgressIncrement(10000);
        positionTextView.setText(DateTimeUtils.convertMillisToHoursMinutesAndSeconds(vodVideoView
                .getCurrentPosition()));
        durationTextView.setText(DateTimeUtils.convertMillisToHoursMinutesAndSeconds(vodVideoView
                .getDuration()));
        playerTitleText.setText(title);
        playerDescriptionText.setText(description);
    }

    private void startNextEpisodeCountDownTimer(final MediaAsset nextEpisodeAssetVod) {

        this.nextEpisodeAssetVod = nextEpisodeAssetVod;

        // Cancelling any earlier countdown keeps two timers from both calling setUp.
        if (nextEpisodeCountTimer != null) {
            nextEpisodeCountTimer.cancel();
        }

        nextEpisodeLayout.setVisibility(VISIBLE);
        playNextEpisodeProgress.setVisibility(VISIBLE);
        playNextEpisodeProgress.setProgress(0);
        // 150 steps match the timer below: 15,000 ms at one tick per 100 ms.
        playNextEpisodeProgress.setMax(150);

        playNextEpisode.requestFocus();
        // The listener is set again on every countdown; it turns the cancel text black while its
        // card has focus and white otherwise.
        cancelNextEpisode.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    cancelNextEpisodeText.setTextColor(Color.BLACK);
                } else {
                    cancelNextEpisodeText.setTextColor(Color.WHITE);
                }
            }
        });

        // next episode poster
        ImageLoader.getGlideConfig(AppConstants.RETROFIT_BASE_URL + nextEpisodeAssetVod.getImageUrls()
                .get("Horizontal 1"), 720, 1020, null)
                .into(nextEpisodePoster);

        // countdown before the next episode starts
        nextEpisodeCountTimer = new CountDownTimer(15000L, 100) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Counts elapsed ticks: with 7,500 ms of 15,000 left, 150 - 75 = 75, so the bar is
                // half full.
                int playNextProgress = 150 - ((int) (millisUntilFinished / 100));
                playNextEpisodeProgress.setProgress(playNextProgress);
            }

            @Override
            public void onFinish() {
                // Loads the stored asset through setUp, the same path a fresh selection takes.
                nextEpisodeLayout.setVisibility(INVISIBLE);
                setUp(nextEpisodeAssetVod);
            }
        }.start();
    }

    private void togglePlayPauseButton() {
        // The icon follows isPlaying at the moment of the call: pause icon while playing, play
        // icon otherwise.
        if (vodVideoView.isPlaying()) {
            playButton.setImageResource(R.drawable.ic_pause_selector);
        } else {
            playButton.setImageResource(R.drawable.ic_play_selector);
        }
    }

    /**
     * Update the progress of the player with the progress value passed
     *
     * @param progress Progress value to set.
     */
    private void updateProgress(int progress) {
        // setProgress below, when the value changes, calls onProgressChanged with fromUser false,
        // so it does not seek a second time but does restart the hide timer.
        vodVideoView.seekTo(progress);
        playerSeekBar.setProgress(progress);
        positionTextView.setText(DateTimeUtils.convertMillisToHoursMinutesAndSeconds(progress));
    }

    public void hideControl() {
        controlLayout.setVisibility(INVISIBLE);
    }

    public boolean isShowControl() {
        return controlLayout.getVisibility() == VISIBLE;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // EventBus throws when one subscriber registers twice, and a view can be attached again
        // after being detached.
        if (!EventBus.getDefault()
                .isRegistered(this)) {
            EventBus.getDefault()
                    .register(this);
        }
    }

    @OnClick
    public void onBackwardButtonClicked() {
        // Jumps back 10,000 ms, floored at 0: at 4,000 ms, 4,000 - 10,000 = -6,000 becomes 0.
        int position = vodVideoView.getCurrentPosition() - 10000;
        position = position < 0 ? 0 : position;
        updateProgress(position);
    }

    @OnClick
    public void onCancelNextEpisodeClicked() {
        // Stopping the timer first keeps its onFinish from calling setUp after the panel has
        // closed.
        if (nextEpisodeCountTimer != null) {
            nextEpisodeCountTimer.cancel();
        }

        nextEpisodeLayout.setVisibility(INVISIBLE);
        playNextEpisodeProgress.setVisibility(INVISIBLE);
        // The cast on the next line needs the view's context to be MainActivity; any other context
        // throws ClassCastException.
        resetHideTimer();
        ((MainActivity) getContext()).closeFragment();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelled before the release so its onFinish cannot call setUp on a released player.
        if (nextEpisodeCountTimer != null) {
            nextEpisodeCountTimer.cancel();
        }
        vodVideoView.releasePlayer();
        hideControl();
        // Pairs with the guarded register in onAttachedToWindow, so remote keys stop reaching a
        // detached view.
        EventBus.getDefault()
                .unregister(this);
    }

    @OnClick
    public void onForwardButtonClicked() {
        // Jumps ahead 10,000 ms, capped at the duration: at 95,000 of 100,000 ms, 105,000 becomes
        // 100,000.
        int position = vodVideoView.getCurrentPosition() + 10000;
        position = position > vodVideoView.getDuration() ? vodVideoView.getDuration() : position;
        updateProgress(position);
    }

    @OnClick
    public void onNextEpisodeLayoutClicked() {
        // Cancelling first keeps the countdown's onFinish from calling setUp a second time for the
        // same asset.
        if (nextEpisodeCountTimer != null) {
            nextEpisodeCountTimer.cancel();
        }

        nextEpisodeLayout.setVisibility(INVISIBLE);

        setUp(nextEpisodeAssetVod);
    }

    @OnClick
    public void onPlayButtonClicked() {
        vodVideoView.pausePlay();
        resetHideTimer();
        togglePlayPauseButton();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only the user's moves seek: setMax on ready reports the bar's old 0 and undid the bookmark.
        if (fromUser) {
            updateProgress(progress);
        }
        // Any progress change, whether from the user or from code, restarts the hide timer.
        resetHideTimer();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Subscribe
    public void onRemoteControlEventEvent(RemoteKeyEvent keyEvent) {
        // Keys other than center and back are ignored.
        switch (keyEvent.getKeyCode()) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
                showControl();
                break;
            case KeyEvent.KEYCODE_BACK:
                // A first back hides the overlay and drops the pending hide; a back with the
                // overlay already hidden stops playback and closes the screen.
                if (isShowControl()) {
                    controlLayout.setVisibility(INVISIBLE);
                    hideHandler.removeCallbacks(hideRunnable);
                } else {
                    hideHandler.removeCallbacks(hideRunnable);
                    vodVideoView.stop();
                    ((MainActivity) getContext()).closeFragment();
                }
                break;
        }
    }

    @OnClick
    public void onRestartButtonClicked() {
        // Seeks to 0 through the same path as the skip buttons.
        updateProgress(0);
        resetHideTimer();
    }

    @OnClick
    public void onTracksButtonClicked() {
        // The dialog gets the underlying player from the video view; the tag names it in the
        // activity's fragment manager.
        VideoPlayerTracksDialog tracksDialog = VideoPlayerTracksDialog.newInstance(vodVideoView.getPlayer());
        tracksDialog.show(((MainActivity) getContext()).getSupportFragmentManager(), "video_tracks_dialog");
        resetHideTimer();
    }

    /**
     * The seek-bar listener is only set here, so bar events are ignored until the first setUp; the
     * asset must carry a movie with a content URL.
     */
    public void setUp(MediaAsset vodUri) {
        String url = vodUri.getMovie()
                .getContentUrl();
        Log.d(TAG, "setUp: " + url);
        vodVideoView.setVideoURI(Uri.parse(url), vodUri);
        playerSeekBar.setProgress(0);
        playerSeekBar.setOnSeekBarChangeListener(this);

        if (vodUri.isEpisode()) {
            // set player title and description
            String vodTitle = vodUri.getTranslatedTitle();
            // The label starts with a space and the separator adds another: for title Show,
            // episode 3 and a string reading Episode, the result is "Show -  Episode 3".
            String episodeLabel = " " + getContext()
                    .getResources()
                    .getString(R.string.details_episode_card_presenter_title) + " " + vodUri.getMetadata()
                    .getEpisodeNumber();
            title = vodTitle + " - " + episodeLabel;
        } else {
            title = vodUri.getTranslatedTitle();
        }

        description = vodUri.getTranslatedDescription();
    }

    public void showControl() {
        // The overlay opens only when hidden, with no next-episode panel showing, and while
        // playing or paused by the user; a stopped or loading player keeps it closed.
        if (controlLayout.getVisibility() == INVISIBLE && nextEpisodeLayout.getVisibility() != VISIBLE && (
                vodVideoView.isPlaying() || vodVideoView.isUserPaused)) {
            controlLayout.setVisibility(VISIBLE);
            playButton.requestFocus();

            playerSeekBar.setProgress(vodVideoView.getCurrentPosition());
            positionTextView.setText(DateTimeUtils.convertMillisToHoursMinutesAndSeconds((vodVideoView
                    .getCurrentPosition())));
        } else if (!controlLayout.hasFocus()) {
            // The controls shown when playback starts leave the focus on the video, out of the arrows' reach.
            playButton.requestFocus();
        }

        resetHideTimer();
    }
}
