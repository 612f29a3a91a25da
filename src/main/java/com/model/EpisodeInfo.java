package com.model;

import java.io.Serializable;
import java.util.List;

public class EpisodeInfo implements Serializable {

    /**
     * Ad placement choices; NO_ADS is also what getAdStatus reports when none was set.
     */
    public enum AdStatus {
        ALL_ADS,
        PREROLL,
        MIDROLL,
        POSTROLL,
        NO_ADS
    }

    /**
     * LIVE here is a different constant from LicenseType.LIVE, so the two cannot be compared
     * directly.
     */
    public enum ContentKind {
        EPISODE,
        CLIP,
        LIVE,
        MOVIE,
        EPG_EVENT
    }

    public enum LicenseType {
        AVOD,
        LIVE,
        TVOD,
        SVOD
    }

    AdStatus adStatus;
    /**
     * The air date and the view window start are kept as unparsed strings.
     */
    String airDate;
    List<String> allowedCountries;
    /**
     * Declared as List<Object>, unlike allowedCountries, so callers must check or cast each
     * element themselves.
     */
    List<Object> allowedOnDeviceTypes;
    ContentKind contentType;
    int episodeNumber;
    /**
     * Cue points are kept as one raw string; this class does not parse them into positions.
     */
    String midrollCuepoints;
    int seasonNumber;
    int tvSeasonId;
    String tvSeasonPublicUrl;
    String tvSeasonUrl;
    int tvSeriesId;
    String tvSeriesUrl;
    LicenseType type;
    /**
     * Primitive flag, so it is false when never set.
     */
    boolean useDefaultCuepoints;
    String viewWindowStart;

    public AdStatus getAdStatus() {
        // A null field reads as NO_ADS, so callers never get null here; the field itself stays
        // null.
        return adStatus != null ? adStatus : AdStatus.NO_ADS;
    }

    public String getAirDate() {
        return airDate;
    }

    public List<String> getAllowedCountries() {
        return allowedCountries;
    }

    public List<Object> getAllowedOnDeviceTypes() {
        return allowedOnDeviceTypes;
    }

    /**
     * Unlike getAdStatus, this getter and getType return null when unset.
     */
    public ContentKind getContentType() {
        return contentType;
    }

    public int getEpisodeNumber() {
        return episodeNumber;
    }

    public String getMidrollCuepoints() {
        return midrollCuepoints;
    }

    public int getSeasonNumber() {
        return seasonNumber;
    }

    public int getTvSeasonId() {
        return tvSeasonId;
    }

    public String getTvSeasonPublicUrl() {
        return tvSeasonPublicUrl;
    }

    public String getTvSeasonUrl() {
        return tvSeasonUrl;
    }

    public int getTvSeriesId() {
        return tvSeriesId;
    }

    public String getTvSeriesUrl() {
        return tvSeriesUrl;
    }

    public LicenseType getType() {
        return type;
    }

    public String getViewWindowStart() {
        return viewWindowStart;
    }

    public boolean isUseDefaultCuepoints() {
        return useDefaultCuepoints;
    }

    /**
     * Passing null is allowed and makes getAdStatus fall back to NO_ADS.
     */
    public void setAdStatus(AdStatus adStatus) {
        this.adStatus = adStatus;
    }

    public void setAirDate(String airDate) {
        this.airDate = airDate;
    }

    public void setAllowedCountries(List<String> allowedCountries) {
        this.allowedCountries = allowedCountries;
    }

    public void setAllowedOnDeviceTypes(List<Object> allowedOnDeviceTypes) {
        this.allowedOnDeviceTypes = allowedOnDeviceTypes;
    }

    public void setContentType(ContentKind contentType) {
        this.contentType = contentType;
    }

    public void setEpisodeNumber(int episodeNumber) {
        this.episodeNumber = episodeNumber;
    }

    public void setMidrollCuepoints(String midrollCuepoints) {
        this.midrollCuepoints = midrollCuepoints;
    }

    public void setSeasonNumber(int seasonNumber) {
        this.seasonNumber = seasonNumber;
    }

    public void setTvSeasonId(int tvSeasonId) {
        this.tvSeasonId = tvSeasonId;
    }

    public void setTvSeasonPublicUrl(String tvSeasonPublicUrl) {
        this.tvSeasonPublicUrl = tvSeasonPublicUrl;
    }

    public void setTvSeasonUrl(String tvSeasonUrl) {
        this.tvSeasonUrl = tvSeasonUrl;
    }

    public void setTvSeriesId(int tvSeriesId) {
        this.tvSeriesId = tvSeriesId;
    }

    public void setTvSeriesUrl(String tvSeriesUrl) {
        this.tvSeriesUrl = tvSeriesUrl;
    }

    public void setType(LicenseType type) {
        this.type = type;
    }

    public void setUseDefaultCuepoints(boolean useDefaultCuepoints) {
        this.useDefaultCuepoints = useDefaultCuepoints;
    }

    public void setViewWindowStart(String viewWindowStart) {
        this.viewWindowStart = viewWindowStart;
    }
}
