/*
 * Gathers device-level helpers: a persisted random identifier and its hash, header lookups for a
 * DRM token and the server date, query-string builders for content URLs, mobile-data detection,
 * and reads of Android system properties through reflection. getSerialNumber builds on getUUID, so
 * both share the identifier stored in AppPreferences. getConvertedUrl builds on getConvertedDash,
 * so both share the dash query suffix. The firmware and MAC getters are thin wrappers over
 * getSystemProperty.
 */
package com.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.UUID;

import okhttp3.Headers;

public class DeviceUtils {
    /**
     * Generates a random UUID only when the stored one is null or empty, and saves it, so later
     * calls return that same value until the preference is cleared.
     */
    public static String getUUID() {
        if (AppPreferences.getUUID() != null && !AppPreferences.getUUID().isEmpty()) {
            return AppPreferences.getUUID();
        } else {
            String uuid = UUID.randomUUID().toString();
            AppPreferences.setUUID(uuid);
            return uuid;
        }
    }

    /**
     * Hashes the persisted UUID, so the serial stays stable for as long as getUUID keeps returning
     * the same stored value.
     */
    public static String getSerialNumber() {
        return TextHelper.toMD5(getUUID());
    }

    /**
     * Matches header names case-insensitively and returns the first match's value; returns an
     * empty string when no such header exists.
     */
    public static String getDrmToken(Headers headers) {
        for (String key : headers.names()) {
            if (key.toLowerCase().equals("drmtoken")) {
                return headers.get(key);
            }
        }

        return "";
    }
    /**
     * Example: ("/vod/1", 5) becomes
     * "/vod/1?tenantId=5&detailed=true&vf=dash&visibilityRights=PREVIEW&pgRatingAndGenresEnabled=true";
     * a path that already has a query gets no tenantId. urlPath must be non-null, because contains
     * is called on it here before getConvertedDash can check for null.
     */
    public static String getConvertedUrl(String urlPath, int tenantId) {
        if (!urlPath.contains("?")) {
            urlPath = DeviceUtils.getConvertedDash(urlPath + "?tenantId=" + tenantId);
        } else {
            urlPath = DeviceUtils.getConvertedDash(urlPath);
        }
        return urlPath + "&pgRatingAndGenresEnabled=true";
    }
    /**
     * Null yields an empty result; a URL already containing "&vf=dash" is returned unchanged, so
     * repeated calls don't duplicate the suffix.
     */
    public static String getConvertedDash(String url) {
        if (url != null) {
            if (!url.contains("&vf=dash")) {
                if (!url.contains("?")) {
                    url += "?&detailed=true&vf=dash&visibilityRights=PREVIEW";
                } else {
                    url += "&detailed=true&vf=dash&visibilityRights=PREVIEW";
                }
            }
        } else {
            url = "";
        }
        return url;
    }
    /**
     * Returns true if any network reported as mobile is connected, even when Wi-Fi is also up;
     * networks with no NetworkInfo are skipped.
     */
    public static boolean isMobileData(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean mobile = false;
        NetworkInfo networkInfo;
        Network[] networks = cm.getAllNetworks();
        for (Network network : networks) {
            networkInfo = cm.getNetworkInfo(network);
            if (networkInfo == null) {
                continue;
            }
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                networkInfo.isConnected();
            }

            if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                mobile |= networkInfo.isConnected();
            }

        }
        return mobile;
    }
    public static String getFirmwareVersion() {
        return getSystemProperty("ro.sdmc.firmware.ver");
    }
    /**
     * Appends "&param=value" without encoding, e.g. ("a", "1") gives "&a=1".
     */
    public static void setMDWQueryParameter(StringBuilder builder, String param, String value) {
        builder.append("&");
        builder.append(param);
        builder.append("=");
        builder.append(value);
    }
    /**
     * android.os.SystemProperties is not public API, so its get(String) method is looked up by
     * reflection; any failure is printed and gives null.
     */
    public static String getSystemProperty(String key) {
        String value;
        try {
            Class<?> systemPropertyClass = Class.forName("android.os.SystemProperties");
            Method method = systemPropertyClass.getMethod("get", String.class);
            value = (String) method.invoke(null, key);
        } catch (Exception e) {
            e.printStackTrace();
            value = null;
        }
        return value;
    }
    public static String getSystemMacAddress() {
        return getSystemProperty("ro.boot.mac");
    }
    // The device time is valid if it differs from the server's date header by less than one hour.
    public static boolean isValidDeviceTime(Headers headers) {
        for (String key : headers.names()) {
            String value = headers.get(key);
            // Only a header named date, in any case, whose value parses as a date is used; without
            // one the loop ends and the method returns true.
            if (value != null && headers.getDate(key) != null && key.equalsIgnoreCase("date")) {
                long diff = Math.abs(DateUtils.convertGmtDateToLong(headers.get(key)) - System.currentTimeMillis());
                Log.d("NTP_CHECK", "Diff between server and Localtime " + diff);

                // diff is in milliseconds, so the bound is 3,600,000.
                return (diff < 1000 * 60 * 60 * 1);
            }
        }
        return true;
    }
}
