/*
 * Keeps the app's persistent settings as static getters and setters over Android
 * SharedPreferences. These cover credentials, the tenant, languages, video quality, channel
 * navigation state, dashboard ids, parental-control values, locked channels and the saved EPG
 * channel filter. init must run with the Application before any method that uses the static
 * application field, which is most of them; only the Context-taking methods work without it. Most
 * values live in the "shared_prefs" file. Locked channels are stored as Gson JSON of a
 * ChannelGroup in a "LockedChannels" file, and the filter as Gson JSON in its own
 * "used_cahnnel_filter" file. The lock and unlock methods read the stored group, change it and
 * write the whole group back.
 */
package com.util;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.util.Pair;

import com.cotel.tv.R;
import com.valvitor.core.model.EpgFilter;
import com.google.gson.Gson;
import com.model.ChannelGroup;
import com.view.activities.BaseActivity;

import java.util.ArrayList;

public class AppPreferences {

    /**
     * Shared by every method that does not take a Context; it stays null until init is called, so
     * those methods fail before init.
     */
    private static Application application;
    /**
     * Name of the main preferences file; the locked-channel list and the channel filter are kept
     * in separate files.
     */
    private static final String PREFERENCES_NAME = "shared_prefs";

    /**
     * Call once at startup with the Application, so that reads and writes outlive any single
     * Activity.
     */
    public static void init(Application application) {
        AppPreferences.application = application;
    }

    public static void setLastPlayedChannelId(int channelId){
        SharedPreferences.Editor editor = application.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit();
        editor.putInt("last_played_ch_id", channelId);
        editor.apply();
    }

    /**
     * Returns 0 when no channel has been played yet.
     */
    public static int getLastPlayedChannelId(){
        return application.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getInt("last_played_ch_id", 0);
    }

    public static int getFirstVisibleChannelNumber() {
        return application.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getInt("first_visible_channel_number", 0);
    }

    public static int getSelectedChannelNumber() {
        return application.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getInt("channel_number", 0);
    }

    /**
     * apply updates the in-memory map at once, so an immediate get sees the new value, but it
     * writes to disk in the background.
     */
    public static void setFirstVisibleChannelNumber(int number) {
        SharedPreferences.Editor editor = application.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit();
        editor.putInt("first_visible_channel_number", number);
        editor.apply();
    }

    /**
     * Same key as setFirstVisibleChannelNumber, but commit writes synchronously and returns only
     * after the disk write. Use it when the value must be on disk before the process may end.
     */
    public static void setFirstVisibleChannelNumberForced(int number) {
        SharedPreferences.Editor editor = application.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit();
        editor.putInt("first_visible_channel_number", number);
        editor.commit();
    }

    public static void setSelectedChannelNumber(int number) {
        SharedPreferences.Editor editor = application.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit();
        editor.putInt("channel_number", number);
        editor.apply();
    }

    /**
     * Synchronous counterpart of setSelectedChannelNumber, writing the same "channel_number" key
     * through commit.
     */
    public static void setSelectedChannelNumberForced(int number) {
        SharedPreferences.Editor editor = application.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit();
        editor.putInt("channel_number", number);
        editor.commit();
    }

    /**
     * Both strings go into one editor and one apply, so a later read never sees a new email paired
     * with an old password.
     */
    public static void setEmailAndPassword(String email, String password) {
        SharedPreferences.Editor editor = application.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit();
        editor.putString("email", email);
        editor.putString("password", password);
        editor.apply();
    }

    /**
     * Clears everything tied to the signed-in account, not only the credentials: social auto-login
     * flags and URL, the provisioning token and the tenant id. After this, getTenantId falls back
     * to "1".
     */
    public static void resetEmailAndPassword() {
        SharedPreferences.Editor editor = application.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit();
        editor.remove("email");
        editor.remove("password");
        editor.remove("facebook_auto_login");
        editor.remove("google_auto_login");
        editor.remove("facebook_google_auto_login_url");
        editor.remove("auto_provision_token");
        editor.remove("tenant_id");
        editor.remove("used_cahnnel_filter");
        editor.apply();
        // The saved filter is written by saveUsedChannelFilter into its own file, so it has to be
        // removed there as well as from the main file for getUsedChannelFilter to return null.
        application.getSharedPreferences("used_cahnnel_filter", Context.MODE_PRIVATE).edit().remove("used_cahnnel_filter").apply();
    }

