/*
 * Serializable carousel data read through getters only; the two-argument constructor sets just the
 * title and the element list.
 */
package com.model;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/** One carousel of a dashboard: its title, its titles by language, and its elements. */
public class CarouselResponse implements Serializable {
    private String title;
    private Map<String, String> titles;
    private List<CarouselElement> content;
    /**
     * Assets of the carousel, a second list beside content; neither constructor sets it or titles,
     * so both start null.
     */
    private List<MediaAsset> contentAssets;

    public CarouselResponse() {
    }

    public CarouselResponse(String title, List<CarouselElement> content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public Map<String, String> getTitles() {
        return titles;
    }

    public List<CarouselElement> getContent() {
        return content;
    }

    public List<MediaAsset> getContentAssets() {
        return contentAssets;
    }
}
