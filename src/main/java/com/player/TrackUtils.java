/*
 * Turns the player's format lists, keyed by mode strings, into TrackItem rows for a picker, and
 * applies a picked row back to an ExoPlayer through its track selection parameters. Audio and text
 * picks re-run getTrackItems to find the row's name by position and set it as the preferred
 * language. Video picks compare a bitrate label from getTrackLabel against each format of the
 * first video group. The row that starts selected comes from the saved choices in AppPreferences,
 * with fallback values when those are null.
 */
package com.player;

import android.util.Log;

import androidx.media3.common.C;
import androidx.media3.common.Format;
import androidx.media3.common.TrackGroup;
import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.common.Tracks;
import androidx.media3.exoplayer.ExoPlayer;

import com.model.TrackItem;
import com.util.AppPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class TrackUtils {
    /**
     * Null or empty input gives "Unknown"; matching ignores case, so "ESP" and "es" both give
     * Español.
     */
    public static String getLanguageName(String languageCode) {
        if (languageCode == null || languageCode.isEmpty()) {
            return "Unknown";
        }

        switch (languageCode.toLowerCase()) {
            case "en":
                return "English";
            case "es":
            case "esp":
                return "Español";
            case "fr":
                return "Français";
            case "de":
                return "Deutsch";
            default:
                return languageCode.toUpperCase(); // Fallback: Show code in uppercase
        }
    }
    /**
     * Gives an empty list when the map has no entry for mode or mode is none of the three strings
     * tested below; each format yields at most one row, in list order.
     */
    public static List<TrackItem> getTrackItems(Map<String, List<Format>> map, String mode) {
        List<TrackItem> items = new ArrayList<>();
        List<Format> tracks = map.get(mode);

        if (tracks != null) {
            for (Format trackInfo : tracks) {
                if (Objects.equals(mode, "TRACK_VIDEO")) {
                    // A null saved quality counts as AUTO, and a format whose label is "0 kbps" is
                    // compared as AUTO, so with nothing saved the formats under 25,000 bps start
                    // selected.
                    String selectedQuality = AppPreferences.getVideoQuality()!=null? AppPreferences.getVideoQuality() : "AUTO";
                    boolean isSelected = selectedQuality.equals(getTrackLabel(trackInfo).equals("0 kbps") ? "AUTO" : getTrackLabel(trackInfo));
                    Log.d("TAG", "Video track selected: " + getTrackLabel(trackInfo) + " SharedPrefs.getVideoQuality(): " + AppPreferences.getVideoQuality());

                    // A format labelled AUTO shows as AUTO, but its selection was still judged
                    // from its bitrate label above.
                    if(trackInfo.label != null && trackInfo.label.equals("AUTO")){
                        items.add(new TrackItem("AUTO",isSelected));
                    }
                    else{
                        items.add(new TrackItem(getTrackLabel(trackInfo), isSelected)); // Video uses a specific method

                    }
                } else if (Objects.equals(mode, "TRACK_AUDIO")) {
                    // Only the saved value is lower-cased; a format with no language is compared
                    // as "es", yet its row keeps the null name.
                    String selectedAudioLang = AppPreferences.getAudioLanguage()!=null?AppPreferences.getAudioLanguage().toLowerCase():"es";
                    boolean isSelected = selectedAudioLang.equals(trackInfo.language != null ? trackInfo.language : "es");
                    items.add(new TrackItem(trackInfo.language, isSelected));
                } else if (Objects.equals(mode, "TRACK_TEXT")) {
                    String selectedSubtitleLang = AppPreferences.getSubtitleLanguage()!=null ? AppPreferences.getSubtitleLanguage().toLowerCase() : "off";
                    String language = trackInfo.language != null ? trackInfo.language : "off";
                    boolean isSelected = selectedSubtitleLang.equals(language);
                    // The Off row appears only when a format's language is literally "off"; a
                    // format with null language matches an unset preference but gets a row with a
                    // null name.
                    if (trackInfo.language != null && language.equals("off")) {
                        items.add(new TrackItem("Off", isSelected));
                    } else {
                        items.add(new TrackItem(trackInfo.language, isSelected));
                    }
                }
            }
        }
        return items;
    }

    public static String getTrackLabel(Format trackInfo) {
        if (trackInfo == null) return "Unknown";

        // Worked example: bitrate = 1,234,000 gives 1234, which rounds to 1250 kbps. Anything under
        // 25,000 gives "0 kbps".
        int bitrateKbps = trackInfo.bitrate / 1000; // Convert to Kbps

        // Round to nearest 50 Kbps
        int roundedBitrate = ((bitrateKbps + 25) / 50) * 50;

        return roundedBitrate + " kbps";
    }

    /**
     * position indexes the list from getTrackItems, so it must lie within it; the player changes
     * only if its current tracks hold an audio group, and then only once, dropping audio overrides
     * and preferring that row's language.
     */
    public static void onAudioTrackSelected(Map<String, List<Format>> map, int position, ExoPlayer player) {
        List<TrackItem> trackItems = getTrackItems(map,"TRACK_AUDIO");
        String selectedLanguage = trackItems.get(position).getName();
        for (Tracks.Group group : player.getCurrentTracks().getGroups()) {
            if (group.getMediaTrackGroup().type == C.TRACK_TYPE_AUDIO) {
                Log.d("TAG", "Audio track group : " + group.length );
                player.setTrackSelectionParameters(player.getTrackSelectionParameters().buildUpon().clearOverridesOfType(C.TRACK_TYPE_AUDIO).setPreferredAudioLanguage(selectedLanguage).build());
                break;
            }
        }
    }

    public static void onTextTrackSelected(Map<String, List<Format>> map, int position, ExoPlayer player) {
        List<TrackItem> trackItems = getTrackItems(map, "TRACK_TEXT");
        String selectedLanguage = trackItems.get(position).getName();
        // Position 0 is treated as the disable entry. The flag goes with C.TRACK_TYPE_TEXT together
        // with the language.
        boolean isTextTrackDisable = position == 0;

        Log.d("TAG", "Text track selected: " + position + " isTextTrackDisable: " + isTextTrackDisable);
        for (Tracks.Group group : player.getCurrentTracks().getGroups()) {
            if (group.getMediaTrackGroup().type == C.TRACK_TYPE_TEXT) {
                Log.d("TAG", "Text track group : " + group.length);
                // Position 0 disables text tracks and any other position re-enables them; the
                // row's name is set as the preferred language in both cases.
                player.setTrackSelectionParameters(player.getTrackSelectionParameters().buildUpon().setTrackTypeDisabled(C.TRACK_TYPE_TEXT, isTextTrackDisable).clearOverridesOfType(C.TRACK_TYPE_TEXT)
                        .setPreferredTextLanguage(selectedLanguage).build());
                break;
            }
        }
    }
    /**
     * selectedTrackLabel must be in the same "N kbps" form that getTrackLabel makes; position 0
     * clears video overrides and size limits so the player picks freely.
     */
    public static void onVideoTrackSelected(String selectedTrackLabel, int position, ExoPlayer player) {

        if (position == 0) {
            player.setTrackSelectionParameters(player.getTrackSelectionParameters().buildUpon()
                    .clearOverridesOfType(C.TRACK_TYPE_VIDEO)
                    .clearVideoSizeConstraints()
                    .clearViewportSizeConstraints().build());
        } else {
            for (Tracks.Group group : player.getCurrentTracks().getGroups()) {
                TrackGroup groupInfo = group.getMediaTrackGroup();

                if (groupInfo.type == C.TRACK_TYPE_VIDEO) {
                    for (int i = 0; i < group.length; i++) {
                        Format format = groupInfo.getFormat(i);
                        String trackLabel = getTrackLabel(format);

                        // The first matching format in the first video group gets the override; of
                        // two formats that round to the same label only the earlier can be picked,
                        // and with no match nothing changes.
                        if (trackLabel.equals(selectedTrackLabel)) {
                            player.setTrackSelectionParameters(player.getTrackSelectionParameters().buildUpon()
                                    .addOverride(new TrackSelectionOverride(groupInfo, i))
                                    .build());
                            break;
                        }
                    }
                    // Stops after the first video group, matched or not.
                    break;
                }
            }
        }
    }
}
