package com.network.responses;

public class TrackingResponse {
    /** Minutes until the next PLAYING event. */
    private int interval;

    public int getInterval() {
        return interval;
    }
}
