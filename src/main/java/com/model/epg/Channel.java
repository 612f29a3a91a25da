/*
 * Holds one channel as a VOD asset subclass: its playback URLs (a single content URL, a map of
 * URLs and a reverted live URL), details URL, logo path, channel number, list position, playback
 * features and lock, favorite, radio and catch-up flags. Nearly every member is a plain getter or
 * setter; only getLogo derives its value, turning a stored logo path into a full URL.
 */
package com.model.epg;

import com.AppConstants;
import com.valvitor.core.model.VodAsset;
import com.model.PlaybackFeatures;

import java.util.Map;

public class Channel extends VodAsset {

    public boolean isCatchupTv;
    private String contentUrl;
    private Map<String, String> contentUrls;
    private String detailsUrl;
    private String logo;
    private int number;
    private PlaybackFeatures tvServices;
    /**
     * Locked and favorite start false until the setters change them.
     */
    private boolean locked = false;
    private boolean favorite = false;
    private int position;
    private String revertedLiveUrl;
    private boolean radio;

    public String getContentUrl() {
        return contentUrl;
    }

    public Map<String, String> getContentUrls() {
        return contentUrls;
    }

    public String getDetailsUrl() {
        return detailsUrl;
    }

    /**
     * A logo containing "http" in any letter case is returned unchanged; anything else gets
     * RETROFIT_BASE_URL prepended, so "/logos/7.png" becomes the base URL followed by
     * "/logos/7.png". The logo field must be set first, since toLowerCase is called on it.
     */
    public String getLogo() {
        String url;
        if (logo.toLowerCase().contains("http")) {
            url = logo;
        } else {
            url = AppConstants.RETROFIT_BASE_URL + logo;
        }
        return url;
    }

    public int getNumber() {
        return number;
    }

    public int getPosition() {
        return position;
    }

    public String getRevertedLiveUrl() {
        return revertedLiveUrl;
    }

    public PlaybackFeatures getTvServices() {
        return tvServices;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public boolean isLocked() {
        return locked;
    }

    public boolean isRadio() {
        return radio;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public void setContentUrls(Map<String, String> contentUrls) {
        this.contentUrls = contentUrls;
    }

    public void setDetailsUrl(String detailsUrl) {
        this.detailsUrl = detailsUrl;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setRadio(boolean radio) {
        this.radio = radio;
    }

    public void setRevertedLiveUrl(String revertedLiveUrl) {
        this.revertedLiveUrl = revertedLiveUrl;
    }

    public void setTvServices(PlaybackFeatures tvServices) {
        this.tvServices = tvServices;
    }

}
