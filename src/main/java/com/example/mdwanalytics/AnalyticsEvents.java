/*
 * Builds analytics events as flat maps from string keys to field values, one factory per event
 * kind: errors with five keys, info events with twelve, and player reports with those same twelve
 * plus twenty-four playback statistics. Primitive arguments are boxed into Integer, Long or Float,
 * so readers must cast each value to the matching wrapper type. Kotlin's mapOf with several pairs
 * returns a read-only map that keeps the pairs in the order listed. Only the error map has an
 * "ErrorCode" key, which is what EventUtils.isErrorEvent checks, so every info and report map
 * counts as an info event.
 */
package com.example.mdwanalytics;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class AnalyticsEvents {
    /**
     * The timestamp key here is "Timestamp", while the info and report maps use "TimeStamp", so a
     * lookup must use the casing of that event kind. A null string argument is kept as a null
     * value under its key.
     */
    public static final Map<String, Object> createErrorEvent(String module, int errorCode, String errorMessage, String url, String timestamp) {
        return MapsKt.mapOf(new Pair("Module", module), new Pair("ErrorCode", Integer.valueOf(errorCode)), new Pair("ErrorMessage", errorMessage), new Pair("Url", url), new Pair("Timestamp", timestamp));
    }

    /**
     * Nothing is checked: counts and durations of zero or below are stored exactly as given.
     */
    public static final Map<String, Object> createInfoEvent(String errorCause, String error, int rebuffering, long bufferingTime, long watchTime, String evType, String channelId, String channelName, String assetId, String assetName, String url, String timeStamp) {
        return MapsKt.mapOf(new Pair("ErrorCause", errorCause), new Pair("Error", error), new Pair("Rebuffering", Integer.valueOf(rebuffering)), new Pair("BufferingTime", Long.valueOf(bufferingTime)), new Pair("WatchTime", Long.valueOf(watchTime)), new Pair("EvType", evType), new Pair("ChannelId", channelId), new Pair("ChannelName", channelName), new Pair("AssetId", assetId), new Pair("AssetName", assetName), new Pair("Url", url), new Pair("TimeStamp", timeStamp));
    }

    /**
     * Its first twelve entries match createInfoEvent key for key and in the same order, so a
     * lookup that works on an info event finds the same keys here. The other values are stored as
     * passed, and no rate, mean or total is computed here.
     */
    public static final Map<String, Object> createPlayerReportInfoEvent(String errorCause, String error, int rebuffering, long bufferingTime, long watchTime, String evType, String channelId, String channelName, String assetId, String assetName, String url, String timeStamp, float droppedFramesRate, float fatalErrorRate, int meanBandwidth, float meanNonFatalErrorCount, float meanSeekCount, long totalSeekTimeMs, float meanPauseCount, long totalPausedTimeMs, long totalPlayTimeMs, long totalJoinTimeMs, long totalRebufferTimeMs, float rebufferRate, float rebufferTimeRatio, int meanInitialVideoFormatHeight, String startPlayTime, String endPlayTime, int totalRebufferCount, int initialVideoFormatBitrateCount, int playbackCount, long totalAudioUnderruns, long totalAudioFormatBitrateTimeProduct, long totalBandwidthBytes, long totalBandwidthTimeMs, int totalPauseBufferCount) {
        return MapsKt.mapOf(new Pair("ErrorCause", errorCause), new Pair("Error", error), new Pair("Rebuffering", Integer.valueOf(rebuffering)), new Pair("BufferingTime", Long.valueOf(bufferingTime)), new Pair("WatchTime", Long.valueOf(watchTime)), new Pair("EvType", evType), new Pair("ChannelId", channelId), new Pair("ChannelName", channelName), new Pair("AssetId", assetId), new Pair("AssetName", assetName), new Pair("Url", url), new Pair("TimeStamp", timeStamp), new Pair("DroppedFramesRate", Float.valueOf(droppedFramesRate)), new Pair("FatalErrorRate", Float.valueOf(fatalErrorRate)), new Pair("MeanBandwidth", Integer.valueOf(meanBandwidth)), new Pair("MeanNonFatalErrorCount", Float.valueOf(meanNonFatalErrorCount)), new Pair("MeanSeekCount", Float.valueOf(meanSeekCount)), new Pair("TotalSeekTimeMs", Long.valueOf(totalSeekTimeMs)), new Pair("MeanPauseCount", Float.valueOf(meanPauseCount)), new Pair("TotalPausedTimeMs", Long.valueOf(totalPausedTimeMs)), new Pair("TotalPlayTimeMs", Long.valueOf(totalPlayTimeMs)), new Pair("TotalJoinTimeMs", Long.valueOf(totalJoinTimeMs)), new Pair("TotalRebufferTimeMs", Long.valueOf(totalRebufferTimeMs)), new Pair("RebufferRate", Float.valueOf(rebufferRate)), new Pair("RebufferTimeRatio", Float.valueOf(rebufferTimeRatio)), new Pair("MeanInitialVideoFormatHeight", Integer.valueOf(meanInitialVideoFormatHeight)), new Pair("StartPlayTime", startPlayTime), new Pair("EndPlayTime", endPlayTime), new Pair("TotalRebufferCount", Integer.valueOf(totalRebufferCount)), new Pair("InitialVideoFormatBitrateCount", Integer.valueOf(initialVideoFormatBitrateCount)), new Pair("PlaybackCount", Integer.valueOf(playbackCount)), new Pair("TotalAudioUnderruns", Long.valueOf(totalAudioUnderruns)), new Pair("TotalAudioFormatBitrateTimeProduct", Long.valueOf(totalAudioFormatBitrateTimeProduct)), new Pair("TotalBandwidthBytes", Long.valueOf(totalBandwidthBytes)), new Pair("TotalBandwidthTimeMs", Long.valueOf(totalBandwidthTimeMs)), new Pair("TotalPauseBufferCount", Integer.valueOf(totalPauseBufferCount)));
    }
}
