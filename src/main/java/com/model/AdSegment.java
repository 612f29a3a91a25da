package com.model;

/**
 * An ad break on the playback timeline: its position in seek bar progress units and whether
 * playback has already passed it.
 */
public class AdSegment {
    private int position;
    private boolean played;

    public AdSegment(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isPlayed() {
        return played;
    }

    public void setPlayed(boolean played) {
        this.played = played;
    }
}
