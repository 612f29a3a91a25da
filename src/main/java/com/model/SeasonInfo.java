/*
 * Serializable season record with an id, an asset URL, one title object and a map of title
 * objects, all of them settable.
 */
package com.model;

import java.io.Serializable;
import java.util.Map;

public class SeasonInfo implements Serializable {

    /**
     * SeasonItem copies this value into both its seasonId and its seasonNumber.
     */
    private int tvSeasonId;
    private String vodAssetUrl;
    private SeasonTitle tvSeasonTitle;
    private Map<String, SeasonTitle> tvSeasonTitles;

    public int getTvSeasonId() {
        return tvSeasonId;
    }

    public SeasonTitle getTvSeasonTitle() {
        return tvSeasonTitle;
    }

    /**
     * Returns the stored map itself, so changes a caller makes to it change this record.
     */
    public Map<String, SeasonTitle> getTvSeasonTitles() {
        return tvSeasonTitles;
    }

    public String getVodAssetUrl() {
        return vodAssetUrl;
    }

    public void setTvSeasonId(int tvSeasonId) {
        this.tvSeasonId = tvSeasonId;
    }

    public void setTvSeasonTitle(SeasonTitle tvSeasonTitle) {
        this.tvSeasonTitle = tvSeasonTitle;
    }

    public void setTvSeasonTitles(Map<String, SeasonTitle> tvSeasonTitles) {
        this.tvSeasonTitles = tvSeasonTitles;
    }

    public void setVodAssetUrl(String vodAssetUrl) {
        this.vodAssetUrl = vodAssetUrl;
    }
}
