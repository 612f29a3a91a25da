/*
 * Serves as the shared base for guide entries, holding identity, translated texts, times, images,
 * URLs and visibility data for channels and events. Start and end times are kept as ISO-8601
 * strings and parsed into epoch milliseconds on each read through convertDateToLong, with null
 * meaning 0. Titles and descriptions are chosen from per-language maps by the current translation
 * code, falling back to an "ES" entry and then to the plain field. Subclasses such as ChannelEpg
 * and EpgEvent read the protected fields directly, and getChannelId treats a ChannelEpg as its own
 * channel.
 */
package com.model.epg;

import com.AppConstants;
import com.model.AgeRestriction;
import com.model.CarouselElement;
import com.util.LanguageUtils;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.Instant;

public class EpgItem implements Serializable {
    @Deprecated
    private String hlsUrl;
    private String contentUrl;
    private String logoUrl;

    protected String mUri;
    protected String mContentId;
    protected String mUrl;
    protected String mThumbnailUrl;
    protected boolean mIsEncrypted;

    private String imageUrl;
    private Map<String, String> imageUrls;

    /**
     * Start empty rather than null, so getTitle and getDescription can call size on them until a
     * setter replaces them.
     */
    private Map<String, String> titles = new HashMap<String, String>();
    public String description;
    private Map<String, String> descriptions = new HashMap<String, String>();
    private String name;
    private int number;
    private int targetId;
    private int vodAssetId;
    private String detailURL;
    /**
     * ISO-8601 text, written directly by the String setters or built from milliseconds by the long
     * setters.
     */
    private String startTime;
    private String endTime;
    private String title;
    private AgeRestriction pgRating;
    private String type;
    private int id;
    private int channelId;
    private int position;
    private EpgItemState state;

    private boolean hasNpvr;
    private String cuTvUrl;
    private List<Map<String, String>> genres;

    private CarouselElement.VisibilityStatus visibilityDetails;
    private String visibilityRights;
    private String bannerExternalUrl;

    private boolean selected;
    boolean radio;

    /**
     * Parses an ISO-8601 instant with Joda-Time, so "1970-01-01T00:01:00Z" gives 60000; malformed
     * text makes Instant.parse throw IllegalArgumentException.
     */
    public static long convertDateToLong(String date) {
        Instant dateTime = Instant.parse(date);
        return dateTime.getMillis();
    }

    /**
     * Prefers a non-null "Vertical" entry in imageUrls over the single imageUrl, and writes the
     * resolved path back into imageUrl before returning it.
     */
    public String getAssetImageUrl() {
        String path = imageUrl;
        if (imageUrls != null) {
            if (imageUrls.containsKey("Vertical")) {
                if (imageUrls.get("Vertical") != null) {
                    path = imageUrls.get("Vertical");
                }
            }
        }
        // server-relative paths get the API base URL in front
        if(path != null && new File(path).isAbsolute())
        {
            // File.isAbsolute follows the device's path rules, so where paths start with "/",
            // "/img/a.jpg" becomes the base URL plus "/img/a.jpg", while "img/a.jpg" or a full
            // http URL is left alone.
            StringBuilder sb = new StringBuilder();
            sb.append(AppConstants.RETROFIT_BASE_URL);
            sb.append(path);
            path = sb.toString();
        }
        imageUrl = path;
        return imageUrl;
    }

    /**
     * Never returns null: an unset catch-up URL comes back as an empty string.
     */
    public String getCatchupUrl() {
        if (cuTvUrl != null)
            return cuTvUrl;
        return "";
    }

    /**
     * A ChannelEpg with a positive id reports that id; every other item, or a ChannelEpg whose id
     * is 0 or negative, reports the stored channelId.
     */
    public int getChannelId() {
        if (this instanceof ChannelEpg && this.id > 0)
            return this.id;
        return channelId;
    }

    /**
     * Derives the text from the numeric id, so id 42 gives "42"; the mContentId value set by
     * setContentId is not read here.
     */
    public String getContentId() {
        return String.valueOf(this.id);
    }

    public String getContentUrl() {
        return contentUrl;
    }

    /**
     * Looks up the translation code in lower case, then the "ES" key, then falls back to the plain
     * description field. For code "EN" with only an "ES" entry, the "ES" text is returned; with an
     * empty map the plain field is returned.
     */
    public String getDescription() {
        String language = LanguageUtils.getTranslationsCountryCode().toLowerCase();
        if (descriptions.size() > 0) {
            if (descriptions.containsKey(language))
                return descriptions.get(language);
            else if (descriptions.containsKey("ES"))
                return descriptions.get("ES");
        }
        return description;
    }

    public Map<String, String> getDescriptions() {
        return descriptions;
    }

    public String getDetailURL() {
        return detailURL;
    }

