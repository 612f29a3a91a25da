/*
 * Player control view for live channels that adds a time-shift ("reverted") mode on top of the
 * base controls. Remote keys drive it: left on the focused seek bar, play/pause, restart or
 * media-previous switch playback to the asset's content URL, after which left and right step 10
 * seconds back or forward. Position is held in revertedLiveProgress (player position in ms, -1
 * meaning at live) and scrolledTimeCounter (ms behind wall-clock now). applyProgressFromTag turns
 * these into seek bar weights and a clock label, and it is refreshed every 500 ms while the
 * controls show. Player-ready callbacks realign the stream after each switch, and stop, media-next
 * or an error during time-shift return to the channel's play URL.
 */
package com.player.epg;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.model.ContentSource;
import com.model.MediaAsset;
import com.model.TournamentChannel;
import com.model.TournamentChannel2;
import com.player.CustomVideoView;
import com.util.AppPreferences;
import com.util.DateTimeUtils;
import com.util.ImageLoader;
import com.util.UserSession;
import com.util.ViewUtils;
import com.view.activities.MainActivity;

import java.util.ArrayList;

import app.keys.PlayerKeyEventListener;

public class LivePlayerControlView extends BasePlayerControlView implements CustomVideoView.CustomPlayerStateCallback {

	private  final static String TAG = "LivePlayerControlView";
	private  boolean isUdpUrl = true;
	private  boolean isLive = false;
	/**
	 * Denominator of the bar fraction; seekTo replaces it with the player duration, and
	 * applyProgressFromTag does the same when it is zero.
	 */
	private  int progressMax = 100;
	/**
	 * Target player position in ms; -1 means not shifted, which applyProgressFromTag draws as a
	 * full bar.
	 */
	private  int revertedLiveProgress = -1;
	/**
	 * Milliseconds behind wall-clock now that the clock label shows; backward adds to it and
	 * forward subtracts, so it can go negative.
	 */
	private  int scrolledTimeCounter = 10000;
	/**
	 * Whole seconds between the current position and the end of the stream, set by the right and
	 * fast-forward keys.
	 */
	private  int liveOffcet = 0;
	/**
	 * True once the view has switched to the asset's time-shift URL; cleared on asset change, on
	 * player error and when going live.
	 */
	private  boolean startActiveTimeShiftMode = false;
	/**
	 * Set when play/pause started time-shift, so the delayed realignment toggles playback
	 * afterwards.
	 */
	private boolean isFromPlayPause = false;
	private int lastWatchedAssetId;
	/**
	 * Wall-clock time and player live offset captured when time-shift starts;
	 * correctTimeShiftStartPosition subtracts both so playback lands where the viewer left live.
	 */
	private long startActiveTimeShiftTime;
	private long shortListTimeOffcet;

	public LivePlayerControlView(Context context) {
		super(context);
	}

	public LivePlayerControlView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LivePlayerControlView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public void showNextEpisodeView(MediaAsset asset) {

	}

	public PlayerKeyEventListener getPlayerKeyCodeListener() {
		return this;
	}

	@Override
	public void onKeyCodeDown() {
		if (isShowingControls) {
			videoSeekBarProgress.requestFocus();
			isSeekBarFocused = true;
			// The semi-transparent white background marks the seek bar as focused; onKeyCodeUp
			// clears it.
			playerTimeSeekBarLayout.setBackgroundColor(Color.parseColor("#60FFFFFF"));
		}
		if (isShowOnlyGrid && isFullScreenOn) {
			adapter.down();
		}
	}

	@Override
	public void onKeyCodeUp() {
		isSeekBarFocused = false;
		playerTimeSeekBarLayout.setBackgroundColor(Color.TRANSPARENT);
		if (isShowOnlyGrid  && isFullScreenOn){
			adapter.up();
		}
	}

