/*
 * Fills EpgVideoPlayerView's seven bound child fields from a root view and clears them again on
 * unbind. ButterKnife.bind in the player view's init builds this binder with that view as target
 * and its inflated layout as root. The returned Unbinder is kept for onDestroy.
 */
package com.valvitor.presentation.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cotel.tv.R;
import com.player.CustomVideoView;
import com.player.epg.CatchupPlayerControlView;
import com.player.epg.LivePlayerControlView;

public class EpgVideoPlayerView_ViewBinding implements Unbinder {
    /**
     * Holds the bound view; it becomes null once unbind has run.
     */
    private EpgVideoPlayerView target;

    public EpgVideoPlayerView_ViewBinding(EpgVideoPlayerView epgVideoPlayerView) {
        // The one-argument form uses the target as its own root for the id lookups.
        this(epgVideoPlayerView, epgVideoPlayerView);
    }

    /**
     * Each lookup throws if the id is missing from the root and names the field in the message.
     * The cast variants also throw when the view found is of another type.
     */
    public EpgVideoPlayerView_ViewBinding(EpgVideoPlayerView epgVideoPlayerView, View view) {
        this.target = epgVideoPlayerView;
        // The fields are assigned directly, so they must stay at package access in
        // EpgVideoPlayerView.
        epgVideoPlayerView.videoView = Utils.findRequiredViewAsType(view, R.id.video_view, "field 'videoView'", CustomVideoView.class);
        epgVideoPlayerView.livePlayerControlView = Utils.castView(Utils.findRequiredView(view, R.id.live_player_control_view, "field 'livePlayerControlView'"), R.id.live_player_control_view, "field 'livePlayerControlView'", LivePlayerControlView.class);
        epgVideoPlayerView.catchupPlayerControlView = Utils.castView(Utils.findRequiredView(view, R.id.catchup_player_control_view, "field 'catchupPlayerControlView'"), R.id.catchup_player_control_view, "field 'catchupPlayerControlView'", CatchupPlayerControlView.class);
        epgVideoPlayerView.errorMessage = Utils.castView(Utils.findRequiredView(view, R.id.error_message, "field 'errorMessage'"), R.id.error_message, "field 'errorMessage'", TextView.class);
        epgVideoPlayerView.lockMessage = Utils.castView(Utils.findRequiredView(view, R.id.lock_message, "field 'lockMessage'"), R.id.lock_message, "field 'lockMessage'", TextView.class);
        epgVideoPlayerView.radioImage = Utils.castView(Utils.findRequiredView(view, R.id.radio_image, "field 'radioImage'"), R.id.radio_image, "field 'radioImage'", ImageView.class);
        epgVideoPlayerView.missingSubsTextView = Utils.castView(Utils.findRequiredView(view, R.id.missingSubsTextView, "field 'missingSubsTextView'"), R.id.missingSubsTextView, "field 'missingSubsTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        // Clearing target first sends a second unbind call to the throwing else branch. After unbind,
        // player methods that touch these fields throw NullPointerException.
        EpgVideoPlayerView target = this.target;
        if (target != null) {
            this.target = null;
            target.videoView = null;
            target.livePlayerControlView = null;
            target.catchupPlayerControlView = null;
            target.errorMessage = null;
            target.lockMessage = null;
            target.radioImage = null;
            target.missingSubsTextView = null;
        } else {
            throw new IllegalStateException("Bindings already cleared.");
        }
    }
}
