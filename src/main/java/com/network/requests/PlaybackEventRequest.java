/*
 * Reports a playback event for one video: what happened, the position reached, the video's id and
 * type, and this device's UUID. The constructor fills every field and takes the device UUID
 * itself, while the setters can overwrite any of them afterward.
 */
package com.network.requests;

import com.util.DeviceUtils;

import java.io.Serializable;

public class PlaybackEventRequest implements Serializable {


    private int position;

    private int videoId;

    private String deviceUuid;

    private VideoType videoType;

    private PlaybackEventType eventType;

    public enum PlaybackEventType {
        PLAYING,
        STOP,
        RESUME,
        START
    }

    public enum VideoType {
        VOD,
        CHANNEL,
        CATCHUP,
        TVOD
    }

    public PlaybackEventRequest(PlaybackEventType eventType, int id, int position, VideoType videoType) {
        this.eventType = eventType;
        this.position = position;
        this.videoId = id;
        this.deviceUuid = DeviceUtils.getUUID();
        this.videoType = videoType;
        // A null type falls back to VOD, so an object built through the constructor never holds a
        // null video type.
        if(videoType == null) {
            this.videoType = VideoType.VOD;
        }
    }

    public String getDeviceUuid() {
        return deviceUuid;
    }

    public PlaybackEventType getEventType() {
        return eventType;
    }

    /**
     * Exposes the videoId field under the name id.
     */
    public int getId() {
        return videoId;
    }

    public int getPosition() {
        return position;
    }

    public VideoType getVideoType() {
        return videoType;
    }

    public void setDeviceUuid(String deviceUuid) {
        this.deviceUuid = deviceUuid;
    }

    public void setEventType(PlaybackEventType eventType) {
        this.eventType = eventType;
    }

    public void setId(int id) {
        this.videoId = id;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Unlike the constructor, this applies no VOD default, so passing null stores null.
     */
    public void setVideoType(VideoType videoType) {
        this.videoType = videoType;
    }
}
