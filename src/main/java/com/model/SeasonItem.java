/*
 * Immutable season row with an id, a number and a display name, built either from a SeasonInfo or
 * from explicit values.
 */
package com.model;

import java.io.Serializable;

public class SeasonItem implements Serializable {
    private int seasonId;
    private int seasonNumber;
    private String seasonName;

    /**
     * Uses the name Season when the title object or its title is null. tvSeasonId fills both
     * seasonId and seasonNumber, so the two are always equal for items built here.
     */
    public SeasonItem(SeasonInfo seasonInfo) {
        String seasonName = "Season";
        if (seasonInfo.getTvSeasonTitle() != null && seasonInfo.getTvSeasonTitle().getTitle() != null) {
            seasonName = seasonInfo.getTvSeasonTitle().getTitle();
        }
        this.seasonNumber = seasonInfo.getTvSeasonId();
        this.seasonName = seasonName;
        this.seasonId = seasonInfo.getTvSeasonId();
    }

    public SeasonItem(int seasonId, int seasonNumber, String seasonName) {
        this.seasonNumber = seasonNumber;
        this.seasonName = seasonName;
        this.seasonId = seasonId;
    }

    public int getSeasonId() {
        return seasonId;
    }

    public String getSeasonName() {
        return seasonName;
    }

    public int getSeasonNumber() {
        return seasonNumber;
    }
}
