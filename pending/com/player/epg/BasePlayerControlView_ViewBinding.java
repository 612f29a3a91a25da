package com.player.epg;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cotel.tv.R;

/**
 * Wires BasePlayerControlView's fields and click handlers to views under the source view. unbind
 * undoes this and can run only once.
 */
public class BasePlayerControlView_ViewBinding implements Unbinder {
    private BasePlayerControlView target;

    /**
     * These keep each view that was given a click listener, so unbind can remove the listener
     * later.
     */
    private View view7f0b04cc;

    private View view7f0b030d;

    private View view7f0b008b;

    private View view7f0b0523;

    private View view7f0b037c;

    private View view7f0b005a;

    private View view7f0b04e7;


    /**
     * Uses target as its own root view, which requires BasePlayerControlView to be a View.
     */
    public BasePlayerControlView_ViewBinding(BasePlayerControlView target) {
        this(target, target);
    }

    public BasePlayerControlView_ViewBinding(final BasePlayerControlView target, View source) {
        this.target = target;

        View view;
        target.playerTimeSeekBarLayout = Utils.c(source, R.id.player_time_seek_bar_layout, "field 'playerTimeSeekBarLayout'", LinearLayout.class);
        target.baseAllControls = Utils.a(Utils.b("field 'baseAllControls'", R.id.base_all_controls, source), R.id.base_all_controls, "field 'baseAllControls'", RelativeLayout.class);
        // Each button view is stored in the target field, kept here for unbind, and given its
        // click listener, in that order.
        view = Utils.b("field 'playButton' and method 'onPlayPauseClick'", R.id.play_button, source);
        target.playButton = Utils.a(view, R.id.play_button, "field 'playButton'", ImageView.class);
        view7f0b04cc = view;
        // The listener captures target, so the view keeps target reachable until the listener is
        // removed. DebouncingOnClickListener drops repeat clicks that arrive in quick succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPlayPauseClick();
            }
        });
        view = Utils.b("field 'forwardButton' and method 'onForwardClick'", R.id.forward_button, source);
        target.forwardButton = Utils.a(view, R.id.forward_button, "field 'forwardButton'", ImageView.class);
        view7f0b030d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onForwardClick();
            }
        });
        view = Utils.b("field 'backwardButton' and method 'onBackwardClick'", R.id.backward_button, source);
        target.backwardButton = Utils.a(view, R.id.backward_button, "field 'backwardButton'", ImageView.class);
        view7f0b008b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackwardClick();
            }
        });
        view = Utils.b("field 'restartButton' and method 'onRestartClick'", R.id.restart_button, source);
        target.restartButton = Utils.a(view, R.id.restart_button, "field 'restartButton'", ImageView.class);
        view7f0b0523 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRestartClick();
            }
        });
        view = Utils.b("field 'jumpButton' and method 'jumpToLastChannel'", R.id.jump_button, source);
        target.jumpButton = Utils.a(view, R.id.jump_button, "field 'jumpButton'", ImageView.class);
        view7f0b037c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.jumpToLastChannel();
            }
        });
        view = Utils.b("field 'addFavoriteButton' and method 'onAddFavoriteClick'", R.id.add_favorite_button, source);
        target.addFavoriteButton = Utils.a(view, R.id.add_favorite_button, "field 'addFavoriteButton'", ImageView.class);
        view7f0b005a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAddFavoriteClick();
            }
        });
        view = Utils.b("field 'qrCodeButton' and method 'onQrCodeClick'", R.id.qr_code_button, source);
        target.qrCodeButton = Utils.a(view, R.id.qr_code_button, "field 'qrCodeButton'", ImageView.class);
        view7f0b04e7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onQrCodeClick();
            }
        });
        // The remaining fields get references only and no listeners, so unbind just nulls them.
        target.qrCodeText = Utils.a(Utils.b("field 'qrCodeText'", R.id.qr_code_text, source), R.id.qr_code_text, "field 'qrCodeText'", TextView.class);
        target.title = Utils.a(Utils.b("field 'title'", R.id.titleText, source), R.id.titleText, "field 'title'", TextView.class);
        target.subTitleText = Utils.a(Utils.b("field 'subTitleText'", R.id.subTitleText, source), R.id.subTitleText, "field 'subTitleText'", TextView.class);
        target.clockText = Utils.a(Utils.b("field 'clockText'", R.id.clockText, source), R.id.clockText, "field 'clockText'", TextView.class);
        target.timeshiftMessage = Utils.a(Utils.b("field 'timeshiftMessage'", R.id.timeshift_message, source), R.id.timeshift_message, "field 'timeshiftMessage'", TextView.class);
        target.videoSeekBar = Utils.b("field 'videoSeekBar'", R.id.video_seekbar, source);
        target.videoPositionText = Utils.b("field 'videoPositionText'", R.id.video_position_text, source);
        target.videoPositionTextRest = Utils.b("field 'videoPositionTextRest'", R.id.video_position_text_rest, source);
        target.videoSeekBarProgress = Utils.b("field 'videoSeekBarProgress'", R.id.video_seekbar_progress, source);
        target.videoSeekBarProgressRest = Utils.b("field 'videoSeekBarProgressRest'", R.id.video_seekbar_progress_rest, source);
        target.videoPositionTextView = Utils.a(Utils.b("field 'videoPositionTextView'", R.id.video_position_text_view, source), R.id.video_position_text_view, "field 'videoPositionTextView'", TextView.class);
        target.startEndDateText = Utils.a(Utils.b("field 'startEndDateText'", R.id.startEndDateText, source), R.id.startEndDateText, "field 'startEndDateText'", TextView.class);
        target.channelInfo = Utils.b("field 'channelInfo'", R.id.base_channel_info, source);
        target.channelNum = Utils.a(Utils.b("field 'channelNum'", R.id.base_channel_num, source), R.id.base_channel_num, "field 'channelNum'", TextView.class);
        target.channelImage = Utils.a(Utils.b("field 'channelImage'", R.id.base_channel_image, source), R.id.base_channel_image, "field 'channelImage'", ImageView.class);
        target.customAlertDialog = Utils.a(Utils.b("field 'customAlertDialog'", R.id.custom_alert_dialog, source), R.id.custom_alert_dialog, "field 'customAlertDialog'", RelativeLayout.class);
        target.selectChannelGridView = Utils.a(Utils.b("field 'selectChannelGridView'", R.id.select_channel_grid, source), R.id.select_channel_grid, "field 'selectChannelGridView'", RecyclerView.class);
        target.gridHolder = Utils.a(Utils.b("field 'gridHolder'", R.id.grid_holder, source), R.id.grid_holder, "field 'gridHolder'", RelativeLayout.class);
        target.midPlayerControlsLayout = Utils.a(Utils.b("field 'midPlayerControlsLayout'", R.id.mid_player_controls_layout, source), R.id.mid_player_controls_layout, "field 'midPlayerControlsLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // A second call finds target null and returns before touching any field or view.
        BasePlayerControlView target = this.target;
        if (target == null) {
            com.google.gson.internal.a_2.k("Bindings already cleared.");
            return;
        }
        // Cleared before anything else, so any later call takes the early return above.
        this.target = null;

        target.playerTimeSeekBarLayout = null;
        target.baseAllControls = null;
        target.playButton = null;
        target.forwardButton = null;
        target.backwardButton = null;
        target.restartButton = null;
        target.jumpButton = null;
        target.addFavoriteButton = null;
        target.qrCodeButton = null;
        target.qrCodeText = null;
        target.title = null;
        target.subTitleText = null;
        target.clockText = null;
        target.timeshiftMessage = null;
        target.videoSeekBar = null;
        target.videoPositionText = null;
        target.videoPositionTextRest = null;
        target.videoSeekBarProgress = null;
        target.videoSeekBarProgressRest = null;
        target.videoPositionTextView = null;
        target.startEndDateText = null;
        target.channelInfo = null;
        target.channelNum = null;
        target.channelImage = null;
        target.customAlertDialog = null;
        target.selectChannelGridView = null;
        target.gridHolder = null;
        target.midPlayerControlsLayout = null;

        // Each anonymous listener holds target. Removing it stops a view that outlives the binding
        // from keeping the control view alive. These fields are always non-null here, because the
        // constructor sets all seven.
        view7f0b04cc.setOnClickListener(null);
        view7f0b04cc = null;
        view7f0b030d.setOnClickListener(null);
        view7f0b030d = null;
        view7f0b008b.setOnClickListener(null);
        view7f0b008b = null;
        view7f0b0523.setOnClickListener(null);
        view7f0b0523 = null;
        view7f0b037c.setOnClickListener(null);
        view7f0b037c = null;
        view7f0b005a.setOnClickListener(null);
        view7f0b005a = null;
        view7f0b04e7.setOnClickListener(null);
        view7f0b04e7 = null;
    }
}
