/*
 * Carries one carousel tile's data, serializable and with accessors generated by Lombok except
 * where a field opts out. Its three constructors fill it from a media asset, an EPG event or a
 * recorded event. Each one sets the id, the start time and the details URL differently.
 * Hand-written accessors add defaults, rewrite URLs against the service base URL and parse the
 * stored links JSON.
 */
package com.model;

import com.AppConstants;
import com.google.gson.Gson;
import com.model.epg.EpgEvent;
import com.model.epg.EventRecord;
import com.util.DeviceUtils;
import com.util.Logger;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

@lombok.Getter
@lombok.Setter
@lombok.NoArgsConstructor
public class CarouselElement implements Serializable {

    private String title;
    private String subTitle;
    /**
     * Has no setter and is kept as raw JSON text; getLinks parses it again on each call.
     */
    @lombok.Setter(lombok.AccessLevel.NONE)
    private String links;
    private String imageUrl;
    private String liveVodAssetsUrl;
    private String episodeVodAssetsUrl;
    private String clipVodAssetsUrl;
    private String vodAssetsUrl;
    private String tvSeriesUrl;
    private String epgEventUrl;
    private String contentUrl;
    private boolean isPremium;
    private boolean isSeeMore;
    private double price;
    @lombok.Setter(lombok.AccessLevel.NONE)
    private AgeRestriction pgRating;
    private VodMetadata assetTitle;
    private int bookmarkSeconds;
    private int epgEventId;
    private int position;

    public enum AssetType {
        VOD_ASSET, TV_SERIES, BANNER, VOD_CATEGORY, VOD_BOOKMARK, EPG_BOOKMARK, CHANNEL, CATCHUP, EPISODE
    }

    public enum ContentCategory {
        EPISODE, CLIP, LIVE, MOVIE, EPG_EVENT
    }

    public enum PlayMode {
        PLAY,
        PLAY_WITH_ADS,
        PREVIEW;
    }

    private CarouselItem.CarouselLayout dashboardType;
    private AssetType type;

    private String channelNumber;
    private String channelName;

    private int channelId;
    private String eventStartTime;
    @Deprecated
    private String hlsUrl;

    private boolean favorite = false;

    private Map<String, String> imageUrls;

    private boolean watched;

    // Exposed as the banner's external URL
    @lombok.Getter(lombok.AccessLevel.NONE)
    @lombok.Setter(lombok.AccessLevel.NONE)
    private String detailURL;

    private VisibilityStatus visibilityDetails;
    private String visibilityRights;
    private MediaAsset.PlayStatus playStatus;

    private ContentCategory contentType;
    private int id;

    @lombok.Setter(lombok.AccessLevel.NONE)
    private int seasonNumber;
    private Map<String, String> titles;
    private Map<String, String> subTitles;
    private List<Price> prices;

    private String detailsUrl;
    /**
     * Written only through setSeasonId, since the Lombok setter is turned off.
     */
    @lombok.Setter(lombok.AccessLevel.NONE)
    private List<Integer> seasonIds;
    private List<Map<String, String>> genres;
    private int tvSeriesCount;
    private int dashboardId;
    private List<String> tvSeasonUrls;

    private String customTitle;
    private String summaryShort;

    private int runTimeInSeconds;
    private MediaAsset firstElementInCategoryOrTvShow;

    private int sourceCarouselId;

    private int targetId;


    /**
     * Calls getTitle() and getMovie() on the asset without a null check, so both must be non-null.
     * When the asset carries an EPG event, id becomes that event's id and targetId keeps the
     * asset's own id.
     */
    public CarouselElement(MediaAsset asset) {
        super();

        id = asset.getId();
        title = asset.getTitle().getTitle();
        assetTitle = asset.getTitle();
        channelName = asset.getSubTitle();
        imageUrl = asset.getImageUrl();
        contentUrl = asset.getMovie().getContentUrl();
        detailsUrl = asset.getDetailURL();
        // Setting channelId here also changes getDetailsUrl: with a nonzero channel id it returns
        // epgEventUrl, not the details URL stored on the next lines.
        if (asset.getEpgEvent() != null) {
            id = asset.getEpgEvent().getId();
            channelId = asset.getEpgEvent().getChannel().getId();
            eventStartTime = String.valueOf(asset.getEpgEvent().getStartTime());
            detailsUrl = asset.getEpgEvent().getDetailsUrl();
        }
        targetId = asset.getId();
    }

    /**
     * Leaves channelId at 0, so getDetailsUrl returns the event's own details URL.
     */
    public CarouselElement(EpgEvent epgEvent) {
        super();

        id = epgEvent.getId();
        targetId = epgEvent.getTargetId();
        title = epgEvent.getTitle();
        titles = epgEvent.getTitles();
        eventStartTime = epgEvent.getStringStartTime();
        detailsUrl = epgEvent.getDetailURL();
    }

