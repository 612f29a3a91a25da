package com.model;

import java.io.Serializable;

/**
 * Holds a single cup channel, which is null until it is set.
 */
public class TournamentChannel implements Serializable {

    private TournamentChannel2 cupChannel;

    public TournamentChannel2 getCupChannel() {
        return cupChannel;
    }

    public void setCupChannel(TournamentChannel2 cupChannel) {
        this.cupChannel = cupChannel;
    }

}
