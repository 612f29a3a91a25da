/*
 * One scheduled program with a name, start and end times, and a map of stream URLs. The time
 * getters run the stored UTC strings through DateTimeUtils on every read, while the setters store
 * raw values.
 */
package com.model;

import com.util.DateTimeUtils;

import java.io.Serializable;
import java.util.Map;

public class ProgramSchedule implements Serializable {

    private String startTime;
    private String endTime;
    private String name;
    private Map<String, String> urls;

    /**
     * The conversion happens at read time, so the value given to setEndTime is kept in its stored
     * UTC form.
     */
    public String getEndTime() {
        return DateTimeUtils.formatUTCDateToLocalDate(endTime);
    }

    public String getName() {
        return name;
    }

    public String getStartTime() {
        return DateTimeUtils.formatUTCDateToLocalDate(startTime);
    }

    /**
     * Returns the HLS entry, or an empty string when the map is null, empty or has no HLS value.
     * Any other key is ignored.
     */
    public String getUrl() {
        String url = "";
        if (urls != null && urls.size() > 0) {
            if (urls.get("HLS") != null) {
                url = urls.get("HLS");
            }
        }

        return url;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setUrls(Map<String, String> urls) {
        this.urls = urls;
    }
}