	@Override
	public void onKeyCodeLeft() {
		if (isShowOnlyGrid && isFullScreenOn){
			adapter.previous();
		} else if (!isCatchUpTvLiveEvent) {
			// The first left press on the focused seek bar only switches to time-shift; stepping
			// starts with the next press.
			if (isSeekBarFocused && !startActiveTimeShiftMode) {
				setStartActiveTimeShiftMode();
				return;
			}
			if (!slateDataSource.isPlayingSlate) {
				showHideControlsHandler.removeCallbacks(showHideControlsRunnable);
				// A positive progress means playback is behind live, so the controls stay up; at 0
				// or at the -1 sentinel they hide.
				if (revertedLiveProgress > 0) {
					showControlsForFiveSeconds();
				} else {
					hideControls();
				}
				// Outside time-shift, or with the seek bar unfocused, the base handler runs;
				// otherwise the hide is pushed 10 s out and playback steps back 10 s.
				if (!startActiveTimeShiftMode || !isSeekBarFocused) {
					super.onKeyCodeLeft();
				} else {
					showHideControlsHandler.postDelayed(showHideControlsRunnable, 10000);
					backward(10000);
				}
			}
		}
	}

	@Override
	public void onKeyCodeRight() {
		if (isShowOnlyGrid && isFullScreenOn){
			adapter.next();
		} else if (!isCatchUpTvLiveEvent) {
			isLive = assetVod != null && assetVod.getEpgEvent() != null && !assetVod.getEpgEvent().isCatchup();
			// Example: duration 600000 and position 595000 give 5, inside the 10 s margin, so a
			// live event only shows the controls.
			liveOffcet = (int) (videoPlayer.getDuration() - videoPlayer.getCurrentPosition()) / 1000;
			if (isLive && liveOffcet < 10) {
				showControlsForFiveSeconds();
			} else if (!slateDataSource.isPlayingSlate) {
				showHideControlsHandler.removeCallbacks(showHideControlsRunnable);

				// True only when scrolledTimeCounter is negative. From the default 10000, two
				// presses step forward, to 0 and then -10000, and further presses only show the
				// controls.
				boolean isAhead = (System.currentTimeMillis() - scrolledTimeCounter) > System.currentTimeMillis();
				if (startActiveTimeShiftMode && !isAhead && isSeekBarFocused) {
					showHideControlsHandler.postDelayed(showHideControlsRunnable, 10000);
					forward(10000);
				}
				showControlsForFiveSeconds();
			}
		}
	}

	@Override
	public void onKeyCodeFastForward() {
		if (!isShowOnlyGrid && !isCatchUpTvLiveEvent) {
			isLive = assetVod != null && assetVod.getEpgEvent() != null && !assetVod.getEpgEvent().isCatchup();
			liveOffcet = (int) (videoPlayer.getDuration() - videoPlayer.getCurrentPosition()) / 1000;
			if (isLive && liveOffcet < 10) {
				showControlsForFiveSeconds();
			} else {
				goForward();
			}
		}
	}

	@Override
	public void onKeyCodeFastRewind() {
		if (!isShowOnlyGrid && !isCatchUpTvLiveEvent) {
			goBackward();
		}
	}

	@Override
	public void onKeyCodeMediaNext() {
		if (!isShowOnlyGrid) {
            startLiveNow();
        }
    }

	@Override
	public void onKeyCodeMediaPrevious() {
		if (!isShowOnlyGrid) {
            startFromBeginning();
        }
    }

	@Override
	public void onKeyCodeNumber(int keyCode) {

	}

	@Override
	public void onKeyClosedCaptions() {
		if (isShowOnlyGrid) return;

		if (videoPlayer.isCCEnabled()) {
			videoPlayer.disableCC();
		} else {
			videoPlayer.enableCC();
		}
	}

	@Override
	public void onPlayPauseClick() {
		if (!isShowOnlyGrid && !isCatchUpTvLiveEvent) {
			// The first press outside time-shift switches streams instead of pausing;
			// isFromPlayPause makes the later realignment toggle playback.
			if (!startActiveTimeShiftMode) {
				isFromPlayPause = true;
				setStartActiveTimeShiftMode();
			}
			else {
				super.onPlayPauseClick();
			}
		}
	}