    /**
     * Either member of the pair may be null, when nothing was stored or after
     * resetEmailAndPassword.
     */
    public static Pair<String, String> getEmailAndPassword() {
        SharedPreferences sharedPreferences = application.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        String email = sharedPreferences.getString("email", null);
        String password = sharedPreferences.getString("password", null);

        return new Pair<>(email, password);
    }

    public static void editDisableMobileData(boolean disable) {
        SharedPreferences.Editor editor = application.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit();
        editor.putBoolean("disable_mobile_data", disable);
        editor.apply();
    }

    /**
     * Defaults to false, so mobile data counts as allowed until a value is saved.
     */
    public static boolean shouldDisableMobileData() {
        return application.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getBoolean("disable_mobile_data", false);
    }


    /**
     * Logs every change before saving it.
     */
    public static void setSplashAutoStart(boolean splashAutoStart) {
        Log.d("SharedPrefs", "setSplashAutoStart " + splashAutoStart);
        SharedPreferences.Editor editor = application.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit();
        editor.putBoolean("splash_auto_start", splashAutoStart);
        editor.apply();
    }

    public static boolean shouldSplashAutoStart() {
        return application.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getBoolean("splash_auto_start", false);
    }

    public static void setAutoProvisionToken(String token) {
        SharedPreferences.Editor editor = application.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit();
        editor.putString("auto_provision_token", token);
        editor.apply();
    }

    /**
     * Returns null when no token is stored or after resetEmailAndPassword removed it.
     */
    public static String getAutoProvisionToken() {
        return application.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getString("auto_provision_token", null);
    }

    /**
     * Returns an empty string, not null, when no id has been saved; setUUID writes with commit so
     * the id is on disk at once.
     */
    public static String getUUID() {
        return application.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getString("uuid", "");
    }

    public static void setUUID(String uuid) {
        SharedPreferences.Editor editor = application.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit();
        editor.putString("uuid", uuid);
        editor.commit();
    }

    /**
     * Defaults to "1" when no tenant has been stored.
     */
    public static String getTenantId() {
        return application.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getString("tenant_id", "1");
    }

    public static void setTenantId(String tenantId) {
        SharedPreferences.Editor editor = application.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit();
        editor.putString("tenant_id", tenantId);
        editor.commit();
    }

    public static String getUserLogin() {
        return application.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getString("userLogin", "");
    }

    public static void setUserLogin(String userLogin) {
        SharedPreferences.Editor editor = application.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit();
        editor.putString("userLogin", userLogin);
        editor.apply();
    }

    public static String getCustomerRF() {
        return application.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getString("customerRF", "");
    }

    public static void setCustomerRF(String customerRF) {
        SharedPreferences.Editor editor = application.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit();
        editor.putString("customerRF", customerRF);
        editor.apply();
    }

    /**
     * Reads and writes the "tenant_country" key; the getter and setter use the same key, so they
     * stay consistent with each other.
     */
    public static String getTenantCompany() {
        return application.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getString("tenant_country", "");
    }

    public static void setTenantCompany(String company) {
        SharedPreferences.Editor editor = application.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit();
        editor.putString("tenant_country", company);
        editor.commit();
    }


    /**
     * Reads through the given context instead of the static field, so it can be used before init;
     * the language defaults to "ES".
     */
    public static String getInterfaceLanguage(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getString("interface_language", "ES");
    }

    /**
     * Delegates to the Context overload with the stored Application, so it needs init to have run.
     */
    public static String getInterfaceLanguage() {
        return getInterfaceLanguage(application);
    }

