/*
 * Holds one item for display and playback. It is built from a VodAsset, an EpgItem, a
 * CarouselElement or a flat set of reminder fields, or read back by fromJson. Each constructor
 * copies what its source offers into plain fields and a VodMetadata title; some also fill a
 * ContentSource holding the stream URL and an EpisodeInfo. Several constructors then call
 * getAppVideoType, which classifies the asset from the content URL, the channel id, the video type
 * and the ISO startDate and endDate strings. toJson writes a fixed subset of fields that fromJson
 * reads back into a new asset, and the translated getters prefer entries from the titles map.
 */
package com.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.Instant;
import org.json.JSONException;
import org.json.JSONObject;

import com.AppConstants;
import com.valvitor.core.model.VodAsset;
import com.model.epg.Channel;
import com.model.epg.ChannelEpg;
import com.model.epg.EpgEvent;
import com.model.epg.EpgItem;
import com.model.epg.EventRecord;
import com.network.requests.PlaybackEventRequest;
import com.util.DateTimeUtils;
import com.util.LanguageUtils;

/**
 * Implements Serializable, so every non-static, non-transient field is part of the serialized
 * form; isPlayAds is the only transient field.
 */
public class MediaAsset implements Serializable {
    private int id;
    private Bookmark bookmark;
    private EpgEvent channelSchedule;
    private String channelNumber;
    private int channelId;
    private String imageUrl;
    private Map<String, String> imageUrls;
    private String catchupUrl;
    private String drmLicense;
    private String channelName;
    private EventRecord epgEvent;
    private VodMetadata title;
    private Map<String, VodMetadata> titles;
    private long startTime;
    private long endTime;
    private ContentSource movie;
    private EpisodeInfo metadata;
    private boolean isSelected;
    private CarouselElement carouselElement;
    private String subTitle;
    private Map<String, String> subTitles;
    private int dashboardId;
    private int epgEventId;
    private long reminderTime;
    private long reminderAddedTime;
    private double price;
    private List<Price> prices;
    private List<Map<String, String>> directors;
    private List<Map<String, String>> actors;
    private int vodAssetsId;
    private List<SeasonInfo> seasons;
    private boolean hasSeriesRecording;
    private List<String> tvSeasonUrls;
    private List<Integer> seasonIds;
    private String liveVodAssetsUrl;
    private String episodeVodAssetsUrl;
    private String vodAssetsUrl;
    private String clipVodAssetsUrl;
    private int totalSeconds;
    private int watchedSeconds;
    private boolean hasNpvr;
    /**
     * Defaults to VOD. getAppVideoType treats only CHANNEL specially, reporting LIVE_NOW for it
     * unless a content URL inside the current time window has already produced LIVE_REVERSED.
     */
    private PlaybackEventRequest.VideoType videoType = PlaybackEventRequest.VideoType.VOD;
    private String revertedUrl;
    private int targetId;
    /**
     * Dates are kept as ISO-8601 strings and parsed on every call to getStartDate or getEndDate,
     * with null or empty meaning no date. startDate is written by setStartDate and by the EpgItem
     * and CarouselElement constructors; endDate is written only by the EpgItem constructor.
     */
    private String startDate;
    private String endDate;
    /**
     * Starts as an empty list, so the getter returns a non-null list until setRelatedChannelIds
     * replaces it.
     */
    private List<Integer> relatedChannelIds = new ArrayList<>();
    private List<String> relatedContentUrls;
    private List<Map<String, String>> genres;
    private AgeRestriction pgRating;
    private String detailURL;
    private CarouselElement.VisibilityStatus visibilityDetails;
    private CarouselElement.PlayMode visibilityRights;
    private PlayStatus playStatus;
    private boolean favorite;
    private boolean isCatchupTv;
    private boolean watched;
    private String creationDate;
    /**
     * Holds the last getAppVideoType result. There is no setter, and every call recomputes and
     * overwrites it.
     */
    private AppVideoType appVideoType;
    private List<ImageItem> cast;
    /**
     * Public as well as exposed through its getter and setter, so code can change it without going
     * through setMostWatchedPosition.
     */
    public int mostWatchedPosition;
    private String detailsUrl;
    private String name;

    private boolean isCurrent;
    private String epgEventUrl;
    private AssetKind type;
    /**
     * Set only by the CarouselElement constructor, and only when the element's season number is
     * nonzero; there is no setter.
     */
    private int seasonNumber;
    private String tvSeriesTitle;
    private boolean playFromRecordings = false;

    private String playUrl;

    public int getMostWatchedPosition() {
        return mostWatchedPosition;
    }


    public void setMostWatchedPosition(int mostWatchedPosition) {
        this.mostWatchedPosition = mostWatchedPosition;
    }

