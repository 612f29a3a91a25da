/*
 * Drives a seek bar built from weighted views for catch-up video. The current position is kept in
 * the seek bar's tag in milliseconds, and applyProgressFromTag turns that tag into weights and an
 * h:mm:ss label. While the controls are shown, a handler re-reads the player position every 500
 * ms; hiding the controls or destroying the view stops that loop. Seeks and key presses first
 * reload the bookmark and duration through setVideoBookmarkInfo, then set the tag and redraw.
 */
package com.player.epg;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

import butterknife.BindView;

import com.cotel.tv.R;
import com.util.Logger;
import com.util.ViewUtils;

import java.util.Locale;

import app.keys.PlayerKeyEventListener;

public class CatchupPlayerControlView extends BasePlayerControlView {
    private static final String TAG = "CatchupPlayerControlView";
    @BindView(R.id.video_duration)
    TextView videoDurationView;
    @BindView(R.id.progress_text_view)
    TextView videoProgress;

    Handler updateSeekBarHandler = new Handler();
    /**
     * Re-posts itself on each run, so one post keeps it going until removeCallbacks; it is removed
     * before each new post so only one loop runs.
     */
    Runnable updateSeekBarRunnable = new  Runnable(){
        @Override
        public void run() {
            videoSeekBar.setTag(videoPlayer.getCurrentPosition());
            applyProgressFromTag();
            updateSeekBarHandler.postDelayed(this, 500);
        }
    };

    public CatchupPlayerControlView(Context context) {
        super(context);
        init(context);
    }
    public CatchupPlayerControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    public CatchupPlayerControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
    public void init(Context context) {
    }

    /**
     * The text is built from videoPlayer.getDuration(), not from the argument; for example
     * 3,725,000 ms is 3725 s and shows as 1:02:05, while 125,000 ms shows as 02:05.
     */
    private void setPlayerDuration(int duration) {
        int sec = videoPlayer.getDuration() / 1000; // Convert milliseconds to seconds

        try {
            int hourCount = sec / 3600;

            if (hourCount > 0) {
                videoDurationView.setText(String.format(Locale.US, "%d:%02d:%02d", sec / 3600, (sec % 3600) / 60, (sec % 60)));
            } else {
                videoDurationView.setText(String.format(Locale.US, "%02d:%02d", (sec % 3600) / 60, (sec % 60)));
            }
        } catch (Exception e) {
            Logger.logError(TAG, "Error formatting duration.", e);
        }
    }


