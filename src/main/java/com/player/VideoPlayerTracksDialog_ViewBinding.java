/*
 * Binds the dialog's three list fields to views looked up by id in the inflated layout, and sets
 * them back to null on unbind.
 */
package com.player;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cotel.tv.R;

public class VideoPlayerTracksDialog_ViewBinding implements Unbinder {
    private VideoPlayerTracksDialog target;

    /**
     * Each lookup throws if source lacks the id or the view is not a ListView, with the field
     * named in the message. A layout missing any of the three lists therefore fails at bind time.
     */
    public VideoPlayerTracksDialog_ViewBinding(VideoPlayerTracksDialog target,
            View source) {
        this.target = target;

        target.audioTrackListView = Utils.findRequiredViewAsType(source, R.id.audio_tracks, "field 'audioTrackListView'", ListView.class);
        target.videoTracksListView = Utils.castView(Utils.findRequiredView(source, R.id.video_tracks, "field 'videoTracksListView'"), R.id.video_tracks, "field 'videoTracksListView'", ListView.class);
        target.textTracksListView = Utils.castView(Utils.findRequiredView(source, R.id.text_tracks, "field 'textTracksListView'"), R.id.text_tracks, "field 'textTracksListView'", ListView.class);
    }

    @Override
    public void unbind() {
        VideoPlayerTracksDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Cleared before the fields so that a repeated unbind throws in the branch above instead
        // of clearing again.
        this.target = null;

        // From here on the dialog's list fields are null, so any use of them after onDestroyView
        // throws NullPointerException.
        target.audioTrackListView = null;
        target.videoTracksListView = null;
        target.textTracksListView = null;
    }
}
