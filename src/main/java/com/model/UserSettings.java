/*
 * Serializable user preferences: audio and subtitle languages, streaming and download quality, and
 * three network flags.
 */
package com.model;

import java.io.Serializable;

public class UserSettings implements Serializable {
    private String audioLanguage;
    private String subtitlesLanguage;
    /**
     * Streaming quality, download quality and the three flags have getters but no setters here, so
     * this class's methods can only read them.
     */
    private String streamingQuality;
    private String downloadQuality;
    private boolean wifiOnly;
    private boolean downloadOnWifiOnly;
    private boolean notifyWhenUsingMobileData;

    public String getAudioLanguage() {
        return audioLanguage;
    }

    public String getDownloadQuality() {
        return downloadQuality;
    }

    public String getStreamingQuality() {
        return streamingQuality;
    }

    public String getSubtitlesLanguage() {
        return subtitlesLanguage;
    }

    public boolean isDownloadOnWifiOnly() {
        return downloadOnWifiOnly;
    }

    public boolean isNotifyWhenUsingMobileData() {
        return notifyWhenUsingMobileData;
    }

    public boolean isWifiOnly() {
        return wifiOnly;
    }

    public void setAudioLanguage(String audioLanguage) {
        this.audioLanguage = audioLanguage;
    }

    public void setSubtitlesLanguage(String subtitlesLanguage) {
        this.subtitlesLanguage = subtitlesLanguage;
    }
}
