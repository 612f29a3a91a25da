/*
 * Forwards a view's scroll-change events to one of two static handlers on VideoPlayerTracksDialog,
 * chosen by the int given at construction: 0 goes to the audio-track handler, and any other value
 * goes to the text-track handler.
 */
package com.player;

import android.view.View;

public final class DialogScrollListener implements View.OnScrollChangeListener {
    public final int type;
    public final VideoPlayerTracksDialog dialog;
    public DialogScrollListener(VideoPlayerTracksDialog dialog, int type) {
        this.type = type;
        this.dialog = dialog;
    }
    @Override
    public final void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        switch (type){
            case 0:
                VideoPlayerTracksDialog.onAudioTrackScrolled(dialog, v, scrollX, scrollY, oldScrollX, oldScrollY);
                break;
            default:
                VideoPlayerTracksDialog.onTextTrackScrolled(dialog, v, scrollX, scrollY, oldScrollX, oldScrollY);
                break;
        }
    }
}
