/*
 * Pairs a favorite list id with an included flag; ChannelEpg.isFavorite reads included directly.
 */
package com.model.epg;

import java.io.Serializable;

public class FavoriteList implements Serializable {

    int id;
    boolean included;

    public int getId() {
        return id;
    }

    public boolean isIncluded() {
        return included;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIncluded(boolean included) {
        this.included = included;
    }

}
