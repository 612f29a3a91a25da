package com.model;

import java.io.Serializable;
import java.util.Map;

public class DashboardTile implements Serializable {

    String dashboardTag;
    String detailsUrl;
    int id;
    String imageUrl;
    int position;
    String title;
    /**
     * Written only through setNames; there is no setTitles, so code looking for a matching setter
     * must use setNames.
     */
    Map<String, String> titles;

    public String getDashboardTag() {
        return dashboardTag;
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

    /**
     * Reads as 0 when no position was set.
     */
    public int getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns the stored map, or null if setNames was never called.
     */
    public Map<String, String> getTitles() {
        return titles;
    }

    public void setDashboardTag(String dashboardTag) {
        this.dashboardTag = dashboardTag;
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

    public void setNames(Map<String, String> titles) {
        this.titles = titles;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