	@Override
	public void onPlayReady(boolean playWhenReady) {
		// A restart stream jumps to position 0, and a fresh time-shift stream is realigned to
		// where live was left. Any other ready state is pulled back to 8 s before the end if it
		// drifted.
		if (playWhenReady && startActiveTimeShiftMode && videoPlayer.isStartedFromBeginning){
			Log.d("PLAYER_INFO_STATE", "onPlayReady applyProgressFromBeginning");
			applyProgressFromBeginning();
			timeshiftMessage.setVisibility(GONE);
		} else if (playWhenReady && startActiveTimeShiftMode) {
			correctTimeShiftStartPosition();
		} else {
			correctPlayerWrongOffset();
			correctPlayerRandomLocationPosition();
		}
	}

	@Override
	public void onRestartClick() {
		if (!isShowOnlyGrid && !isCatchUpTvLiveEvent) {
			// Outside time-shift, restart switches streams and leaves the jump to 0 until the
			// player is ready; inside time-shift, it jumps now.
			if (!startActiveTimeShiftMode) {
				startFromBeginning();
			} else {
				seekTo(0);
				applyProgressFromBeginning();
			}
		}
	}


	@Override
	public void onStateChanged(boolean playWhenReady) {
		if (!playWhenReady) return;

		if (videoPlayer.isStartedFromBeginning) {
			// Clearing the flag first makes the jump to the beginning run only once per restart.
			videoPlayer.isStartedFromBeginning = false;
			applyProgressFromBeginning();
			videoPlayer.getPlayer().setPlayWhenReady(true);
			timeshiftMessage.setVisibility(GONE);
		}
	}

	private void applyProgressFromBeginning(){
		if ( videoPlayer == null )
			return;

      videoPositionText.setVisibility(View.VISIBLE);
      videoPositionTextRest.setVisibility(View.VISIBLE);

      // At position 0 the whole stream lies behind live, so the counter becomes the duration and
      // the label shows now minus the duration.
      this.revertedLiveProgress = 0;
      this.scrolledTimeCounter = (int) videoPlayer.getDuration();
      long offsetStartTimeMillis = System.currentTimeMillis() - videoPlayer.getDuration();
      videoPositionTextView.setText(DateTimeUtils.formatMillisecondsTimeToLocalTime(offsetStartTimeMillis));
        float progressWeight = 0f;
        progressWeight = progressWeight != progressWeight || Float.isInfinite(progressWeight) ? 0 : progressWeight;
        ViewUtils.setWeight(this.videoSeekBarProgress, progressWeight);
        ViewUtils.setWeight(this.videoSeekBarProgressRest, 1f - progressWeight);
        displayScrolledTime(progressWeight);

		Log.d(TAG, "onPlayReady applyProgressFromBeginning seekTo(0);");
		// With 0, seekTo skips its bar refresh and its updateSeekTo call.
		seekTo(0);
    }

	@Override
	public void applyProgressFromTag() {
		super.applyProgressFromTag();

		videoPositionText.setVisibility(View.VISIBLE);
		videoPositionTextRest.setVisibility(View.VISIBLE);

		// The clock label is wall-clock now minus the delay; with a counter of 10000 it shows the
		// time 10 s ago.
		long offsetStartTimeMillis = System.currentTimeMillis() - scrolledTimeCounter;
		videoPositionTextView.setText(DateTimeUtils.formatMillisecondsTimeToLocalTime(offsetStartTimeMillis));
		// A zero max falls back to the duration, and the -1 sentinel becomes a full bar; for
		// example 300000 of 600000 gives a weight of 0.5.
		progressMax = progressMax == 0 && videoPlayer != null ? videoPlayer.getDuration() : progressMax;
		revertedLiveProgress = revertedLiveProgress == -1 ? progressMax : revertedLiveProgress;
		float progressWeight = (float) revertedLiveProgress / progressMax;
		// NaN (x != x), infinity or a negative position draws an empty bar.
		progressWeight = progressWeight != progressWeight || Float.isInfinite(progressWeight) || revertedLiveProgress < 0 ? 0 : progressWeight;
		ViewUtils.setWeight(videoSeekBarProgress, progressWeight);
		ViewUtils.setWeight(videoSeekBarProgressRest, 1f - progressWeight);
		displayScrolledTime(progressWeight);
	}

