/*
 * Serializable bean describing one VOD asset: ids, name, poster, licensing window, country and
 * device allow-lists, category and season links, per-key title metadata and related URLs. Every
 * field is package-private, so same-package code can bypass the accessors. Getters and setters
 * pass the stored references straight through with no checks.
 */
package com.model;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class VodAsset implements Serializable {
    /**
     * Reference fields start null and int fields start 0 until a setter or same-package code
     * assigns them.
     */
    List<String> allowedCountries;
    List<String> allowedOnDeviceTypes;
    List<Integer> categoryIds;
    int id;
    /**
     * Licensing window bounds are kept as raw strings; this class neither parses nor compares
     * them.
     */
    String licensingWindowEnd;
    String licensingWindowStart;
    String name;
    int posterId;
    int ref;
    List<Integer> seasonIds;
    /**
     * Maps a string key to its VodMetadata, the same type EpgProgram looks up by translation code
     * for titles and descriptions.
     */
    Map<String, VodMetadata> titles;
    List<String> tvSeasonUrls;
    String vodAssetsPublicUrl;
    String vodAssetsUrl;
    List<String> vodCategoryPublicUrls;
    List<String> vodCategoryUrls;

    /**
     * Returns the stored list itself, so changes made by the caller alter this asset; the same
     * holds for every list and map getter below.
     */
    public List<String> getAllowedCountries() {
        return allowedCountries;
    }

    public List<String> getAllowedOnDeviceTypes() {
        return allowedOnDeviceTypes;
    }

    public List<Integer> getCategoryIds() {
        return categoryIds;
    }

    public int getId() {
        return id;
    }

    public String getLicensingWindowEnd() {
        return licensingWindowEnd;
    }

    public String getLicensingWindowStart() {
        return licensingWindowStart;
    }

    public String getName() {
        return name;
    }

    public int getPosterId() {
        return posterId;
    }

    public int getRef() {
        return ref;
    }

    public List<Integer> getSeasonIds() {
        return seasonIds;
    }

    public Map<String, VodMetadata> getTitles() {
        return titles;
    }

    public List<String> getTvSeasonUrls() {
        return tvSeasonUrls;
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

    public void setAllowedCountries(List<String> allowedCountries) {
        this.allowedCountries = allowedCountries;
    }

    public void setAllowedOnDeviceTypes(List<String> allowedOnDeviceTypes) {
        this.allowedOnDeviceTypes = allowedOnDeviceTypes;
    }

    public void setCategoryIds(List<Integer> categoryIds) {
        this.categoryIds = categoryIds;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLicensingWindowEnd(String licensingWindowEnd) {
        this.licensingWindowEnd = licensingWindowEnd;
    }

    public void setLicensingWindowStart(String licensingWindowStart) {
        this.licensingWindowStart = licensingWindowStart;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPosterId(int posterId) {
        this.posterId = posterId;
    }

    public void setRef(int ref) {
        this.ref = ref;
    }

    public void setSeasonIds(List<Integer> seasonIds) {
        this.seasonIds = seasonIds;
    }

    public void setTitles(Map<String, VodMetadata> titles) {
        this.titles = titles;
    }

    public void setTvSeasonUrls(List<String> tvSeasonUrls) {
        this.tvSeasonUrls = tvSeasonUrls;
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
