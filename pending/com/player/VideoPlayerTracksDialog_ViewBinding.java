package com.player;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.c_2;

import com.cotel.tv.R;

/**
 * Fills the three list views by id and clears them again when the dialog view is destroyed.
 */
public class VideoPlayerTracksDialog_ViewBinding implements Unbinder {
    private VideoPlayerTracksDialog target;

    public VideoPlayerTracksDialog_ViewBinding(VideoPlayerTracksDialog target,
            View source) {
        this.target = target;

        target.audioTrackListView = c_2.c(source, R.id.audio_tracks, "field 'audioTrackListView'", ListView.class);
        target.videoTracksListView = c_2.a(c_2.b("field 'videoTracksListView'", R.id.video_tracks, source), R.id.video_tracks, "field 'videoTracksListView'", ListView.class);
        target.textTracksListView = c_2.a(c_2.b("field 'textTracksListView'", R.id.text_tracks, source), R.id.text_tracks, "field 'textTracksListView'", ListView.class);
    }

    @Override
    public void unbind() {
        VideoPlayerTracksDialog target = this.target;
        if (target == null) {
            com.google.gson.internal.a_2.k("Bindings already cleared.");
            return;
        }

        // Cleared before the fields so that a repeated unbind takes the early branch above instead
        // of clearing again.
        this.target = null;

        target.audioTrackListView = null;
        target.videoTracksListView = null;
        target.textTracksListView = null;
    }
}