	@Override
	public void displayScrolledTime(float progressWeight) {
		super.displayScrolledTime(progressWeight);
		View textView = videoPositionText;

		// The label keeps at least 0.12 of the width so it stays readable near the start: a weight
		// of 0.05 gives 0.12 and 0.88, while 0.5 gives 0.5 and 0.5.
		ViewUtils.setWeight(textView, progressWeight > 0.12f ? progressWeight : 0.12f);
		ViewUtils.setWeight(videoPositionTextRest, progressWeight > 0.12f ? 1f - progressWeight : 0.88f);
	}

	Handler updateSeekBarHandler = new Handler();
	/**
	 * Re-posts itself every 500 ms to keep the bar and clock current; hideControls and onDestroy
	 * stop the chain.
	 */
	Runnable updateLiveSeekBarRunnable = new Runnable() {
		@Override
		public void run() {
			applyProgressFromTag();
			updateSeekBarHandler.postDelayed(this, 500);
		}
	};

	@Override
	public void showControlsForFiveSeconds() {
		// Removing before posting keeps a single refresh chain, however often the controls are
		// shown.
		updateSeekBarHandler.removeCallbacks(updateLiveSeekBarRunnable);
		updateSeekBarHandler.post(updateLiveSeekBarRunnable);
		super.showControlsForFiveSeconds();
	}

	@Override
	public void hideControls() {
		// In grid-only mode the refresh keeps running and the base hide is skipped.
		if (isShowOnlyGrid) return;
		updateSeekBarHandler.removeCallbacks(updateLiveSeekBarRunnable);
		super.hideControls();
	}

	@Override
	public void backward(int msec) {
		// Example: position 20000 with a 10000 step gives 10000, and the counter rises from 10000
		// to 20000; the position is clamped at 0 and the counter at the duration.
		revertedLiveProgress = videoPlayer.getCurrentPosition() - msec;
		revertedLiveProgress = revertedLiveProgress < 0 ? 0 : revertedLiveProgress;

		scrolledTimeCounter += msec;
		scrolledTimeCounter = scrolledTimeCounter > videoPlayer.getDuration() ? (int) videoPlayer.getDuration() : scrolledTimeCounter;

		seekTo(revertedLiveProgress);
		applyProgressFromTag();
	}

	@Override
	public void forward(int msec) {
		// Neither value is clamped here, so the counter may drop below zero, which is what
		// onKeyCodeRight checks.
		revertedLiveProgress = videoPlayer.getCurrentPosition() + msec;

		scrolledTimeCounter -= msec;

		seekTo(revertedLiveProgress);
		applyProgressFromTag();
	}

