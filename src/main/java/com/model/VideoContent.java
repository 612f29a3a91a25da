/*
 * Serializable video item with an id, a name, poster and image data, a play status, a watched flag
 * and a single title, plus a map of titles keyed by string. getTitles and getTitlesBriefs turn
 * that map into new string maps on each call. detailsUrl and carouselType are transient, so Java
 * serialization drops them and they come back null after a round trip.
 */
package com.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class VideoContent implements Serializable {

    private int id;

    private String name;

    private VodMetadata title;

    private int posterId;

    /**
     * Uses the PlayStatus type nested in MediaAsset.
     */
    private MediaAsset.PlayStatus playStatus;

    private String imageUrl;

    private String vodAssetsUrl;

    private boolean watched;

    private Map<String, VodMetadata> titles;

    transient String detailsUrl;

    transient String carouselType;

    public String getCarouselType() {
        return carouselType;
    }

    public String getDetailsUrl() {
        return detailsUrl;
    }

    public int getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getName() {
        return name;
    }

    public MediaAsset.PlayStatus getPlayStatus() {
        return playStatus;
    }

    public int getPosterId() {
        return posterId;
    }

    public VodMetadata getTitle() {
        return title;
    }

    /**
     * Builds a new map on each call, putting each key's title through String.valueOf. A null
     * titles map gives an empty map.
     */
    public Map<String, String> getTitles() {
        Map<String, String> titlesStr = new HashMap<>();

        if (titles != null) {
            for (Map.Entry<String, VodMetadata> entry : titles.entrySet()) {
                titlesStr.put(entry.getKey(), String.valueOf(entry.getValue().getTitle()));
            }
        }

        return titlesStr;
    }

    /**
     * Walks the map the same way as getTitles, but turns a null brief into an empty string instead
     * of passing it to String.valueOf. A null titles map gives an empty map.
     */
    public Map<String, String> getTitlesBriefs() {
        Map<String, String> titlesBrief = new HashMap<>();

        if (titles != null) {
            for (Map.Entry<String, VodMetadata> entry : titles.entrySet()) {
                String titleBrief = entry.getValue().getTitleBrief() != null ? String.valueOf(entry.getValue().getTitleBrief()) : "";
                titlesBrief.put(entry.getKey(), titleBrief);
            }

        }

        return titlesBrief;
    }

    public String getVodAssetsUrl() {
        return vodAssetsUrl;
    }

    public boolean isWatched() {
        return watched;
    }

    public void setCarouselType(String carouselType) {
        this.carouselType = carouselType;
    }

    public void setDetailsUrl(String detailsUrl) {
        this.detailsUrl = detailsUrl;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setPlayStatus(MediaAsset.PlayStatus playStatus) {
        this.playStatus = playStatus;
    }

    public void setPosterId(int posterId) {
        this.posterId = posterId;
    }

    public void setTitle(VodMetadata title) {
        this.title = title;
    }

    public void setTitles(Map<String, VodMetadata> titles) {
        this.titles = titles;
    }

    public void setVodAssetsUrl(String vodAssetsUrl) {
        this.vodAssetsUrl = vodAssetsUrl;
    }
}