    /**
     * Parses the stored string on every call; null gives 0, so an item with no end time reads as
     * ending at the epoch.
     */
    public long getEndTime() {
        return endTime != null ? convertDateToLong(endTime) : 0;
    }

    public List<Map<String, String>> getGenres() {
        return genres;
    }

    @Deprecated
    public String getHlsUrl() {
        return hlsUrl;
    }

    public int getId() {
        return id;
    }

    /**
     * Returns mThumbnailUrl, the field setImageUrl writes, not the imageUrl used by
     * getAssetImageUrl.
     */
    public String getImageUrl() {
        return mThumbnailUrl;
    }

    public Map<String, String> getImageUrls() {
        return imageUrls;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getName() {
        return name;
    }

    public int getNumber() {
        return number;
    }

    public AgeRestriction getPgRating() {
        return pgRating;
    }

    public int getPosition() {
        return position;
    }

    public long getStartTime() {
        return startTime != null ? convertDateToLong(startTime) : 0;
    }

    public EpgItemState getState() {
        return state;
    }

    public String getStringEndTime() {
        return endTime;
    }

    public String getStringStartTime() {
        return startTime;
    }

    public int getTargetId() {
        return targetId;
    }

    /**
     * Same lookup order as getDescription: lowercase translation code, then "ES", then the plain
     * title; a key present with a null value returns null.
     */
    public String getTitle() {
        String language = LanguageUtils.getTranslationsCountryCode().toLowerCase();
        if (titles.size() > 0) {
            if (titles.containsKey(language))
                return titles.get(language);
            else if (titles.containsKey("ES"))
                return titles.get("ES");
        }
        return title;
    }

    public Map<String, String> getTitles() {
        return titles;
    }

    public String getType() {
        return type;
    }

    public String getUri() {
        return mUri;
    }

    public String getUrl() {
        return mUrl;
    }

    public CarouselElement.VisibilityStatus getVisibilityDetails() {
        return visibilityDetails;
    }

    public String getVisibilityRights() {
        return visibilityRights;
    }

    public int getVodAssetId() {
        return vodAssetId;
    }

    /**
     * Reads the raw description field without the per-language lookup done by getDescription.
     */
    public String getmDescription() {
        return description;
    }

    public boolean isEncrypted() {
        return mIsEncrypted;
    }

    public boolean isHasNpvr() {
        return hasNpvr;
    }

    public boolean isRadio() {
        return radio;
    }

    public void setAssetImageUrl(String assetImageUrl) {
        this.imageUrl = assetImageUrl;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public void setContentId(String contentId) {
        this.mContentId = contentId;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public void setCuTvUrl(String cuTvUrl) {
        this.cuTvUrl = cuTvUrl;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDescriptions(Map<String, String> descriptions) {
        this.descriptions = descriptions;
    }

    public void setDetailURL(String detailURL) {
        this.detailURL = detailURL;
    }

    /**
     * Stores the number of milliseconds as an ISO-8601 string, which getEndTime then passes to
     * Instant.parse.
     */
    public void setEndTime(long endTime) {
        this.endTime = new Instant(endTime).toString();
    }

    public void setHasNpvr(boolean hasNpvr) {
        this.hasNpvr = hasNpvr;
    }

    @Deprecated
    public void setHlsUrl(String hlsUrl) {
        this.hlsUrl = hlsUrl;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.mThumbnailUrl = imageUrl;
    }

    public void setIsEncrypted(boolean isEncrypted) {
        this.mIsEncrypted = isEncrypted;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setPgRating(AgeRestriction pgRating) {
        this.pgRating = pgRating;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Stores the number of milliseconds as an ISO-8601 string, which getStartTime then passes to
     * Instant.parse.
     */
    public void setStartTime(long startTime) {
        this.startTime = new Instant(startTime).toString();
    }

    public void setState(EpgItemState state) {
        this.state = state;
    }

    public void setTargetId(int targetId) {
        this.targetId = targetId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitles(Map<String, String> titles) {
        this.titles = titles;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUri(String uri) {
        this.mUri = uri;
    }

    public void setUrl(String url) {
        this.mUrl = url;
    }

    public void setVisibilityDetails(CarouselElement.VisibilityStatus visibilityDetails) {
        this.visibilityDetails = visibilityDetails;
    }

    public void setVisibilityRights(String visibilityRights) {
        this.visibilityRights = visibilityRights;
    }

    public void setVodAssetId(int vodAssetId) {
        this.vodAssetId = vodAssetId;
    }

    public void setmDescription(String mDescription) {
        this.description = mDescription;
    }

    /**
     * Stores the text as given; it is parsed only when getEndTime runs, so a malformed value fails
     * there rather than here.
     */
    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    /**
     * States are stored through setState; nothing in this class computes them from the times.
     */
    public enum EpgItemState {CATCHUP, PAST, FUTURE, LIVE, LIVE_CATCHUP}
}
