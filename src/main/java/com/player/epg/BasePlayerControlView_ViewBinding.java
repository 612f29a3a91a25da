/*
 * Finds the views of a BasePlayerControlView in a view tree, stores them in the target's fields,
 * and wires seven buttons to target methods through debouncing click listeners. The constructor
 * runs first and does all binding. unbind then nulls every field it set, removes the seven click
 * listeners and drops its own references, and it may run only once.
 */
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

public class BasePlayerControlView_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; a null value marks the binding as cleared.
     */
    private BasePlayerControlView target;

    /**
     * These seven View fields keep the clickable buttons so unbind can detach their listeners
     * after the matching target fields have been nulled.
     */
    private View view7f0b04cc;

    private View view7f0b030d;

    private View view7f0b008b;

    private View view7f0b0523;

    private View view7f0b037c;

    private View view7f0b005a;

    private View view7f0b04e7;


    /**
     * Uses the target itself as the root to search, so the target must already contain every child
     * id looked up below.
     */
    public BasePlayerControlView_ViewBinding(BasePlayerControlView target) {
        this(target, target);
    }

    /**
     * findRequiredView throws when an id is missing from source, using the quoted description in
     * its message, and castView throws when the view is not of the given class; either way binding
     * stops at that view and fields set before it stay set.
     */
    public BasePlayerControlView_ViewBinding(final BasePlayerControlView target, View source) {
        this.target = target;

        // Reused for each clickable view: it holds the found view while it is cast into the field,
        // saved for unbind, and given a listener.
        View view;
        // findRequiredViewAsType does the lookup and the cast in one call, the same as the
        // castView and findRequiredView pairs below.
        target.playerTimeSeekBarLayout = Utils.findRequiredViewAsType(source, R.id.player_time_seek_bar_layout, "field 'playerTimeSeekBarLayout'", LinearLayout.class);
        target.baseAllControls = Utils.castView(Utils.findRequiredView(source, R.id.base_all_controls, "field 'baseAllControls'"), R.id.base_all_controls, "field 'baseAllControls'", RelativeLayout.class);
        // The description names both the field and the click method, because this one view serves
        // both bindings.
        view = Utils.findRequiredView(source, R.id.play_button, "field 'playButton' and method 'onPlayPauseClick'");
        target.playButton = Utils.castView(view, R.id.play_button, "field 'playButton'", ImageView.class);
        view7f0b04cc = view;
        // DebouncingOnClickListener drops a click that follows another too closely, so a quick
        // double press reaches onPlayPauseClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view p0 is not passed on; the target handler takes no arguments.
                target.onPlayPauseClick();
            }
        });
        // Each clickable button takes the same four steps: find, cast into the field, save for
        // unbind, attach a listener; adding a button needs all four plus matching lines in unbind.
        view = Utils.findRequiredView(source, R.id.forward_button, "field 'forwardButton' and method 'onForwardClick'");
        target.forwardButton = Utils.castView(view, R.id.forward_button, "field 'forwardButton'", ImageView.class);
        view7f0b030d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onForwardClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.backward_button, "field 'backwardButton' and method 'onBackwardClick'");
        target.backwardButton = Utils.castView(view, R.id.backward_button, "field 'backwardButton'", ImageView.class);
        view7f0b008b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackwardClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.restart_button, "field 'restartButton' and method 'onRestartClick'");
        target.restartButton = Utils.castView(view, R.id.restart_button, "field 'restartButton'", ImageView.class);
        view7f0b0523 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRestartClick();
            }
        });
        // Same pattern as the other buttons, but the handler called here is jumpToLastChannel
        // rather than an onXClick method, so renaming it on the target means changing this line.
        view = Utils.findRequiredView(source, R.id.jump_button, "field 'jumpButton' and method 'jumpToLastChannel'");
        target.jumpButton = Utils.castView(view, R.id.jump_button, "field 'jumpButton'", ImageView.class);
        view7f0b037c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.jumpToLastChannel();
            }
        });
        view = Utils.findRequiredView(source, R.id.add_favorite_button, "field 'addFavoriteButton' and method 'onAddFavoriteClick'");
        target.addFavoriteButton = Utils.castView(view, R.id.add_favorite_button, "field 'addFavoriteButton'", ImageView.class);
        view7f0b005a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAddFavoriteClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.qr_code_button, "field 'qrCodeButton' and method 'onQrCodeClick'");
        target.qrCodeButton = Utils.castView(view, R.id.qr_code_button, "field 'qrCodeButton'", ImageView.class);
        view7f0b04e7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onQrCodeClick();
            }
        });
        // qrCodeText and the fields after it are display-only bindings with no listener, so unbind
        // only nulls them and keeps no extra View reference.
        target.qrCodeText = Utils.castView(Utils.findRequiredView(source, R.id.qr_code_text, "field 'qrCodeText'"), R.id.qr_code_text, "field 'qrCodeText'", TextView.class);
        target.title = Utils.castView(Utils.findRequiredView(source, R.id.titleText, "field 'title'"), R.id.titleText, "field 'title'", TextView.class);
        target.subTitleText = Utils.castView(Utils.findRequiredView(source, R.id.subTitleText, "field 'subTitleText'"), R.id.subTitleText, "field 'subTitleText'", TextView.class);
        target.clockText = Utils.castView(Utils.findRequiredView(source, R.id.clockText, "field 'clockText'"), R.id.clockText, "field 'clockText'", TextView.class);
        target.timeshiftMessage = Utils.castView(Utils.findRequiredView(source, R.id.timeshift_message, "field 'timeshiftMessage'"), R.id.timeshift_message, "field 'timeshiftMessage'", TextView.class);
        // findRequiredView returns a plain View with no cast, so these five target fields and
        // channelInfo below must be declared to accept a View.
        target.videoSeekBar = Utils.findRequiredView(source, R.id.video_seekbar, "field 'videoSeekBar'");
        target.videoPositionText = Utils.findRequiredView(source, R.id.video_position_text, "field 'videoPositionText'");
        target.videoPositionTextRest = Utils.findRequiredView(source, R.id.video_position_text_rest, "field 'videoPositionTextRest'");
        target.videoSeekBarProgress = Utils.findRequiredView(source, R.id.video_seekbar_progress, "field 'videoSeekBarProgress'");
        target.videoSeekBarProgressRest = Utils.findRequiredView(source, R.id.video_seekbar_progress_rest, "field 'videoSeekBarProgressRest'");
        target.videoPositionTextView = Utils.castView(Utils.findRequiredView(source, R.id.video_position_text_view, "field 'videoPositionTextView'"), R.id.video_position_text_view, "field 'videoPositionTextView'", TextView.class);
        target.startEndDateText = Utils.castView(Utils.findRequiredView(source, R.id.startEndDateText, "field 'startEndDateText'"), R.id.startEndDateText, "field 'startEndDateText'", TextView.class);
        target.channelInfo = Utils.findRequiredView(source, R.id.base_channel_info, "field 'channelInfo'");
        target.channelNum = Utils.castView(Utils.findRequiredView(source, R.id.base_channel_num, "field 'channelNum'"), R.id.base_channel_num, "field 'channelNum'", TextView.class);
        target.channelImage = Utils.castView(Utils.findRequiredView(source, R.id.base_channel_image, "field 'channelImage'"), R.id.base_channel_image, "field 'channelImage'", ImageView.class);
        target.customAlertDialog = Utils.castView(Utils.findRequiredView(source, R.id.custom_alert_dialog, "field 'customAlertDialog'"), R.id.custom_alert_dialog, "field 'customAlertDialog'", RelativeLayout.class);
        // The select_channel_grid id must name a RecyclerView or a subclass, or the cast throws.
        target.selectChannelGridView = Utils.castView(Utils.findRequiredView(source, R.id.select_channel_grid, "field 'selectChannelGridView'"), R.id.select_channel_grid, "field 'selectChannelGridView'", RecyclerView.class);
        target.gridHolder = Utils.castView(Utils.findRequiredView(source, R.id.grid_holder, "field 'gridHolder'"), R.id.grid_holder, "field 'gridHolder'", RelativeLayout.class);
        target.midPlayerControlsLayout = Utils.castView(Utils.findRequiredView(source, R.id.mid_player_controls_layout, "field 'midPlayerControlsLayout'"), R.id.mid_player_controls_layout, "field 'midPlayerControlsLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // A second call finds target null and throws before touching any field or view.
        BasePlayerControlView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before anything else, so any later call throws at the check above.
        this.target = null;

        // Nulls every target field that the constructor set, so the target holds no views after
        // unbind.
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

        // Listeners are detached through the saved views because the matching target fields were
        // nulled above; the constructor set each of these views, so none is null on a first call.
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
