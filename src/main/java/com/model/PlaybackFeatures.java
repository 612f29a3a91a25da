package com.model;

import java.io.Serializable;

public class PlaybackFeatures implements Serializable {

    /**
     * Primitive booleans, so every feature reads as false until its setter is called with true.
     */
    boolean catchupTv;
    boolean npvrAllowed;
    boolean restartTvTrickplay;

    public boolean isCatchupTv() {
        return catchupTv;
    }

    public boolean isNpvrAllowed() {
        return npvrAllowed;
    }

    public boolean isRestartTvTrickplay() {
        return restartTvTrickplay;
    }

    public void setCatchupTv(boolean catchupTv) {
        this.catchupTv = catchupTv;
    }

    public void setNpvrAllowed(boolean npvrAllowed) {
        this.npvrAllowed = npvrAllowed;
    }

    public void setRestartTvTrickplay(boolean restartTvTrickplay) {
        this.restartTvTrickplay = restartTvTrickplay;
    }
}
