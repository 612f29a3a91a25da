/*
 * Connects VideoPlayerView's annotated fields and click handlers to views found by id under a
 * source view, and undoes that on unbind. The constructor looks up each required view, casts it to
 * the field's type and assigns it, and for seven clickable views keeps a reference and attaches a
 * debouncing listener that forwards to the matching method on the target. The restart, backward,
 * forward and tracks buttons are bound to methods only and get no field on the target. unbind
 * clears the target's fields and detaches every listener set here, and may run only once.
 */
package com.player;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cotel.tv.R;

public class VideoPlayerView_ViewBinding implements Unbinder {

    /**
     * Kept so unbind can clear the same object's fields.
     */
    private VideoPlayerView target;
    /**
     * Each of these keeps a clickable view so unbind can detach its listener even after the
     * target's own field is cleared; the last four have no target field at all.
     */
    private View view7f0b04cc;
    private View view7f0b01a3;
    private View view7f0b04ce;
    private View view7f0b0668;
    private View view7f0b0665;
    private View view7f0b0666;
    private View view7f0b0659;

    /**
     * Uses the view itself as the place to search for the child ids.
     */
    public VideoPlayerView_ViewBinding(VideoPlayerView viewObj) {
        this(viewObj, viewObj);
    }

    /**
     * findRequiredView throws IllegalStateException naming the field or method when an id is
     * missing from source, so a layout lacking any of these ids fails at bind time instead of with
     * a later null.
     */
    public VideoPlayerView_ViewBinding(final VideoPlayerView target, View source) {
        this.target = target;

        // Reused for each clickable lookup; its value is copied to a field before the next lookup
        // overwrites it.
        View view;
        target.controlLayout = Utils.findRequiredViewAsType(source, R.id.control_layout, "field 'controlLayout'", RelativeLayout.class);
        // castView throws when the view found has the wrong class, for example a plain View placed
        // at vod_video_view.
        target.vodVideoView = Utils.castView(Utils.findRequiredView(source, R.id.vod_video_view, "field 'vodVideoView'"),
                                    R.id.vod_video_view, "field 'vodVideoView'", CustomVideoView.class);
        target.playerSeekBar = Utils.castView(Utils.findRequiredView(source, R.id.player_seek_bar, "field 'playerSeekBar'"),
                                    R.id.player_seek_bar, "field 'playerSeekBar'", SeekBar.class);
        target.positionTextView = Utils.castView(Utils.findRequiredView(source, R.id.position_text_view, "field 'positionTextView'"),
                                    R.id.position_text_view, "field 'positionTextView'", TextView.class);
        target.durationTextView = Utils.castView(Utils.findRequiredView(source, R.id.duration_text_view, "field 'durationTextView'"),
                                    R.id.duration_text_view, "field 'durationTextView'", TextView.class);
        target.playerTitleText = Utils.castView(Utils.findRequiredView(source, R.id.playerTitleText, "field 'playerTitleText'"),
                                    R.id.playerTitleText, "field 'playerTitleText'", TextView.class);
        target.playerDescriptionText = Utils.castView(Utils.findRequiredView(source, R.id.playerDescriptionText,
                                                  "field 'playerDescriptionText'"), R.id.playerDescriptionText,
                                           "field 'playerDescriptionText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.play_button, "field 'playButton' and method 'onPlayButtonClicked'");
        target.playButton = Utils.castView(view, R.id.play_button, "field 'playButton'", ImageView.class);
        view7f0b04cc = view;
        // DebouncingOnClickListener drops clicks that arrive before the previous click's reset has
        // run, so a fast double tap runs the handler once.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPlayButtonClicked();
            }
        });
        target.nextEpisodeLayout = Utils.castView(Utils.findRequiredView(source, R.id.next_episode_layout, "field 'nextEpisodeLayout'"),
                                    R.id.next_episode_layout, "field 'nextEpisodeLayout'", RelativeLayout.class);
        target.playNextEpisodeProgress = Utils.castView(Utils.findRequiredView(source, R.id.play_next_episode_progress, "field 'playNextEpisodeProgress'"),
                                    R.id.play_next_episode_progress, "field 'playNextEpisodeProgress'", ProgressBar.class);
        target.nextEpisodePoster = Utils.castView(Utils.findRequiredView(source, R.id.next_episode_poster, "field 'nextEpisodePoster'"),
                                    R.id.next_episode_poster, "field 'nextEpisodePoster'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.cancel_next_episode, "field 'cancelNextEpisode' and method 'onCancelNextEpisodeClicked'");
        target.cancelNextEpisode = Utils.castView(view, R.id.cancel_next_episode, "field 'cancelNextEpisode'",
                                    CardView.class);
        view7f0b01a3 = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCancelNextEpisodeClicked();
            }
        });
        // The field is playNextEpisode but the handler is onNextEpisodeLayoutClicked, which
        // cancels the countdown and starts the next episode at once.
        view = Utils.findRequiredView(source, R.id.play_next_episode, "field 'playNextEpisode' and method 'onNextEpisodeLayoutClicked'");
        target.playNextEpisode = Utils.castView(view, R.id.play_next_episode, "field 'playNextEpisode'", CardView.class);
        view7f0b04ce = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNextEpisodeLayoutClicked();
            }
        });
        target.cancelNextEpisodeText = Utils.castView(Utils.findRequiredView(source, R.id.cancel_next_episode_text, "field 'cancelNextEpisodeText'"),
                R.id.cancel_next_episode_text, "field 'cancelNextEpisodeText'", TextView.class);
        // These four buttons are looked up only to attach listeners; the target keeps no reference
        // to them.
        view = Utils.findRequiredView(source, R.id.vod_restart_button, "method 'onRestartButtonClicked'");
        view7f0b0668 = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRestartButtonClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.vod_backward_button, "method 'onBackwardButtonClicked'");
        view7f0b0665 = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackwardButtonClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.vod_forward_button, "method 'onForwardButtonClicked'");
        view7f0b0666 = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onForwardButtonClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.video_tracks_button, "method 'onTracksButtonClicked'");
        view7f0b0659 = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTracksButtonClicked();
            }
        });
    }

    @Override
    public void unbind() {
        // Copied to a local so the target's fields can still be cleared after this.target is set
        // to null.
        VideoPlayerView target = this.target;
        // A repeated unbind finds target null and throws before touching any field.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first so any later unbind throws at the check above.
        this.target = null;

        // After this, any use of these fields on the target throws NullPointerException until it
        // is bound again.
        target.controlLayout = null;
        target.vodVideoView = null;
        target.playerSeekBar = null;
        target.positionTextView = null;
        target.durationTextView = null;
        target.playerTitleText = null;
        target.playerDescriptionText = null;
        target.playButton = null;
        target.nextEpisodeLayout = null;
        target.playNextEpisodeProgress = null;
        target.nextEpisodePoster = null;
        target.cancelNextEpisode = null;
        target.playNextEpisode = null;
        target.cancelNextEpisodeText = null;

        // Listeners are removed before the references are dropped, since each listener holds the
        // target and would keep it reachable from its view.
        view7f0b04cc.setOnClickListener(null);
        view7f0b04cc = null;
        view7f0b01a3.setOnClickListener(null);
        view7f0b01a3 = null;
        view7f0b04ce.setOnClickListener(null);
        view7f0b04ce = null;
        view7f0b0668.setOnClickListener(null);
        view7f0b0668 = null;
        view7f0b0665.setOnClickListener(null);
        view7f0b0665 = null;
        view7f0b0666.setOnClickListener(null);
        view7f0b0666 = null;
        view7f0b0659.setOnClickListener(null);
        view7f0b0659 = null;
    }
}
