package com.model;

import java.io.Serializable;
import java.util.Map;

/**
 * A search dashboard: detailsUrl lists its carousels, and searchUrl, which ends in "query=",
 * takes the search text.
 */
public class SearchDashboard implements Serializable {
    private int id;
    private int position;
    private String title;
    private Map<String, String> titles;
    private String dashboardTag;
    private String detailsUrl;
    private String searchUrl;

    public int getId() {
        return id;
    }

    public int getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public Map<String, String> getTitles() {
        return titles;
    }

    public String getDashboardTag() {
        return dashboardTag;
    }

    public String getDetailsUrl() {
        return detailsUrl;
    }

    public String getSearchUrl() {
        return searchUrl;
    }
}