    /**
     * Sets channelId from the record's channel, so getDetailsUrl serves epgEventUrl whenever that
     * id is nonzero.
     */
    public CarouselElement(EventRecord eventRecord) {
        super();

        id = eventRecord.getId();
        channelId = eventRecord.getChannel().getId();
        eventStartTime = String.valueOf(eventRecord.getStartTime());
        detailsUrl = eventRecord.getDetailsUrl();
    }

    public String getBannerExternalUrl() {
        return detailURL;
    }

    public void setBannerExternalUrl(String detailURL) {
        this.detailURL = detailURL;
    }

    /**
     * Falls back to "0" when no constructor or setter has set a start time.
     */
    public String getEventStartTime() {
        return eventStartTime != null ? eventStartTime : "0";
    }

    /**
     * Overwrites the stored detailsUrl on every call when the channel id is nonzero. If
     * epgEventUrl is null at that point, the result is "".
     */
    public String getDetailsUrl() {
        if (getChannelId() != 0) {
            detailsUrl = getEpgEventUrl();
        }
        return detailsUrl != null ? DeviceUtils.getConvertedDash(detailsUrl) : "";
    }

    public String getSubtitle() {
        return subTitle;
    }

    public void setSubtitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public Map<String, String> getSubtitles() {
        return subTitles;
    }

    public void setSubtitles(Map<String, String> subTitles) {
        this.subTitles = subTitles;
    }

    // Lombok leaves these out beside the names above, which differ only in case.
    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public Map<String, String> getSubTitles() {
        return subTitles;
    }

    public void setSubTitles(Map<String, String> subTitles) {
        this.subTitles = subTitles;
    }

    public void setSeasonId(List<Integer> seasonIds) {
        this.seasonIds = seasonIds;
    }

    @Deprecated
    public String getHlsUrl() {
        return hlsUrl;
    }

    @Deprecated
    public void setHlsUrl(String hlsUrl) {
        this.hlsUrl = hlsUrl;
    }

    /**
     * Adds the base URL only when it is missing. For example, "/img/a.jpg" becomes the base URL
     * followed by "/img/a.jpg", while a URL that already contains the base is left as it is.
     * Returns null when there is no "Horizontal 1" key.
     */
    public String getHorizontalImage() {
        String url = null;
        if (imageUrls != null && imageUrls.containsKey("Horizontal 1")) {
            url = imageUrls.get("Horizontal 1");
        }
        return url != null && !url.contains(AppConstants.RETROFIT_BASE_URL) ? AppConstants.RETROFIT_BASE_URL + url : url;
    }

    /**
     * Picks "Splash Large Banner" first, then "Horizontal 1", then imageUrl. Unlike
     * getHorizontalImage, it always puts the base URL in front.
     */
    public String getTopBlockImagePath() {
        if (imageUrls != null && imageUrls.containsKey("Splash Large Banner")) {
            return AppConstants.RETROFIT_BASE_URL + this.imageUrls.get("Splash Large Banner");
        }
        if (imageUrls != null && imageUrls.containsKey("Horizontal 1")) {
            return AppConstants.RETROFIT_BASE_URL + this.imageUrls.get("Horizontal 1");
        }
        return AppConstants.RETROFIT_BASE_URL + imageUrl;
    }

    /**
     * The text goes through JSONObject before Gson, so malformed text fails here. Every Throwable
     * is logged and turned into null, so callers must check the result.
     */
    public PlatformLinks getLinks() {
        try {
            JSONObject obj = new JSONObject(links);
            return new Gson().fromJson(obj.toString(), PlatformLinks.class);
        } catch (Throwable t) {
            Logger.log("CarouselElement", "Could not parse malformed JSON: \"" + links + "\"");
            return null;
        }
    }

    /**
     * Takes the place of the Lombok setter, since it has the same name and parameter count. Null
     * or empty input leaves the current value unchanged. Any other text must match a constant name
     * exactly, or valueOf throws IllegalArgumentException.
     */
    public void setVisibilityDetails(String visibility) {
        if (visibility == null || visibility.isEmpty()) {
            return;
        }
        this.visibilityDetails = VisibilityStatus.valueOf(visibility);
    }

    public enum VisibilityStatus {
        OK,
        NOT_AUTHENTICATED,
        GEO_BLOCKED,
        MISSING_SUBSCRIPTION,
        NEW_CUSTOMER,
        CHURNED_CUSTOMER,
        SUSPENDED_NONPAYMENT,
        NOT_CONFIRMED_COUNTRY_RESIDENCE
    }
}
