/*
 * Holds a player view, asset, seek listener and action code, and on run() hands the first three to
 * one of two EpgVideoPlayerView static methods chosen by the action.
 */
package com.valvitor.presentation.views;

import com.model.MediaAsset;

import player.epg.SeekListener;

public final class VideoPlayerRunnable implements Runnable {
    public final int action;
    public final MediaAsset event;
    public final SeekListener listener;
    public final EpgVideoPlayerView playerView;

    /**
     * The action comes last here but is the first field stored; all four fields are final, so a
     * given runnable always repeats the same call.
     */
    public VideoPlayerRunnable(EpgVideoPlayerView epgVideoPlayerView, MediaAsset mediaAsset, SeekListener seekListener, int action) {
        this.action = action;
        this.playerView = epgVideoPlayerView;
        this.event = mediaAsset;
        this.listener = seekListener;
    }

    @Override
    public final void run() {
        // Action 0 sets up the asset; any other value restarts it from the beginning.
        switch (action) {
            case 0: {
                EpgVideoPlayerView.setupAssetVodFromDialog(this.playerView, this.event, this.listener);
                break;
            }
            default: {
                EpgVideoPlayerView.restartFromBeginning(this.playerView, this.event, this.listener);
                break;
            }
        }
    }
}