    public static void setInterfaceLanguage(String lang) {
        SharedPreferences.Editor editor = application.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit();
        editor.putString("interface_language", lang);
        editor.commit();
    }

    public static String getAudioLanguage() {
        return application.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getString("audio_language", "ES");
    }

    public static void setAudioLanguage(String lang) {
        SharedPreferences.Editor editor = application.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit();
        editor.putString("audio_language", lang);
        editor.apply();
    }

    public static String getSubtitleLanguage() {
        return application.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getString("subtitle_language", "ES");
    }

    public static void setSubtitleLanguage(String lang) {
        SharedPreferences.Editor editor = application.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit();
        editor.putString("subtitle_language", lang);
        editor.apply();
    }

    /**
     * Defaults to "AUTO" when no quality was chosen.
     */
    public static String getVideoQuality() {
        return application.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getString("video_quality", "AUTO");
    }

    public static void setVideoQuality(String quality) {
        SharedPreferences.Editor editor = application.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit();
        editor.putString("video_quality", quality);
        editor.apply();
    }

    /**
     * Stores the string as given under "list_applications"; getApplication returns null until
     * something is saved.
     */
    public static void setApplication(String applications) {
        SharedPreferences.Editor editor = application.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit();
        editor.putString("list_applications", applications);
        editor.apply();
    }

    public static String getApplication() {
        return application.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getString("list_applications", null);
    }

    /**
     * The start and end times are kept as opaque strings with no parsing or validation, and each
     * returns null when unset.
     */
    public static String getTimeRestrictionsStartTime() {
        return application.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getString("time_restrictions_start_time", null);
    }

    public static void setTimeRestrictionsStartTime(String time) {
        SharedPreferences.Editor editor = application.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit();
        editor.putString("time_restrictions_start_time", time);
        editor.apply();
    }

    public static String getTimeRestrictionsEndTime() {
        return application.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getString("time_restrictions_end_time", null);
    }

    public static void setTimeRestrictionsEndTime(String time) {
        SharedPreferences.Editor editor = application.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit();
        editor.putString("time_restrictions_end_time", time);
        editor.apply();
    }

    public static void setCurrentPin(String pin) {
        SharedPreferences.Editor editor = application.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit();
        editor.putString("current_pin", pin);
        editor.apply();
    }

    /**
     * Returns null when no PIN has been set.
     */
    public static String getCurrentPin() {
        return application.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getString("current_pin", null);
    }

    public static void setInitialDashboardId(int id) {
        SharedPreferences.Editor editor = application.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit();
        editor.putInt("INITIAL_DASHBOARD_ID", id);
        editor.apply();
    }

    /**
     * Returns 0 when no initial dashboard has been saved.
     */
    public static int getInitialDashboardId() {
        return application.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getInt("INITIAL_DASHBOARD_ID", 0);
    }

    public static void saveFirstDashboardId(int id) {
        SharedPreferences.Editor editor = application.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit();
        editor.putInt("first_dashboard_id", id);
        editor.commit();
    }

    /**
     * Falls back to 1003 when saveFirstDashboardId has never run; saveFirstDashboardId writes with
     * commit.
     */
    public static int getFirstDashboardId() {
        return application.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getInt("first_dashboard_id", 1003);
    }

