/*
 * Serializable description of one video-on-demand asset: title, play URL, two integer ids, an age
 * restriction, mosaic settings, related channels and visibility values. Every field is read and
 * written only through plain getters and setters, with no checks or derived values, so keeping
 * fields consistent with each other is left to callers.
 */
package com.valvitor.core.model;

import com.model.AgeRestriction;
import com.model.CarouselElement;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VodAsset implements Serializable {
    AgeRestriction pgRating;
    String title;
    String playUrl;
    /**
     * Defaults to 0, as does id, until set.
     */
    int assetVodId;
    int id;
    /**
     * Boxed Boolean, so it stays null until set, which is distinct from false.
     */
    private Boolean mosaic;
    private String mosaicDetails;
    /**
     * Both related-channel collections start empty, so their getters return non-null values until
     * a setter stores null.
     */
    private HashMap<Integer, String> relatedChannelsData = new HashMap<>();
    private List<Integer> relatedChannelIds = new ArrayList<>();

    private CarouselElement.VisibilityStatus visibilityDetails;
    private CarouselElement.PlayMode visibilityRights;

    /**
     * Set independently of pgRating; nothing here updates one when the other changes.
     */
    boolean hasPgRating;

    public int getAssetVodId() {
        return assetVodId;
    }

    public int getId() {
        return id;
    }

    public Boolean getMosaic() {
        return mosaic;
    }

    public String getMosaicDetails() {
        return mosaicDetails;
    }

    public com.model.AgeRestriction getPgRating() {
        return pgRating;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    /**
     * Returns the live list, not a copy, so adding to it changes this asset.
     */
    public List<Integer> getRelatedChannelIds() {
        return relatedChannelIds;
    }

    /**
     * Returns the live map, so edits made by callers change this asset.
     */
    public HashMap<Integer, String> getRelatedChannelsData() {
        return relatedChannelsData;
    }

    public String getTitle() {
        return title;
    }

    public CarouselElement.VisibilityStatus getVisibilityDetails() {
        return visibilityDetails;
    }

    public CarouselElement.PlayMode getVisibilityRights() {
        return visibilityRights;
    }

    public boolean isHasPgRating() {
        return hasPgRating;
    }

    public void setAssetVodId(int assetVodId) {
        this.assetVodId = assetVodId;
    }

    public void setHasPgRating(boolean hasPgRating) {
        this.hasPgRating = hasPgRating;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMosaic(Boolean mosaic) {
        this.mosaic = mosaic;
    }

    public void setMosaicDetails(String mosaicDetails) {
        this.mosaicDetails = mosaicDetails;
    }

    public void setPgRating(AgeRestriction pgRating) {
        this.pgRating = pgRating;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public void setRelatedChannelIds(List<Integer> relatedChannelIds) {
        this.relatedChannelIds = relatedChannelIds;
    }

    public void setRelatedChannelsData(HashMap<Integer, String> relatedChannelsData) {
        this.relatedChannelsData = relatedChannelsData;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVisibilityDetails(CarouselElement.VisibilityStatus visibilityDetails) {
        this.visibilityDetails = visibilityDetails;
    }

    public void setVisibilityRights(CarouselElement.PlayMode visibilityRights) {
        this.visibilityRights = visibilityRights;
    }
}