    @Override
    public void applyProgressFromTag() {
        videoPositionText.setVisibility(VISIBLE);
        videoPositionTextRest.setVisibility(VISIBLE);
        // The tag must hold an Integer; a position past progressMax is clamped and written back so
        // later reads of the tag agree.
        int nowT = (int) videoSeekBar.getTag();
        if (nowT > progressMax) {
            videoSeekBar.setTag(progressMax);
            nowT = progressMax;
        }
        // Example: tag 30,000 with progressMax 120,000 gives 0.25, so the filled part gets weight
        // 0.25 and the rest 0.75.
        float percentDone = (float) nowT / (float) progressMax;
        ViewUtils.setWeight(videoSeekBarProgress, percentDone);
        ViewUtils.setWeight(videoSeekBarProgressRest, 1 - percentDone);
        displayScrolledTime(percentDone);

        // 30,000 ms is formatted as 0:00:30; hours are always shown here, unlike in the duration
        // text.
        String hms = String.format(Locale.US, "%d:%02d:%02d", (nowT/1000) / 3600, ((nowT/1000) % 3600) / 60, ((nowT/1000) % 60));
        videoPositionTextView.setText(hms);
    }
    @Override
    public void displayScrolledTime(float percentDone) {
        super.displayScrolledTime(percentDone);
        // Keep the position label at a minimum width share
        if (percentDone > 0.12F) {
            ViewUtils.setWeight(videoPositionText, percentDone);
            ViewUtils.setWeight(videoPositionTextRest, 1 - percentDone);
        } else {
            // At 0.05 the label still gets 0.12 and the rest 0.88; at 0.40 the weights follow the
            // progress, 0.40 and 0.60.
            ViewUtils.setWeight(videoPositionText, 0.12F);
            ViewUtils.setWeight(videoPositionTextRest, 0.88F);
        }
    }
    public PlayerKeyEventListener getPlayerKeyCodeListener() {
        return this;
    }
    @Override
    public void hideControls() {
        updateSeekBarHandler.removeCallbacks(updateSeekBarRunnable);
        super.hideControls();
    }
    @Override
    public void onDestroy() {
        updateSeekBarHandler.removeCallbacks(updateSeekBarRunnable);
        removeBackwardHandler();
        removeForwardHandler();
        super.onDestroy();
    }
    @Override
    public void onKeyCodeFastForward() {
        super.onKeyCodeFastForward();
        Log.d(TAG, "onKeyCodeFastForward");
        setVideoBookmarkInfo();
        goForward();
    }
    @Override
    public void onKeyCodeFastRewind() {
        super.onKeyCodeFastRewind();
        Log.d(TAG, "onKeyCodeFastRewind");
        setVideoBookmarkInfo();
        goBackward();
    }
    @Override
    public void onKeyCodeLeft() {
        Log.d(TAG, "onKeyCodeLeft");
        showControlsForFiveSeconds();
        // Left and right seek 10,000 ms only while the seek bar has focus; otherwise they just
        // show the controls.
        if(isSeekBarFocused) backward(10000);
    }
    @Override
    public void onKeyCodeMediaPrevious() {
        Log.d(TAG, "onKeyCodeMediaPrevious");
        videoSeekBar.setTag(0);
        applyProgressFromTag();
        seekTo(0);
        super.onKeyCodeMediaPrevious();
    }
    @Override
    public void onKeyCodeNumber(int keyCode) {
        Log.d(TAG, "onKeyCodeNumber");
    }
    @Override
    public void onKeyCodePlayPause() {
        super.onKeyCodePlayPause();
        if(isPlaying()) {
            videoPlayer.pause();
        }
        else {
            videoPlayer.start();
        }
    }
    @Override
    public void onKeyCodeRight() {
        Log.d(TAG, "onKeyCodeRight");
        showControlsForFiveSeconds();
        if(isSeekBarFocused) forward(10000);
    }
    @Override
    public void onRestartClick() {
        seekTo(0);
    }
    @Override
    public void seekTo(int pos) {
        // The bookmark reload resets the tag first, and the tag is then overwritten with pos.
        // Negative positions become 0, and progressMax is refreshed before the redraw, so pos
        // 200,000 with a duration of 180,000 seeks the player to 200,000 but shows a full bar.
        setVideoBookmarkInfo();
        if (pos < 0) {
            pos = 0;
        }
        progressMax = videoPlayer.getDuration();
        videoPlayer.seekTo(pos);
        videoSeekBar.setTag(pos);
        applyProgressFromTag();
    }
    /**
     * Sets the tag to the bookmark's seconds times 1000, or to 0 when there is none, and redraws;
     * callers that seek afterwards replace the tag with their own position.
     */
    public void setVideoBookmarkInfo() {
        int nowT = 0;
        if (assetVod.getBookmark() != null) {
            nowT = assetVod.getBookmark().getSeconds() * 1000;
        }
        videoSeekBar.setEnabled(true);
        videoSeekBar.setTag(nowT);
        progressMax = videoPlayer.getDuration();
        setPlayerDuration(progressMax);
        applyProgressFromTag();
    }
    @Override
    public void showControlsForFiveSeconds() {
        // The order matters: the bookmark reload resets the tag, the loop restarts, and seekTo
        // with the player's current position puts the bar back on the actual position.
        setVideoBookmarkInfo();
        updateSeekBarHandler.removeCallbacks(updateSeekBarRunnable);
        updateSeekBarHandler.post(updateSeekBarRunnable);
        seekTo(videoPlayer.getCurrentPosition());
        super.showControlsForFiveSeconds();
    }
}