    /**
     * A null context is silently ignored. Otherwise the whole group is serialized and replaces any
     * earlier JSON under "lockedChannelsKey".
     */
    public static void saveLockedChannels(Context context, ChannelGroup channelGroup) {
        if (context != null) {
            SharedPreferences preferences = context.getApplicationContext().getSharedPreferences("LockedChannels", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            Gson gson = new Gson();
            editor.putString("lockedChannelsKey", gson.toJson(channelGroup));
            editor.apply();
        }
    }

    /**
     * Returns null when nothing is stored, because the default is an empty string. Unlike
     * isChannelLocked, a null context is not checked here.
     */
    public static ChannelGroup getLockedChannels(Context context) {
        Gson gson = new Gson();
        ChannelGroup channelGroup = null;
        String lockedChannels = context.getApplicationContext().getSharedPreferences("LockedChannels", Context.MODE_PRIVATE).getString("lockedChannelsKey", "");
        if (lockedChannels != null && lockedChannels.length() > 0) {
            channelGroup = gson.fromJson(lockedChannels, ChannelGroup.class);
        }
        return channelGroup;
    }

    /**
     * Returns false for a null context, no stored group or a null id list. Otherwise it scans the
     * ids linearly, unboxing each one for the comparison.
     */
    public static boolean isChannelLocked(Context context, int channelId) {
        if (context == null) {
            return false;
        }
        ChannelGroup channelGroup = getLockedChannels(context);
        if (channelGroup != null) {
            if (channelGroup.getChannelIds() != null) {
                for (Integer id : channelGroup.getChannelIds()) {
                    if (channelId == id) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * With no stored group, an empty group is created and saved, and the toast is still shown. The
     * context is cast to BaseActivity for saving and for the toast, so it must be one.
     */
    public static void setUnLockedChannel(int channelId, Context context) {
        ChannelGroup channelGroup = getLockedChannels(context);
        if (channelGroup == null) {
            channelGroup = new ChannelGroup("-1", "Canal bloqueado", new ArrayList<>());
        } else if (channelGroup.getChannelIds().size() > 0) {
            // Each pass removes only the first match, so the loop repeats until no copy is left.
            // For example, ids [5, 9, 5] and channel 5: the first pass removes index 0, giving [9,
            // 5], and the second removes index 1, giving [9].
            while (channelGroup.getChannelIds().contains(channelId)) {
                int index = 0;
                for (Integer id : channelGroup.getChannelIds()) {
                    if (id.equals(channelId)) {
                        break;
                    }
                    index++;
                }
                if (index < channelGroup.getChannelIds().size()) {
                    // The id is removed by position through remove(int); that is why the index is
                    // searched for first, instead of passing the int channel id, which would also
                    // be taken as a position.
                    channelGroup.getChannelIds().remove(index);
                }
            }
        }
        saveLockedChannels((BaseActivity) context, channelGroup);
        ToastHelper.showToast((BaseActivity) context, context.getString(R.string.channel_unprotected));
    }

    /**
     * An id that is already present returns early, with no save and no toast, so this path never
     * adds duplicates. A new id is appended and the whole group is saved again.
     */
    public static void setLocked(int channelId, Context context) {
        ChannelGroup channelGroup = getLockedChannels(context);
        if (channelGroup == null) {
            channelGroup = new ChannelGroup("-1", "Canal bloqueado", new ArrayList<>());
        }
        if (channelGroup.getChannelIds().contains(channelId)) {
            return;
        }
        channelGroup.getChannelIds().add(channelId);
        saveLockedChannels(context, channelGroup);
        ToastHelper.showToast((BaseActivity) context, "Channel protected");
    }

    /**
     * Written with commit into a file of its own, so the filter is on disk when the call returns.
     */
    public static void saveUsedChannelFilter(EpgFilter epgFilter) {
        SharedPreferences.Editor editor = application.getSharedPreferences("used_cahnnel_filter", Context.MODE_PRIVATE).edit();
        editor.putString("used_cahnnel_filter", new Gson().toJson(epgFilter));
        editor.commit();
    }

    /**
     * Returns null when no filter is stored or the stored string is empty; otherwise the JSON is
     * turned back into an EpgFilter with Gson.
     */
    public static EpgFilter getUsedChannelFilter() {
        Gson gson = new Gson();
        EpgFilter epgFilter = null;
        String lockedChannels = application.getSharedPreferences("used_cahnnel_filter", Context.MODE_PRIVATE).getString("used_cahnnel_filter", null);
        if (lockedChannels != null && lockedChannels.length() > 0) {
            epgFilter = gson.fromJson(lockedChannels, EpgFilter.class);
        }
        return epgFilter;
    }
}
