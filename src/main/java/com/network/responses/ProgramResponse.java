/*
 * Describes one programme on a channel: its ids, the cuTvUrl link, start and end times, a parental
 * rating, and both a single title and description and string maps of them. Times stay as strings
 * and are never parsed here. Every field is read-only through its getter.
 */
package com.network.responses;

import java.io.Serializable;
import java.util.Map;

public class ProgramResponse implements Serializable {

    private int channelId;

    private String cuTvUrl;

    private String description;

    private Map<String, String> descriptions;

    private String endTime;

    private int id;

    private String startTime;

    private String title;

    private Map<String, String> titles;

    private String tvParentalRating;

    public int getChannelId() {
        return channelId;
    }

    public String getCuTvUrl() {
        return cuTvUrl;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Returns the map itself, with strings for both keys and values; it is null when the field was
     * never filled.
     */
    public Map<String, String> getDescriptions() {
        return descriptions;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getId() {
        return id;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getTitle() {
        return title;
    }

    public Map<String, String> getTitles() {
        return titles;
    }

    public String getTvParentalRating() {
        return tvParentalRating;
    }
}
