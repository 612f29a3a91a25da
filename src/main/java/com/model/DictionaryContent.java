/*
 * Wraps a configuration entry whose title and per-language titles hold JSON text, and turns keys
 * of that JSON into values on demand. Public getters delegate to getDictionaryObject,
 * getDictionaryLink or getDictionaryApplications, which parse the JSON again on each call and keep
 * no cache. The localized entry in titles is tried first, keyed by the upper-cased default
 * language, and title serves as the fallback. getTournament builds a TournamentConfig from the
 * tournament value, while getType and getName substitute defaults for missing fields.
 */
package com.model;

import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DictionaryContent implements Serializable {

    private String name;
    private String title;
    private Map<String, String> titles;
    private boolean is_active;

    public TournamentConfig getTournament() {
        // getDictionaryObject returns an empty string rather than null when the key is missing, so
        // the isEmpty check is what normally catches an absent tournament entry.
        String tournament = getDictionaryObject("tournament");
        if (tournament == null || tournament.isEmpty()) return null;
        try {
            JSONObject tournamentObject = new JSONObject(tournament);
            TournamentConfig config = new TournamentConfig();
            // optString yields an empty string for a missing key, so these three settings are
            // never null but may be empty.
            config.setStartReminderTime(tournamentObject.optString("startReminderTime"));
            config.setReminderTitle(tournamentObject.optString("reminderTitle"));
            config.setQrCodeTitle(tournamentObject.optString("qrCodeTitle"));
            JSONArray channels = tournamentObject.optJSONArray("tournamentChannels");
            // When tournamentChannels is absent the config's channel list is never set; an empty
            // array gives an empty list.
            if (channels != null) {
                ArrayList<TournamentChannel> tournamentChannels = new ArrayList<>();
                for (int i = 0; i < channels.length(); i++) {
                    // Each array element must be an object holding a cupChannel object; otherwise
                    // getJSONObject throws, the catch below runs and the whole method returns
                    // null, discarding the channels parsed so far.
                    JSONObject channel = channels.getJSONObject(i).getJSONObject("cupChannel");
                    TournamentChannel2 cupChannel2 = new TournamentChannel2();
                    // Missing fields fall back to id 0, an empty genre and qrUrl, and reminders
                    // off.
                    cupChannel2.setId(channel.optInt("id"));
                    cupChannel2.setGenre(channel.optString("genre", ""));
                    cupChannel2.setQrUrl(channel.optString("qrUrl", ""));
                    cupChannel2.setSendReminders(channel.optBoolean("sendReminders", false));
                    TournamentChannel tournamentChannel = new TournamentChannel();
                    tournamentChannel.setCupChannel(cupChannel2);
                    tournamentChannels.add(tournamentChannel);
                }
                config.setTournamentChannels(tournamentChannels);
            }
            Log.d("DictionaryContent", "Tournament: " + config.toString());
            return config;
        } catch (JSONException e) {
            Log.e("DictionaryContent", "Error parsing tournament: " + e);
        }
        return null;
    }

    public enum DictionaryVersion {
        V1_FE_CONFIG,
        V2_FE_CONFIG
    }

    // Falls back to the default title when the localized entry is absent or fails to parse
    private String getDictionaryObject(String objectName) {
        // The lookup key is the default locale's language code in upper case, so a device set to
        // German reads the entry stored under "DE".
        boolean containsDictionaryChanel =
                titles != null && titles.containsKey(Locale.getDefault().getLanguage().toUpperCase());
        boolean containsDefaultDictionary = title != null && !title.isEmpty();

        // A missing key in the localized JSON also throws JSONException, so the fallback to title
        // covers both unparseable text and absent keys.
        if (containsDictionaryChanel) {
            try {
                JSONObject generalJsonObject =
                        new JSONObject(titles.get(Locale.getDefault().getLanguage().toUpperCase()));
                return generalJsonObject.getString(objectName);
            } catch (JSONException e) {
                Log.e("DictionaryContent", "error" + e);
                if (containsDefaultDictionary) {
                    try {
                        JSONObject generalJsonObject =
                                new JSONObject(title);
                        return generalJsonObject.getString(objectName);
                    } catch (JSONException e2) {
                        Log.e("DictionaryContent", "error" + e);
                    }
                }
            }
        } else if (containsDefaultDictionary) {
            // With no localized entry only title is consulted; a parse failure or missing key ends
            // at the empty-string return.
            try {
                return new JSONObject(title).getString(objectName);
            } catch (JSONException e) {
                Log.e("DictionaryContent", "error" + e);
            }
        }
        // When neither the localized entry nor title yields the key, "" is returned.
        return "";
    }

    // Falls back to the default title when the localized entry is absent or fails to parse
    private String getDictionaryLink(String linkName) {
        // Same locale key and fallback order as getDictionaryObject, but the value is read from a
        // nested links object, so getFAQ needs JSON whose links object has a faq key.
        boolean containsDictionaryChanel =
                titles != null && titles.containsKey(Locale.getDefault().getLanguage().toUpperCase());
        boolean containsDefaultDictionary = title != null && !title.isEmpty();

        if (containsDictionaryChanel) {
            try {
                JSONObject generalJsonObject =
                        new JSONObject(titles.get(Locale.getDefault().getLanguage().toUpperCase()));
                // Both a missing links object and a missing linkName key throw, which sends the
                // lookup on to the title fallback.
                return generalJsonObject.getJSONObject("links").getString(linkName);
            } catch (JSONException e) {
                Log.e("DictionaryContent", "error" + e);
                if (containsDefaultDictionary) {
                    try {
                        JSONObject generalJsonObject =
                                new JSONObject(title);
                        return generalJsonObject.getJSONObject("links").getString(linkName);
                    } catch (JSONException e2) {
                        Log.e("DictionaryContent", "error" + e);
                    }
                }
            }
        } else if (containsDefaultDictionary) {
            try {
                return new JSONObject(title).getJSONObject("links").getString(linkName);
            } catch (JSONException e) {
                Log.e("DictionaryContent", "error" + e);
            }
        }
        // Every failure path here ends in an empty string, never null.
        return "";
    }

    /**
     * Reads only title and ignores the localized titles map; a blank title, unparseable JSON or a
     * missing key all give null instead of an empty string, so callers of getApplications must
     * handle null.
     */
    private String getDictionaryApplications(String linkName) {
        if (title != null && !title.isEmpty()) {
            try {
                JSONObject generalJsonObject =
                        new JSONObject(title);
                return generalJsonObject.getString(linkName);
            } catch (JSONException e) {
                return null;
            }
        }
        return null;
    }

    public String getName() {
        // A missing name is reported as an empty string so callers need no null check.
        if (name == null) {
            return "";
        }
        return name;
    }

    public DictionaryVersion getType() {
        // An entry without a type is treated as V1_FE_CONFIG.
        if (type == null) {
            return DictionaryVersion.V1_FE_CONFIG;
        }
        return type;
    }

    public boolean isIs_active() {
        return is_active;
    }

    /**
     * These getters re-parse the JSON on every call, so each repeated call costs a full parse.
     */
    public String getInitialDashboardId() {
        return getDictionaryObject("initialDashboardId");
    }

    public String getChannelIdOnBoot() {
        return getDictionaryObject("channelIdOnBoot");
    }

    public String getTerms() {
        return getDictionaryLink("terms");
    }

    public String getPrivacy() {
        return getDictionaryLink("privacy");
    }

    public String getCookie() {
        return getDictionaryLink("cookie");
    }

    public String getFAQ() {
        return getDictionaryLink("faq");
    }

    public String getApplications() {
        return getDictionaryApplications("applications");
    }

    private DictionaryContent.DictionaryVersion type;
}