	private void correctTimeShiftStartPosition(){

		// The bar starts full, matching the live edge.
		revertedLiveProgress = (int) videoPlayer.getDuration();

		long timeDif = System.currentTimeMillis() - startActiveTimeShiftTime;

		long startTimeshiftPlayerPosition = videoPlayer.getDuration();
		// Without a reported live offset, 8000 ms is assumed. Example: duration 3600000, offset
		// 8000, 2000 ms since the switch and 5000 captured at the switch give a seek to 3585000.
		long offsetCorrector = videoPlayer.getPlayer().getCurrentLiveOffset() > 0 ? videoPlayer.getPlayer().getCurrentLiveOffset() : 8000;
		startTimeshiftPlayerPosition -= ( offsetCorrector + timeDif + shortListTimeOffcet );

		Log.i("PLAYER_INFO_STATE", "Offset issue seek startTimeshiftPlayerPosition");
		videoPlayer.getPlayer().seekTo(startTimeshiftPlayerPosition);
		videoPlayer.getPlayer().setPlayWhenReady(true);
		// After 2 s the time-shift message is hidden, and a switch started by play/pause flips the
		// play state.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (isFromPlayPause){
					boolean isPlaying = isPlaying();
					if (isPlaying) videoPlayer.pause();
					else videoPlayer.start();
				}
				timeshiftMessage.setVisibility(GONE);
			}
		}, 2000);
	}

	private void correctPlayerWrongOffset(){
		long offset = videoPlayer.getPlayer().getCurrentLiveOffset();
		// A live offset from 0 to 10 s is accepted; anything else seeks to 8 s before the end.
		if (offset >= 0 && offset <= 10000) return;

		int seekTo = (int) (videoPlayer.getPlayer().getDuration() - 8000);
		Log.i("PLAYER_INFO_STATE", "Offset issue seek 8s before end of the list: " + isLive);
		videoPlayer.getPlayer().seekTo(seekTo);
		videoPlayer.getPlayer().setPlayWhenReady(true);
	}

	private void correctPlayerRandomLocationPosition(){
		long totalListLength = videoPlayer.getPlayer().getDuration() - videoPlayer.getPlayer().getCurrentPosition();
		long secondsBeforeEnd = totalListLength / 1000;
		// Counts whole seconds, so 10999 ms remaining counts as 10 and is left alone; anything
		// more, or a position past the end, seeks to 8 s before the end.
		if (secondsBeforeEnd > 10 || secondsBeforeEnd < 0){
			Log.i("PLAYER_INFO_STATE", "Player playng position: " + secondsBeforeEnd + " INFO EVENT: " + assetVod.getEpgEvent().getState());
			int seekTo = (int) (videoPlayer.getPlayer().getDuration() - 8000);
			Log.i("PLAYER_INFO_STATE", "Playng position issue seek 8s before end of the list" );
			videoPlayer.getPlayer().seekTo(seekTo);
			videoPlayer.getPlayer().setPlayWhenReady(true);
		}
	}

	@Override
	public void seekTo(int msec) {
		if (msec < 0){
			Log.d(TAG,"Seek progress is less than 0, setting to 0");
			msec = 0;
		}
		progressMax = (int) videoPlayer.getDuration();
		// For a nonzero target the bar is redrawn, and updateSeekTo receives the wall-clock time
		// the label shows.
		if (msec != 0){
			Log.d(TAG,"updateSeekTo(System.currentTimeMillis() - scrolledTimeCounter);");
			applyProgressFromTag();
			updateSeekTo(System.currentTimeMillis() - scrolledTimeCounter);
		}
		Log.d(TAG,"seekTo(progress " + msec);
		videoPlayer.getPlayer().seekTo(msec);
		videoPlayer.isSeeking = true;

		// Queued slates are dropped by replacing the list with an empty one.
		if (slateDataSource.slates != null && !slateDataSource.slates.isEmpty()){
			slateDataSource.slates = new ArrayList<>();
		}
	}

	@Override
	public void onDestroy() {
		updateSeekBarHandler.removeCallbacks(updateLiveSeekBarRunnable);
		super.onDestroy();
	}

	public void startFromBeginning(){
		if (!startActiveTimeShiftMode) {
			setStartActiveTimeShiftMode();
			// onStateChanged and onPlayReady read this flag to jump to 0 once the time-shift
			// stream is ready.
			videoPlayer.isStartedFromBeginning = true;
		}
	}

	private void setStartActiveTimeShiftMode() {
		boolean liveUrlIsAvailable = assetVod.getMovie() != null && assetVod.getMovie().getContentUrl() != null;
		// Captured before the switch so correctTimeShiftStartPosition can measure the delay.
		startActiveTimeShiftTime = System.currentTimeMillis();
		shortListTimeOffcet = videoPlayer.getPlayer().getCurrentLiveOffset();
		if (liveUrlIsAvailable){
			startActiveTimeShiftMode = true;
			// The setAssetInformation override keeps the time-shift flag because the asset id is
			// unchanged.
			setAssetInformation(Uri.parse(assetVod.getMovie().getContentUrl()), assetVod);
			timeshiftMessage.setVisibility(VISIBLE);
		} else {
			// No time-shift URL yet: request the asset from the EPG and switch once it arrives
			((MainActivity) getContext()).epgFragment.getAssetVodCallback(assetVod.getEpgEvent(), assets -> {
				if (assets.getMovie() != null && assets.getMovie().getContentUrl() != null) {
					startActiveTimeShiftMode = true;
					String liveUrl = assets.getMovie().getContentUrl();
					// Only the URL is stored, in a new ContentSource on the current asset, so a
					// later switch finds it without asking again.
					ContentSource movie = new ContentSource();
					movie.setContentUrl(liveUrl);
					assetVod.setMovie(movie);
					setAssetInformation(Uri.parse(assets.getMovie().getContentUrl()), assetVod);
					timeshiftMessage.setVisibility(VISIBLE);
				} else {
					Toast.makeText(getContext(), "Reverted functionality is not available",
							Toast.LENGTH_SHORT).show();
				}
				return null;
			});
		}
	}

	@Override
	public void onPlayerCallbackError() {
		// Only a failure while in time-shift falls back to live; errors on the live stream are
		// ignored here.
		if (startActiveTimeShiftMode){
			startActiveTimeShiftMode = false;
			timeshiftMessage.setVisibility(GONE);
			Toast.makeText(getContext(), "Reverted functionality is not available", Toast.LENGTH_SHORT).show();
			startLiveNow();
		}
	}

	@Override
	public void onKeyCodeStop() {
		if (isShowOnlyGrid) return;
		videoPlayer.stopSlates();
		startLiveNow();
		super.onKeyCodeStop();
	}

	private void clearTimeShiftMode(){
		startActiveTimeShiftMode = false;
		timeshiftMessage.setVisibility(GONE);
		isSeekBarFocused = false;
	}

	private String tournamentQrUrl;
	private void updateQrCodeButtonVisibility() {
		try {
			// Any null along the event, channel, session or tournament chain lands in the catch,
			// which hides the button.
			int currentChannelId = assetVod.getEpgEvent().getChannel().getId();
			UserSession userSession = ((MainActivity) getContext()).appManager;
			ArrayList<TournamentChannel> tournamentChannels = userSession.getTournamentChannels();
			tournamentQrUrl = null;
			if (tournamentChannels != null && !tournamentChannels.isEmpty()) {
				for (TournamentChannel tournamentChannel : tournamentChannels) {
					TournamentChannel2 cupChannel = tournamentChannel.getCupChannel();
					if (cupChannel != null && cupChannel.getId() == currentChannelId) {
						// The first cup channel whose id matches the playing channel wins; the QR
						// target is its URL plus the tenant id.
						tournamentQrUrl = cupChannel.getQrUrl() + "/" + AppPreferences.getTenantId();
						break;
					}
				}
			}
			if (tournamentQrUrl != null){
				final Bitmap bitmap = ImageLoader.generateQRCode(tournamentQrUrl);
				if (bitmap != null){
					qrCodeButton.setImageBitmap(bitmap);
				}
				final String fieldValue = userSession.getTournament().getQrCodeTitle();
				qrCodeText.setText(fieldValue);
			}
			qrCodeButton.setVisibility(tournamentQrUrl != null ? View.VISIBLE : View.GONE);
			qrCodeText.setVisibility(tournamentQrUrl != null ? View.VISIBLE : View.GONE);

		} catch (NullPointerException ignored) {
			tournamentQrUrl = null;
			qrCodeButton.setVisibility(View.GONE);
		}
	}

	private void startLiveNow(){
		startActiveTimeShiftMode = false;
		revertedLiveProgress = -1;
		scrolledTimeCounter = 0;
		// Calls the base method directly, skipping the override's asset-change reset and QR
		// refresh; -1 and 0 draw a full bar labelled with the current time.
		super.setAssetInformation(Uri.parse(assetVod.getEpgEvent().getChannel().getPlayUrl()), assetVod);
	}

	@Override
	public void setAssetInformation(Uri url, MediaAsset assetVod) {
		// Only a different asset id resets the time-shift state, registers this view for player
		// callbacks and restores the 10 s counter; setting the same asset again, as time-shift
		// does, keeps them.
		if (lastWatchedAssetId != assetVod.getId()){
			clearTimeShiftMode();
			revertedLiveProgress = -1;
			videoPlayer.setCustomPlayerStateCallback(this);
			scrolledTimeCounter = 10000;
		}

		lastWatchedAssetId = assetVod.getId();

		super.setAssetInformation(url, assetVod);

		updateQrCodeButtonVisibility();
	}
}
