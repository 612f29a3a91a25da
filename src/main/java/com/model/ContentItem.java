package com.model;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class ContentItem implements Serializable {

    /**
     * A rating field left unset holds null rather than UNKNOWN, since nothing here assigns a
     * default.
     */
    public enum ContentRating {
        UNKNOWN,
        R
    }

    /**
     * List fields keep whatever list the setter received, and getters return that same list. A
     * caller that changes it therefore changes this item's data, and any of these lists may be
     * null.
     */
    List<String> allowedCountries;
    List<String> allowedOnDeviceTypes;
    List<Integer> categoryIds;
    List<Integer> clipIds;
    List<String> clipUrls;
    String episodeVodAssetsUrl;
    /**
     * Ids default to 0 when not set, so these accessors cannot tell 0 apart from a missing value.
     */
    int id;
    String imageUrl;
    String name;
    int parentId;
    int position;
    int posterId;
    ContentRating rating;
    int ref;
    int seasonNumber;
    /**
     * The single title object sits alongside the string-keyed map below; the two are set
     * independently, so nothing keeps them consistent.
     */
    VodMetadata title;
    /**
     * The map passed to setTitles is stored by reference, with no copy and no key checks.
     */
    Map<String, VodMetadata> titles;
    String tvSeriesUrl;
    List<Integer> vodAssetIds;
    List<String> vodAssetUrls;
    String vodAssetsPublicUrl;
    String vodAssetsUrl;
    List<String> vodCategoryPublicUrls;
    List<String> vodCategoryUrls;

    public List<String> getAllowedCountries() {
        return allowedCountries;
    }

    public List<String> getAllowedOnDeviceTypes() {
        return allowedOnDeviceTypes;
    }

    public List<Integer> getCategoryIds() {
        return categoryIds;
    }

    public List<Integer> getClipIds() {
        return clipIds;
    }

    public List<String> getClipUrls() {
        return clipUrls;
    }

    public String getEpisodeVodAssetsUrl() {
        return episodeVodAssetsUrl;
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

    public int getParentId() {
        return parentId;
    }

    public int getPosition() {
        return position;
    }

    public int getPosterId() {
        return posterId;
    }

    /**
     * May return null when no rating was set; callers must handle that before switching on the
     * enum, or the switch throws NullPointerException.
     */
    public ContentRating getRating() {
        return rating;
    }

    public int getRef() {
        return ref;
    }

    public int getSeasonNumber() {
        return seasonNumber;
    }

    public VodMetadata getTitle() {
        return title;
    }

    /**
     * Returns the stored map itself; a lookup with a key that is not present gives null.
     */
    public Map<String, VodMetadata> getTitles() {
        return titles;
    }

    public String getTvSeriesUrl() {
        return tvSeriesUrl;
    }

    /**
     * Ids and URL lists are held separately; nothing here ties an entry in vodAssetIds to one in
     * vodAssetUrls.
     */
    public List<Integer> getVodAssetIds() {
        return vodAssetIds;
    }

    public List<String> getVodAssetUrls() {
        return vodAssetUrls;
    }

    public String getVodAssetsPublicUrl() {
        return vodAssetsPublicUrl;
    }

    public String getVodAssetsUrl() {
        return vodAssetsUrl;
    }

    public List<String> getVodCategoryPublicUrls() {
        return vodCategoryPublicUrls;
    }

    public List<String> getVodCategoryUrls() {
        return vodCategoryUrls;
    }

    /**
     * Setters only assign; they accept null and do no validation.
     */
    public void setAllowedCountries(List<String> allowedCountries) {
        this.allowedCountries = allowedCountries;
    }

    public void setAllowedOnDeviceTypes(List<String> allowedOnDeviceTypes) {
        this.allowedOnDeviceTypes = allowedOnDeviceTypes;
    }

    public void setCategoryIds(List<Integer> categoryIds) {
        this.categoryIds = categoryIds;
    }

    public void setClipIds(List<Integer> clipIds) {
        this.clipIds = clipIds;
    }

    public void setClipUrls(List<String> clipUrls) {
        this.clipUrls = clipUrls;
    }

    public void setEpisodeVodAssetsUrl(String episodeVodAssetsUrl) {
        this.episodeVodAssetsUrl = episodeVodAssetsUrl;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setPosterId(int posterId) {
        this.posterId = posterId;
    }

    public void setRating(ContentRating rating) {
        this.rating = rating;
    }

    public void setRef(int ref) {
        this.ref = ref;
    }

    public void setSeasonNumber(int seasonNumber) {
        this.seasonNumber = seasonNumber;
    }

    public void setTitle(VodMetadata title) {
        this.title = title;
    }

    public void setTitles(Map<String, VodMetadata> titles) {
        this.titles = titles;
    }

    public void setTvSeriesUrl(String tvSeriesUrl) {
        this.tvSeriesUrl = tvSeriesUrl;
    }

    public void setVodAssetIds(List<Integer> vodAssetIds) {
        this.vodAssetIds = vodAssetIds;
    }

    public void setVodAssetUrls(List<String> vodAssetUrls) {
        this.vodAssetUrls = vodAssetUrls;
    }

    public void setVodAssetsPublicUrl(String vodAssetsPublicUrl) {
        this.vodAssetsPublicUrl = vodAssetsPublicUrl;
    }

    public void setVodAssetsUrl(String vodAssetsUrl) {
        this.vodAssetsUrl = vodAssetsUrl;
    }

    public void setVodCategoryPublicUrls(List<String> vodCategoryPublicUrls) {
        this.vodCategoryPublicUrls = vodCategoryPublicUrls;
    }

    public void setVodCategoryUrls(List<String> vodCategoryUrls) {
        this.vodCategoryUrls = vodCategoryUrls;
    }
}
