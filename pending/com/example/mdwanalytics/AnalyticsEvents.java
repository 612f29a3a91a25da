package com.example.mdwanalytics;

import java.util.Map;

import collections.MapUtils;
import pairs.KeyValuePair;

/**
 * Builds flat key-value maps for analytics events. The key strings are the field names sent out,
 * so renaming one changes the outgoing data.
 */
public final class AnalyticsEvents {
    /**
     * Only error events carry "ErrorCode". EventUtils.isErrorEvent tells the two kinds apart by
     * that key alone, so info maps must never contain it.
     */
    public static final Map<String, Object> createErrorEvent(String module, int errorCode, String errorMessage, String url, String timestamp) {
        return MapUtils.mapOf(new KeyValuePair("Module", module), new KeyValuePair("ErrorCode", Integer.valueOf(errorCode)), new KeyValuePair("ErrorMessage", errorMessage), new KeyValuePair("Url", url), new KeyValuePair("Timestamp", timestamp));
    }

    /**
     * The time key is spelled "TimeStamp" here and "Timestamp" in error events. They are distinct
     * map keys. Primitives are boxed so that the map holds Objects.
     */
    public static final Map<String, Object> createInfoEvent(String errorCause, String error, int rebuffering, long bufferingTime, long watchTime, String evType, String channelId, String channelName, String assetId, String assetName, String url, String timeStamp) {
        return MapUtils.mapOf(new KeyValuePair("ErrorCause", errorCause), new KeyValuePair("Error", error), new KeyValuePair("Rebuffering", Integer.valueOf(rebuffering)), new KeyValuePair("BufferingTime", Long.valueOf(bufferingTime)), new KeyValuePair("WatchTime", Long.valueOf(watchTime)), new KeyValuePair("EvType", evType), new KeyValuePair("ChannelId", channelId), new KeyValuePair("ChannelName", channelName), new KeyValuePair("AssetId", assetId), new KeyValuePair("AssetName", assetName), new KeyValuePair("Url", url), new KeyValuePair("TimeStamp", timeStamp));
    }

    /**
     * Starts with the same twelve keys as createInfoEvent and adds playback statistics. It has no
     * "ErrorCode", so it is classed as an info event. Many adjacent parameters share a type, such
     * as runs of floats and longs. A swapped argument still compiles and quietly lands under the
     * wrong key.
     */
    public static final Map<String, Object> createPlayerReportInfoEvent(String errorCause, String error, int rebuffering, long bufferingTime, long watchTime, String evType, String channelId, String channelName, String assetId, String assetName, String url, String timeStamp, float droppedFramesRate, float fatalErrorRate, int meanBandwidth, float meanNonFatalErrorCount, float meanSeekCount, long totalSeekTimeMs, float meanPauseCount, long totalPausedTimeMs, long totalPlayTimeMs, long totalJoinTimeMs, long totalRebufferTimeMs, float rebufferRate, float rebufferTimeRatio, int meanInitialVideoFormatHeight, String startPlayTime, String endPlayTime, int totalRebufferCount, int initialVideoFormatBitrateCount, int playbackCount, long totalAudioUnderruns, long totalAudioFormatBitrateTimeProduct, long totalBandwidthBytes, long totalBandwidthTimeMs, int totalPauseBufferCount) {
        return MapUtils.mapOf(new KeyValuePair("ErrorCause", errorCause), new KeyValuePair("Error", error), new KeyValuePair("Rebuffering", Integer.valueOf(rebuffering)), new KeyValuePair("BufferingTime", Long.valueOf(bufferingTime)), new KeyValuePair("WatchTime", Long.valueOf(watchTime)), new KeyValuePair("EvType", evType), new KeyValuePair("ChannelId", channelId), new KeyValuePair("ChannelName", channelName), new KeyValuePair("AssetId", assetId), new KeyValuePair("AssetName", assetName), new KeyValuePair("Url", url), new KeyValuePair("TimeStamp", timeStamp), new KeyValuePair("DroppedFramesRate", Float.valueOf(droppedFramesRate)), new KeyValuePair("FatalErrorRate", Float.valueOf(fatalErrorRate)), new KeyValuePair("MeanBandwidth", Integer.valueOf(meanBandwidth)), new KeyValuePair("MeanNonFatalErrorCount", Float.valueOf(meanNonFatalErrorCount)), new KeyValuePair("MeanSeekCount", Float.valueOf(meanSeekCount)), new KeyValuePair("TotalSeekTimeMs", Long.valueOf(totalSeekTimeMs)), new KeyValuePair("MeanPauseCount", Float.valueOf(meanPauseCount)), new KeyValuePair("TotalPausedTimeMs", Long.valueOf(totalPausedTimeMs)), new KeyValuePair("TotalPlayTimeMs", Long.valueOf(totalPlayTimeMs)), new KeyValuePair("TotalJoinTimeMs", Long.valueOf(totalJoinTimeMs)), new KeyValuePair("TotalRebufferTimeMs", Long.valueOf(totalRebufferTimeMs)), new KeyValuePair("RebufferRate", Float.valueOf(rebufferRate)), new KeyValuePair("RebufferTimeRatio", Float.valueOf(rebufferTimeRatio)), new KeyValuePair("MeanInitialVideoFormatHeight", Integer.valueOf(meanInitialVideoFormatHeight)), new KeyValuePair("StartPlayTime", startPlayTime), new KeyValuePair("EndPlayTime", endPlayTime), new KeyValuePair("TotalRebufferCount", Integer.valueOf(totalRebufferCount)), new KeyValuePair("InitialVideoFormatBitrateCount", Integer.valueOf(initialVideoFormatBitrateCount)), new KeyValuePair("PlaybackCount", Integer.valueOf(playbackCount)), new KeyValuePair("TotalAudioUnderruns", Long.valueOf(totalAudioUnderruns)), new KeyValuePair("TotalAudioFormatBitrateTimeProduct", Long.valueOf(totalAudioFormatBitrateTimeProduct)), new KeyValuePair("TotalBandwidthBytes", Long.valueOf(totalBandwidthBytes)), new KeyValuePair("TotalBandwidthTimeMs", Long.valueOf(totalBandwidthTimeMs)), new KeyValuePair("TotalPauseBufferCount", Integer.valueOf(totalPauseBufferCount)));
    }
}
