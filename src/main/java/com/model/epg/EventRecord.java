/*
 * Describes a scheduled or recorded programme as a VOD asset, with its channel, bookmark, ISO-8601
 * start and end strings and recording, catch-up, reminder and radio flags. The time checks read
 * the current clock and compare it with the parsed times, and unset times read as 0, which makes
 * isCurrent and isFuture false.
 */
package com.model.epg;

import com.valvitor.core.model.VodAsset;

import org.joda.time.Instant;

public class EventRecord extends VodAsset {

    int bookmark;

    public static long convertDateToLong(String date) {
        Instant dateTime = Instant.parse(date);
        return dateTime.getMillis();
    }

    Channel channel;
    String description;
    private String detailsUrl;
    String endTime;
    boolean recording = false;
    boolean catchup = false;
    boolean reminder = false;
    boolean radio = false;
    private EpgItem.EpgItemState state;
    String startTime;

    public int getBookmark() {
        return bookmark;
    }

    public Channel getChannel() {
        return channel;
    }

    public String getDescription() {
        return description;
    }

    public String getDetailsUrl() {
        return detailsUrl;
    }

    public long getEndTime() {
        return endTime != null ? convertDateToLong(endTime) : 0;
    }

    public long getStartTime() {
        return startTime != null ? convertDateToLong(startTime) : 0;
    }

    public EpgItem.EpgItemState getState() {
        return state;
    }

    public boolean isCatchup() {
        return catchup;
    }

    /**
     * Counts an event as current from just after its start until 10 seconds past its end, so one
     * that ended 5 seconds ago still qualifies.
     */
    public boolean isCurrent() {
        long now = System.currentTimeMillis();
        return (getStartTime() < now && getEndTime() + 10000 > now);
    }

    /**
     * Requires the event to start more than 7 minutes from now; one starting in 5 minutes is too
     * close for a reminder.
     */
    public boolean isForReminder() {
        long now = System.currentTimeMillis() + (60 * 1000 * 7);
        return (getStartTime() > now && getEndTime() > now);
    }

    public boolean isFuture() {
        long now = System.currentTimeMillis();
        return (getStartTime() > now && getEndTime() > now);
    }

    public boolean isRadio() {
        return radio;
    }

    /**
     * True during the 60 seconds after the end time, so an event that ended 30 seconds ago
     * qualifies and one that ended 2 minutes ago does not.
     */
    public boolean isRecentlyEndedLiveEvent() {
        return getEndTime() < System.currentTimeMillis() && getEndTime() + 60 * 1000 > System.currentTimeMillis();
    }

    public boolean isRecording() {
        return recording;
    }

    public boolean isReminder() {
        return reminder;
    }

    public void setBookmark(int bookmark) {
        this.bookmark = bookmark;
    }

    public void setCatchup(boolean catchup) {
        this.catchup = catchup;
    }

    public void setChannel(Channel channel) {
        this.channel = channel;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDetailsUrl(String detailsUrl) {
        this.detailsUrl = detailsUrl;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setRecording(boolean recording) {
        this.recording = recording;
    }

    public void setReminder(boolean reminder) {
        this.reminder = reminder;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setState(EpgItem.EpgItemState state) {
        this.state = state;
    }

}