    /**
     * getAppVideoType picks one of these from the content URL, the channel id, the video type and
     * whether the current time lies between the start and end dates.
     */
    public enum AppVideoType {MOVIES, LIVE_NOW, LIVE_REVERSED, CATCHUP,}

    /**
     * No constructor assigns this, so type stays null until setType is called.
     */
    public enum AssetKind {TV_SERIES, EPISODE,}


    /**
     * Creates empty title, titles, movie and metadata objects so that later getters and
     * getAppVideoType can dereference them.
     */
    public MediaAsset() {
        title = new VodMetadata();
        titles = new HashMap<>();
        movie = new ContentSource();
        metadata = new EpisodeInfo();
        setPlayAds(true);
        setPlayStatus(PlayStatus.OK);
        // The element is built from this asset only after title, movie and metadata exist, so it
        // sees those objects rather than nulls.
        carouselElement = new CarouselElement(this);
        if (getEpgEvent() != null) {
            setCurrent(getEpgEvent().getState() == EpgItem.EpgItemState.LIVE);
        }
        // movie must already be assigned here, because getAppVideoType reads its content URL. With
        // no dates, a channel id of 0 and the default VOD type, the missing end date keeps
        // isLiveNow false, so the value stored is MOVIES.
        getAppVideoType();
        isAllowedNpvr();
    }

    /**
     * Appends a placeholder only when the list holds exactly 20 assets. A list of 20 becomes 21
     * with the placeholder last, while lists of 19 or 21 are left as they are. The list is changed
     * in place, so it must support add.
     */
    public static void setSeeMoreAssetVod(List<MediaAsset> assets) {
        if (assets.size() == 20) {
            MediaAsset seeMoreAsset = new MediaAsset();
            VodMetadata metadata = new VodMetadata();
            metadata.setTitle("SEE MORE");
            seeMoreAsset.setTitle(metadata);
            // Replaces the element made by the no-arg constructor with one built after the SEE
            // MORE title is set, then flags it as the see-more entry.
            seeMoreAsset.setCarouselElement(new CarouselElement(seeMoreAsset));
            seeMoreAsset.getCarouselElement().setSeeMore(true);
            assets.add(seeMoreAsset);
        }
    }

    /**
     * Builds through the CarouselElement constructor, then overrides the dashboard id that
     * constructor derived with the caller's value and records the layout.
     */
    public static MediaAsset fromCarouselElement(CarouselElement carouselElement, int dashboardId, CarouselItem.CarouselLayout contentSize) {
        MediaAsset mediaAsset = new MediaAsset(carouselElement);
        mediaAsset.setDashboardId(dashboardId);
        mediaAsset.setContentSize(contentSize);

        // large layouts show the vertical image
        boolean isLargeVerticalImage = contentSize == CarouselItem.CarouselLayout.LARGE && carouselElement.getImageUrls() != null && carouselElement.getImageUrls().get("Vertical") != null;
        if (isLargeVerticalImage)
            mediaAsset.setImageUrl(carouselElement.getImageUrls().get("Vertical"));
        return mediaAsset;
    }

    /**
     * Because the field is transient, Java serialization does not write it. An instance read back
     * from a stream gets false rather than the initializer's true, since field initializers do not
     * run during deserialization.
     */
    private transient boolean isPlayAds = true;

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public EventRecord getEpgEvent() {
        return epgEvent;
    }

    public void setEpgEvent(EventRecord epgEvent) {
        this.epgEvent = epgEvent;
    }

    public Bookmark getBookmark() {
        return bookmark;
    }

    public void setBookmark(Bookmark bookmark) {
        this.bookmark = bookmark;
    }

    public CarouselElement.VisibilityStatus getVisibilityDetails() {
        return visibilityDetails;
    }

    public void setVisibilityDetails(CarouselElement.VisibilityStatus visibilityDetails) {
        this.visibilityDetails = visibilityDetails;
    }

    public CarouselElement.PlayMode getVisibilityRights() {
        return visibilityRights;
    }

    public void setVisibilityRights(CarouselElement.PlayMode visibilityRights) {
        this.visibilityRights = visibilityRights;
    }

    /**
     * Builds the flat asset used by fromJson. Title, description and year go into a new
     * VodMetadata, and the other values go straight into fields. titles, movie, metadata,
     * carouselElement and playStatus stay null, so code that dereferences movie, such as
     * getAppVideoType, needs it set first.
     */
    public MediaAsset(int id, String title, String imageUrl, long reminderTime, String description, String year, String channelName, String channelNumber, long startTime, long endTime, long reminderAddedTime) {
        this.id = id;
        VodMetadata vodMetadata = new VodMetadata();
        vodMetadata.setTitle(title);
        vodMetadata.setSummaryShort(description);
        vodMetadata.setYear(year);
        this.imageUrl = imageUrl;
        this.title = vodMetadata;
        this.reminderTime = reminderTime;
        this.channelName = channelName;
        this.channelNumber = channelNumber;
        this.startTime = startTime;
        this.endTime = endTime;
        this.reminderAddedTime = reminderAddedTime;
    }

    /**
     * Builds the element from whatever epgEvent holds at call time, so call this after
     * setEpgEvent.
     */
    public void setCarouselElement() {
        carouselElement = new CarouselElement(getEpgEvent());
    }

    public void setCarouselElement(MediaAsset mediaAsset) {
        carouselElement = new CarouselElement(mediaAsset);
    }

    public void setCarouselElement(CarouselElement carouselElement) {
        this.carouselElement = carouselElement;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getChannelNumber() {
        return channelNumber;
    }

    public void setChannelNumber(String channelNumber) {
        this.channelNumber = channelNumber;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public long getReminderTime() {
        return reminderTime;
    }

    public void setReminderTime(long reminderTime) {
        this.reminderTime = reminderTime;
    }

    public VodMetadata getTitle() {
        return title;
    }

    public void setTitle(VodMetadata title) {
        this.title = title;
    }

    public Map<String, VodMetadata> getTitles() {
        return titles;
    }

    public void setTitles(Map<String, VodMetadata> titles) {
        this.titles = titles;
    }

    public ContentSource getMovie() {
        return movie;
    }

    public void setMovie(ContentSource movie) {
        this.movie = movie;
    }

    public EpisodeInfo getMetadata() {
        return metadata;
    }

    public void setMetadata(EpisodeInfo metadata) {
        this.metadata = metadata;
    }

    public boolean isHasNpvr() {
        return hasNpvr;
    }

    public void setHasNpvr(boolean hasNpvr) {
        this.hasNpvr = hasNpvr;
    }

    public boolean isHasSeriesRecording() {
        return hasSeriesRecording;
    }

    public void setHasSeriesRecording(boolean hasSeriesRecording) {
        this.hasSeriesRecording = hasSeriesRecording;
    }

    public EpgEvent getChannelSchedule() {
        return channelSchedule;
    }

    public void setChannelSchedule(EpgEvent channelSchedule) {
        this.channelSchedule = channelSchedule;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public CarouselElement getCarouselElement() {
        return carouselElement;
    }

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

    public int getDashboardId() {
        return dashboardId;
    }

    public void setDashboardId(int dashboardId) {
        this.dashboardId = dashboardId;
    }

    public String getRevertedUrl() {
        return revertedUrl;
    }

    public void setRevertedUrl(String revertedUrl) {
        this.revertedUrl = revertedUrl;
    }

    public String getCatchupUrl() {
        return catchupUrl;
    }

    public void setCatchupUrl(String catchupUrl) {
        this.catchupUrl = catchupUrl;
    }

    public int getEpgEventId() {
        return epgEventId;
    }

    public void setEpgEventId(int epgEventId) {
        this.epgEventId = epgEventId;
    }

    public long getReminderAddedTime() {
        return reminderAddedTime;
    }

    public void setReminderAddedTime(long reminderAddedTime) {
        this.reminderAddedTime = reminderAddedTime;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public List<Map<String, String>> getDirectors() {
        return directors;
    }

    public void setDirectors(List<Map<String, String>> directors) {
        this.directors = directors;
    }

    public List<Map<String, String>> getActors() {
        return actors;
    }

    public void setActors(List<Map<String, String>> actors) {
        this.actors = actors;
    }

    public void setDrmLicense(String drmLicense) {
        this.drmLicense = drmLicense;
    }

    public String getDrmLicense() {
        return drmLicense;
    }

    public int getVodAssetsId() {
        return vodAssetsId;
    }

    public void setVodAssetsId(int vodAssetsId) {
        this.vodAssetsId = vodAssetsId;
    }

    public List<SeasonInfo> getSeasons() {
        return seasons;
    }

    public void setSeasons(List<SeasonInfo> seasons) {
        this.seasons = seasons;
    }

    public String getSearchMoreUrl() {
        return searchMoreUrl;
    }

    public void setSearchMoreUrl(String searchMoreUrl) {
        this.searchMoreUrl = searchMoreUrl;
    }

    private String searchMoreUrl;

    public List<Integer> getRelatedChannelIds() {
        return relatedChannelIds;
    }

    public void setRelatedChannelIds(List<Integer> relatedChannelIds) {
        this.relatedChannelIds = relatedChannelIds;
    }

    public AgeRestriction getPgRating() {
        return pgRating;
    }

    public void setPgRating(AgeRestriction pgRating) {
        this.pgRating = pgRating;
    }

    public int getTotalSeconds() {
        return totalSeconds;
    }

    public void setTotalSeconds(int totalSeconds) {
        this.totalSeconds = totalSeconds;
    }

    public int getWatchedSeconds() {
        return watchedSeconds;
    }

    public void setWatchedSeconds(int watchedSeconds) {
        this.watchedSeconds = watchedSeconds;
    }

    /**
     * Parses the stored string on each call with Joda's Instant.parse and converts it to a
     * DateTime in the default zone. Null or empty gives null, and a malformed string throws
     * IllegalArgumentException.
     */
    public DateTime getEndDate() {
        if (endDate != null && !endDate.isEmpty()) {
            return Instant.parse(endDate).toDateTime();
        }

        return null;
    }

    /**
     * Same parsing rule as getEndDate, applied to startDate.
     */
    public DateTime getStartDate() {
        if (startDate != null && !startDate.isEmpty()) {
            return Instant.parse(startDate).toDateTime();
        }
        return null;
    }

    /**
     * Matches any state whose enum name contains LIVE, which is looser than the equality test
     * against LIVE used in the EpgItem constructor. A null event or null state gives false.
     */
    public boolean getEpgEventStateLive() {
        if (getEpgEvent() != null && getEpgEvent().getState() != null)
            return getEpgEvent().getState().name().contains("LIVE");

        return false;
    }

    /**
     * Stores the date in full ISO form with milliseconds and offset, which is the form
     * getStartDate parses back.
     */
    public void setStartDate(DateTime startDate) {
        this.startDate = org.joda.time.format.ISODateTimeFormat.dateTime().print(startDate);
    }

    public String getEpgEventUrl() {
        return epgEventUrl;
    }

    public List<String> getRelatedContentUrls() {
        return relatedContentUrls;
    }

    public void setRelatedContentUrls(List<String> relatedContentUrls) {
        this.relatedContentUrls = relatedContentUrls;
    }

    public List<Map<String, String>> getGenres() {
        return genres;
    }

    public void setGenres(List<Map<String, String>> genres) {
        this.genres = genres;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public boolean isWatched() {
        return watched;
    }

    public void setWatched(boolean watched) {
        this.watched = watched;
    }

    public PlayStatus getPlayStatus() {
        return playStatus;
    }

    public void setPlayStatus(PlayStatus playStatus) {
        this.playStatus = playStatus;
    }

    public void setPrices(List<Price> prices) {
        this.prices = prices;
    }

    public List<Price> getPrices() {
        return prices;
    }

    public boolean isPlayAds() {
        return isPlayAds;
    }

    public void setPlayAds(boolean playAds) {
        isPlayAds = playAds;
    }

    public boolean isCatchupTv() {
        return isCatchupTv;
    }

    public void setCatchupTv(boolean catchupTv) {
        isCatchupTv = catchupTv;
    }

    public String getDetailURL() {
        return detailURL;
    }

    public void setDetailURL(String detailURL) {
        this.detailURL = detailURL;
    }

    public String getDetailsUrl() {
        return detailsUrl;
    }

    public void setDetailsUrl(String detailsUrl) {
        this.detailsUrl = detailsUrl;
    }

    public String getTvSeriesTitle() {
        return tvSeriesTitle;
    }

    public void setTvSeriesTitle(String tvSeriesTitle) {
        this.tvSeriesTitle = tvSeriesTitle;
    }

    public int getSeasonNumber() {
        return seasonNumber;
    }

    public AssetKind getType() {
        return type;
    }

    public void setType(AssetKind type) {
        this.type = type;
    }

    public PlaybackEventRequest.VideoType getVideoType() {
        return videoType;
    }

    public void setVideoType(PlaybackEventRequest.VideoType videoType) {
        this.videoType = videoType;
    }

    /**
     * True only when metadata exists and its content type is EPISODE. The EpgItem constructor sets
     * only LIVE or null, and the CarouselElement constructor sets null.
     */
    public boolean isEpisode() {
        return getMetadata() != null && getMetadata().getContentType() != null && getMetadata().getContentType() == EpisodeInfo.ContentKind.EPISODE;
    }

    /**
     * Reads only the state of epgEvent, not appVideoType, so it can disagree with getAppVideoType
     * returning CATCHUP. Of the constructors, only the VodAsset one sets epgEvent, and only when
     * the item is an EventRecord.
     */
    public boolean isCatchUp() {
        return getEpgEvent() != null && getEpgEvent().getState() != null && getEpgEvent().getState() == EpgItem.EpgItemState.CATCHUP;
    }

    /**
     * Each link of the chain is null-checked, so a missing event, channel or services object gives
     * false instead of throwing.
     */
    public boolean isAllowedNpvr() {
        return getEpgEvent() != null && getEpgEvent().getChannel() != null && getEpgEvent().getChannel().getTvServices() != null && getEpgEvent().getChannel().getTvServices().isNpvrAllowed();
    }

    public List<String> getTvSeasonUrls() {
        return tvSeasonUrls;
    }

    public void setTvSeasonUrls(List<String> tvSeasonUrls) {
        this.tvSeasonUrls = tvSeasonUrls;
    }

    public List<Integer> getSeasonIds() {
        return seasonIds;
    }

    public void setSeasonIds(List<Integer> seasonIds) {
        this.seasonIds = seasonIds;
    }

    public String getEpisodeVodAssetsUrl() {
        return episodeVodAssetsUrl;
    }

    public void setEpisodeVodAssetsUrl(String episodeVodAssetsUrl) {
        this.episodeVodAssetsUrl = episodeVodAssetsUrl;
    }

    public String getLiveVodAssetsUrl() {
        return liveVodAssetsUrl;
    }

    public void setLiveVodAssetsUrl(String liveVodAssetsUrl) {
        this.liveVodAssetsUrl = liveVodAssetsUrl;
    }

    public String getClipVodAssetsUrl() {
        return clipVodAssetsUrl;
    }

    public void setClipVodAssetsUrl(String clipVodAssetsUrl) {
        this.clipVodAssetsUrl = clipVodAssetsUrl;
    }

    public boolean isPlayFromRecordings() {
        return playFromRecordings;
    }

    public void setPlayFromRecordings(boolean playFromRecordings) {
        this.playFromRecordings = playFromRecordings;
    }

    public int getTargetId() {
        return targetId;
    }

    public void setTargetId(int targetId) {
        this.targetId = targetId;
    }

    public CarouselItem.CarouselLayout getContentSize() {
        return contentSize;
    }

    public void setContentSize(CarouselItem.CarouselLayout contentSize) {
        this.contentSize = contentSize;
    }

    private CarouselItem.CarouselLayout contentSize;

    /**
     * Returns true for every argument, including null; p3 is not read.
     */
    public boolean shouldShowNotification(Long p3) {
        return true;
    }

    /**
     * Never returns null: an unset play URL comes back as an empty string, so callers should test
     * isEmpty rather than null.
     */
    public String getPlayUrl() {
        return playUrl != null ? playUrl : "";
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }


    /**
     * Missing dates are replaced by the current time. A missing end date always makes isLiveNow
     * false, because stopDate is taken before the clock is read again; a missing start date can go
     * either way. Branch order matters: a content URL inside the live window gives LIVE_REVERSED
     * even when a channel id is set.
     */
    public AppVideoType getAppVideoType() {
        DateTime startDate = getStartDate() != null ? getStartDate() : new DateTime();
        DateTime stopDate = getEndDate() != null ? getEndDate() : new DateTime();
        boolean isLiveNow = startDate.isBefore(System.currentTimeMillis()) && stopDate.getMillis() > System.currentTimeMillis();
        boolean isChannel = getVideoType() != null && getVideoType() == PlaybackEventRequest.VideoType.CHANNEL;

        // movie must be non-null here, and an empty content URL counts the same as none.
        boolean hasContentURL = movie.getContentUrl() != null && !movie.getContentUrl().isEmpty();
        boolean hasChannelId = getChannelId() != 0;
        // Example: channel id 7, a start an hour ago, an end in an hour and no content URL give
        // LIVE_NOW. The same asset with its end an hour ago gives CATCHUP. Channel id 0 with the
        // VOD type gives MOVIES.
        if (hasContentURL && isLiveNow) {
            appVideoType = AppVideoType.LIVE_REVERSED;
        } else if (hasChannelId && isLiveNow || isChannel) {
            appVideoType = AppVideoType.LIVE_NOW;
        } else if (hasChannelId && !isLiveNow) {
            appVideoType = AppVideoType.CATCHUP;
        } else {
            appVideoType = AppVideoType.MOVIES;
        }

        return appVideoType;

    }

    public List<ImageItem> getCast() {
        return cast;
    }

    public void setCast(List<ImageItem> cast) {
        this.cast = cast;
    }

    /**
     * Needs a non-null image URL and title, since both are dereferenced without checks. The base
     * URL is prefixed only when absent, so an asset read back by fromJson and written again does
     * not get it twice. id is written as a string through getAssetId.
     */
    public String toJson() {
        String imagePath = getImageUrl().startsWith(AppConstants.RETROFIT_BASE_URL) ? getImageUrl() : AppConstants.RETROFIT_BASE_URL + getImageUrl();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", getAssetId());
            jsonObject.put("imageUrl", imagePath);
            jsonObject.put("reminderTime", getReminderTime());
            long startTime = getStartDate() != null ? getStartDate().getMillis() : getStartTime();

            // When no start date string is set, this falls back to the stored start time, then to
            // the EPG event's start time when that is 0. The end time below follows the same rule.
            startTime = (startTime == 0 && getEpgEvent() != null) ? new DateTime(getEpgEvent().getStartTime()).getMillis() : startTime;

            jsonObject.put("startTime", startTime);
            long endTime = getEndDate() != null ? getEndDate().getMillis() : getEndTime();
            endTime = (endTime == 0 && getEpgEvent() != null) ? new DateTime(getEpgEvent().getEndTime()).getMillis() : endTime;
            jsonObject.put("endTime", endTime);
            // Missing values become a placeholder or an empty string because JSONObject.put with
            // null removes the key, and fromJson requires every key.
            jsonObject.put("title", getTitle().getTitle() != null ? getTitle().getTitle() : "Missing data");
            jsonObject.put("description", getTitle().getSummaryShort() != null ? getTitle().getSummaryShort() : "");
            jsonObject.put("year", getTitle().getYear() != null ? getTitle().getYear() : "");
            String chnName = getChannelName() != null ? getChannelName() : "";
            // An empty channel name falls back to the EPG event's channel title. That title may
            // itself be null, and the next line turns null into an empty string.
            chnName = chnName.isEmpty() && getEpgEvent() != null && getEpgEvent().getChannel() != null ? getEpgEvent().getChannel().getTitle() : chnName;
            jsonObject.put("channelName", chnName != null ? chnName : "");
            jsonObject.put("channelNumber", getChannelNumber() != null ? String.valueOf(getChannelNumber()) : "");
            jsonObject.put("epgEventID", getEpgEventId() != 0 ? getEpgEventId() : 0);
            jsonObject.put("reminderAddedTime", getReminderAddedTime());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }


    public boolean isCurrent() {
        return isCurrent;
    }

    public void setCurrent(boolean current) {
        isCurrent = current;
    }

    /**
     * Returns the numeric id as its decimal string, for example 42 becomes "42".
     */
    public String getAssetId() {
        return String.valueOf(id);
    }

    /**
     * Integer.parseInt throws NumberFormatException for null, empty or non-numeric input and for
     * values outside the int range.
     */
    public void setAssetId(String evenId) {
        id = Integer.parseInt(evenId);
    }

    /**
     * Every key is mandatory: a missing one makes getInt, getString or getLong throw a
     * JSONException, which propagates. id is read with getInt, which converts the numeric string
     * that toJson writes. The image URL keeps the base-URL prefix toJson added. Only these fields
     * and the epgEventId set afterwards are filled.
     */
    public static MediaAsset fromJson(String jsonObject) throws JSONException {
        String imageUrl;
        long reminderTime;
        String title;
        String description;
        String year;
        String channelName;
        String channelNumber;
        long startTime;
        long endTime;
        int assetId;
        int epgEventId;
        long reminderAddedTime;
        JSONObject object;
        object = new JSONObject(jsonObject);

        assetId = object.getInt("id");
        imageUrl = object.getString("imageUrl");
        reminderTime = object.getLong("reminderTime");
        title = object.getString("title");
        description = object.getString("description");
        year = object.getString("year");
        channelName = object.getString("channelName");
        channelNumber = object.getString("channelNumber");
        startTime = object.getLong("startTime");
        endTime = object.getLong("endTime");
        epgEventId = object.getInt("epgEventID");
        reminderAddedTime = object.getLong("reminderAddedTime");

        MediaAsset mediaAsset = new MediaAsset(assetId, title, imageUrl, reminderTime, description, year, channelName, channelNumber, startTime, endTime, reminderAddedTime);
        mediaAsset.setEpgEventId(epgEventId);
        return mediaAsset;
    }

    public Map<String, String> getImageUrls() {
        return imageUrls;
    }

    public String getVodAssetsUrl() {
        return vodAssetsUrl;
    }

    public void setVodAssetsUrl(String vodAssetsUrl) {
        this.vodAssetsUrl = vodAssetsUrl;
    }

    public String getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(String creationDate) {
        this.creationDate = creationDate;
    }

    /**
     * Looks up the current translation code in titles and uses that entry's title only when it is
     * non-empty. Otherwise it falls back to the default title, which can itself be null. It
     * returns an empty string when there is no default VodMetadata at all.
     */
    public String getTranslatedTitle() {
        if (getTitles() != null && getTitles().get(LanguageUtils.getTranslationsCountryCode()) != null && getTitles().get(LanguageUtils.getTranslationsCountryCode()).getTitle() != null && !getTitles().get(LanguageUtils.getTranslationsCountryCode()).getTitle().isEmpty()) {
            return getTitles().get(LanguageUtils.getTranslationsCountryCode()).getTitle();
        }
        return getTitle() != null ? getTitle().title : "";
    }


    /**
     * Uses the translated long summary only when it is non-empty. Otherwise it falls back to
     * getTranslatedTitle, so an asset without a translated long summary shows its title in place
     * of a description.
     */
    public String getTranslatedDescription() {
        if (getTitles() != null && getTitles().get(LanguageUtils.getTranslationsCountryCode()) != null && getTitles().get(LanguageUtils.getTranslationsCountryCode()).getSummaryLong() != null && !getTitles().get(LanguageUtils.getTranslationsCountryCode()).getSummaryLong().isEmpty()) {
            return getTitles().get(LanguageUtils.getTranslationsCountryCode()).getSummaryLong();
        }
        return getTranslatedTitle();
    }

    /**
     * Most fields come only when the item is an EventRecord, and a Channel contributes only its
     * reverted live URL. titles, movie, metadata and carouselElement are not created here. Zero
     * start or end times leave those fields at 0.
     */
    public MediaAsset(VodAsset epgItem) {
        id = epgItem.getId();
        VodMetadata vodMetadata = new VodMetadata();
        vodMetadata.setTitle(epgItem.getTitle());
        // Anything other than an EventRecord with a description gets an empty short summary rather
        // than null.
        vodMetadata.setSummaryShort(epgItem instanceof EventRecord && ((EventRecord) epgItem).getDescription() != null ? ((EventRecord) epgItem).getDescription() : "");
        // A bookmark value of 0 means none, so no Bookmark object is created.
        if (epgItem instanceof EventRecord && ((EventRecord) epgItem).getBookmark() != 0)
            bookmark = new Bookmark(((EventRecord) epgItem).getBookmark());

        boolean hasChannel = epgItem instanceof EventRecord && ((EventRecord) epgItem).getChannel() != null;
        if (hasChannel) {
            channelNumber = String.valueOf(((EventRecord) epgItem).getChannel().getNumber());
            channelId = ((EventRecord) epgItem).getChannel().getId();
        }

        // The channel logo serves as the image URL; with no logo, imageUrl stays unset.
        if (hasChannel && ((EventRecord) epgItem).getChannel().getLogo() != null) {
            imageUrl = ((EventRecord) epgItem).getChannel().getLogo();
        }

        if (epgItem instanceof EventRecord && ((EventRecord) epgItem).getStartTime() != 0) {
            startTime = ((EventRecord) epgItem).getStartTime();
        }

        if (epgItem instanceof EventRecord && ((EventRecord) epgItem).getEndTime() != 0) {
            endTime = ((EventRecord) epgItem).getEndTime();
        }


        title = vodMetadata;
        if (epgItem instanceof Channel && ((Channel) epgItem).getRevertedLiveUrl() != null) {
            setRevertedUrl(((Channel) epgItem).getRevertedLiveUrl());
        }

        // Only an EventRecord is kept as epgEvent, and its own id doubles as the event id, so id
        // and epgEventId are equal here.
        if (epgItem instanceof EventRecord) {
            setEpgEvent((EventRecord) epgItem);
            setEpgEventId(epgItem.getId());
        }

        setPlayUrl(epgItem.getPlayUrl());
        setPlayStatus(PlayStatus.OK);

        setVisibilityDetails(epgItem.getVisibilityDetails());
        setVisibilityRights(epgItem.getVisibilityRights());
    }

    /**
     * The content URL comes from the item or, when that is null or empty, from its catch-up URL.
     * startDate and endDate are copied before getAppVideoType runs, because that method reads
     * them.
     */
    public MediaAsset(EpgItem item) {
        id = item.getId();

        VodMetadata metadata = new VodMetadata();
        metadata.setTitle(item.getTitle());
        metadata.setLicensingWindowStart(DateTimeUtils.formatLongToDate(item.getStartTime()));
        metadata.setLicensingWindowEnd(DateTimeUtils.formatLongToDate(item.getEndTime()));

        if (item.description != null) {
            metadata.setSummaryShort(item.description);
        }
        ContentSource animeMSource = new ContentSource();
        setMovie(animeMSource);
        if (item.getContentUrl() != null && !item.getContentUrl().isEmpty()) {
            animeMSource.setContentUrl(item.getContentUrl());
        } else {
            animeMSource.setContentUrl(item.getCatchupUrl());
        }
        EpisodeInfo episodeInfo = new EpisodeInfo();
        setMetadata(episodeInfo);
        // An EpgEvent counts as LIVE only while it is current, and otherwise gets a null content
        // type. A ChannelEpg is always LIVE, and other item types keep whatever the new
        // EpisodeInfo starts with.
        if (item instanceof EpgEvent) {
            episodeInfo.setContentType(((EpgEvent) item).isCurrent() ? EpisodeInfo.ContentKind.LIVE : null);
        } else if (item instanceof ChannelEpg) {
            episodeInfo.setContentType(EpisodeInfo.ContentKind.LIVE);
        }
        setTitle(metadata);

        // With a catch-up URL the asset is set to VOD and channelId stays 0, so getAppVideoType
        // can give only LIVE_REVERSED inside the time window or MOVIES outside it. Without one,
        // the item's channel id is copied.
        catchupUrl = item.getCatchupUrl();
        if (catchupUrl != null) {
            setVideoType(PlaybackEventRequest.VideoType.VOD);
        } else {
            setChannelId(item.getChannelId());
        }

        setPlayAds(true);
        setPlayStatus(PlayStatus.OK);
        setImageUrl(item.getAssetImageUrl());
        setDetailURL(item.getDetailURL());

        setVisibilityDetails(item.getVisibilityDetails());
        startDate = item.getStringStartTime();
        endDate = item.getStringEndTime();
        setCurrent(item.getState() == EpgItem.EpgItemState.LIVE);
        getAppVideoType();
        // An EpgEvent builds its own carousel element. Any other item gets one built from this
        // asset after all the fields above are set.
        if (item instanceof EpgEvent) {
            setCarouselElement(new CarouselElement((EpgEvent) item));
        } else {
            setCarouselElement(new CarouselElement(this));
        }
        isAllowedNpvr();

    }

    /**
     * Optional URLs and season data are copied only when present, so absent values stay null or 0.
     * The element itself is kept as carouselElement.
     */
    public MediaAsset(CarouselElement carouselElement) {
        this.carouselElement = carouselElement;
        id = carouselElement.getId();
        VodMetadata metadata = new VodMetadata();

        metadata.setTitle(carouselElement.getTitle());
        if (carouselElement.getSubTitle() != null) {
            metadata.setTitleBrief(carouselElement.getSubTitle());
        }
        if (carouselElement.getSummaryShort() != null) {
            metadata.setSummaryShort(carouselElement.getSummaryShort());
        }
        metadata.setLicensingWindowStart(carouselElement.getEventStartTime());
        metadata.setLicensingWindowEnd(carouselElement.getEventStartTime());

        ContentSource animeMSource = new ContentSource();
        setMovie(animeMSource);
        animeMSource.setContentUrl(carouselElement.getContentUrl());

        EpisodeInfo episodeInfo = new EpisodeInfo();
        setMetadata(episodeInfo);

        price = carouselElement.getPrice();
        targetId = carouselElement.getTargetId();
        visibilityDetails = carouselElement.getVisibilityDetails();

        // valueOf needs the exact name of a PlayMode constant and throws IllegalArgumentException
        // for anything else. Null or empty leaves visibilityRights null.
        if (carouselElement.getVisibilityRights() != null && !carouselElement.getVisibilityRights().isEmpty()) {
            visibilityRights = CarouselElement.PlayMode.valueOf(carouselElement.getVisibilityRights());
        }
        if (carouselElement.getTvSeasonUrls() != null) {
            tvSeasonUrls = carouselElement.getTvSeasonUrls();
        }
        if (carouselElement.getSeasonIds() != null) {
            seasonIds = carouselElement.getSeasonIds();
        }
        if (carouselElement.getEpisodeVodAssetsUrl() != null) {
            episodeVodAssetsUrl = carouselElement.getEpisodeVodAssetsUrl();
        }
        if (carouselElement.getLiveVodAssetsUrl() != null) {
            liveVodAssetsUrl = carouselElement.getLiveVodAssetsUrl();
        }
        if (carouselElement.getClipVodAssetsUrl() != null) {
            clipVodAssetsUrl = carouselElement.getClipVodAssetsUrl();
        }
        if (carouselElement.getSeasonNumber() != 0) {
            seasonNumber = carouselElement.getSeasonNumber();
        }

        episodeInfo.setContentType(null);
        setPlayAds(true);
        setPlayStatus(PlayStatus.OK);
        // A Vertical entry in the image map wins over the plain image URL, whatever the layout.
        if (carouselElement.getImageUrls() != null && carouselElement.getImageUrls().get("Vertical") != null) {
            setImageUrl(carouselElement.getImageUrls().get("Vertical"));
        } else {
            setImageUrl(carouselElement.getImageUrl());
        }
        setDetailURL(carouselElement.getDetailsUrl());
        setSubTitle(carouselElement.getSubTitle());
        setSubTitles(carouselElement.getSubTitles());
        // A dashboard id of 0 falls back to the source carousel id: 0 and 12 give 12, while 5 and
        // 12 give 5.
        setDashboardId(carouselElement.getDashboardId() == 0 ? carouselElement.getSourceCarouselId() : carouselElement.getDashboardId());
        setTitle(metadata);
        setChannelId(carouselElement.getChannelId());
        // Only startDate is set here, so getAppVideoType sees no end date and isLiveNow is false.
        // A nonzero channel id then gives CATCHUP and 0 gives MOVIES, because videoType is still
        // the VOD default. A start string that is not ISO-8601 makes that call throw.
        startDate = carouselElement.getEventStartTime();
        getAppVideoType();
    }

    /**
     * Every constructor except the one taking reminder fields starts at OK, and that one leaves
     * playStatus null; other values come only through setPlayStatus.
     */
    public enum PlayStatus {OK, NOT_AUTHENTICATED, MISSING_SUBSCRIPTION, NEW_CUSTOMER, CHURNED_CUSTOMER, SUSPENDED_NONPAYMENT, SUSPENDED_CUSTOMERREQ}
}
