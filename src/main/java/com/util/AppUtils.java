/*
 * Static helpers shared across the app: a per-language record of channel ids already requested, a
 * table of random keys each tied to a four-hour time window, and small wrappers for package info,
 * HTTP bodies, JSON parsing and a cached tablet flag. cacheKeysMap starts null, so
 * initLoadingCache or clearLoadingCache must run before getEventsLoadingKey.
 */
package com.util;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.annotation.Nullable;

import com.cotel.tv.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.helpers.TimeRangeCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class AppUtils {

    public static final String SUCCESS_KEY = "success";
    public static final String NOTIFICATION_KEY = "notification";
    public static final String EXCEPTION_KEY = "unhandledException";
    /**
     * At 8 pixels per minute an hour spans 480 pixels.
     */
    public static final int EPG_PIXEL_PER_MINUTE = 8;
    /**
     * Maps a language to every channel id recorded for it; duplicates are kept and lists only grow
     * until clearLoadingCache.
     */
    private static HashMap<String, ArrayList<String>> channelsLoadingIdsCache = new HashMap<>();
    private static TimeRangeCache<Long, String> cacheKeysMap;
    /**
     * Tri-state cache for isTablet: -1 unknown, 1 tablet, 0 not.
     */
    private static int isTablet = -1;
    private static Boolean sHasOnScreenInput;

    public static final String IS_LOGOUT_KEY = "is_logout";

    /**
     * Appends all given ids without checking for ones already present.
     */
    public static void addLoadedChannels(String lang, ArrayList<String> channels){
        if (!channelsLoadingIdsCache.containsKey(lang))
            channelsLoadingIdsCache.put(lang, new ArrayList<>());
        channelsLoadingIdsCache.get(lang).addAll(channels);
    }

    @SuppressWarnings("unchecked")
    public static <T, E extends T> ArrayList<T> castArray(ArrayList<E> arr) {
        // Copies each reference into a new list typed as the supertype; the elements are shared.
        ArrayList<T> arrayList = new ArrayList<>(arr.size());
        try {
            for (int i = 0; i < arr.size(); i++) {
                arrayList.add(arr.get(i));
            }
        } catch (Exception ignored) {
        }
        return arrayList;
    }

    public static void clearLoadingCache(){
        channelsLoadingIdsCache.clear();
        cacheKeysMap = new TimeRangeCache<>();
    }

    public static String getAppVer(Application app) {
        PackageInfo pinfo = null;
        try {
            pinfo = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Falls back to the literal "default" when the package lookup fails.
        return pinfo != null ? pinfo.versionName : "default";
    }

    public static String getEventsLoadingKey(long time){
        // On a miss a random key is created and stored for reuse under the window T-7,200,000 to
        // T+7,200,000 ms around time T.
        String cacheKey = cacheKeysMap.get(time);
        if (cacheKey == null){
            cacheKey = UUID.randomUUID().toString();
            // four-hour range starting two hours before the given time
            long lower = (long)(time - 7.2E06F);
            long upper = (long)(lower + 1.44E07F);
            cacheKeysMap.put(lower, upper, cacheKey);
        }
        return cacheKey;
    }

    public static ArrayList<String> getNewChannels(String lang, ArrayList<String> channels){
        // Returns only ids not yet recorded for lang, or null if every one was; an unseen lang
        // gets the same list object back. Nothing is recorded here; addLoadedChannels does that.
        if (channelsLoadingIdsCache.containsKey(lang)){
            ArrayList<String> newChannels = new ArrayList<>();
            ArrayList<String> cachedChannels = channelsLoadingIdsCache.get(lang);
            for (String ch : channels) {
                if(cachedChannels.contains(ch))
                    continue;
                newChannels.add(ch);
            }
            if (newChannels.size() == 0) return null;
            return newChannels;
        } else
            return channels;
    }

    @Nullable
    public static String getResponseAsString(Response<ResponseBody> response) {
        // Null for a missing body or a non-2xx status; string() reads the body stream, which
        // OkHttp allows only once.
        if (response.body() != null && response.isSuccessful()) {
            try {
                return response.body().string();
            } catch (Exception e) {
                Log.e("Utils", e.getMessage());
                return null;
            }
        }
        return null;
    }

    public static String getUserPath(Context context) {
        PackageManager m = context.getPackageManager();
        String s = context.getPackageName();
        // Used only if the package lookup fails; otherwise the installed data directory replaces
        // it.
        String p = "/data/data/" + s;
        try {
            PackageInfo packageInfo = m.getPackageInfo(s, 0);
            p = packageInfo.applicationInfo.dataDir;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return(p);
    }

    public static void initLoadingCache() {
        cacheKeysMap = new TimeRangeCache<>();
        long currentTime = System.currentTimeMillis();
        // each key covers four hours, centred on its step
        long lower = (long)(currentTime - 7.2E06F);
        long upper = (long)(lower + 1.44E07F);
        cacheKeysMap.put(lower, upper, UUID.randomUUID().toString());

        // These are the centres of the next windows out; the first pass adds now-6h..now-2h and
        // now+2h..now+6h, then both centres move four hours further.
        long lowerTime = (long)(currentTime - 1.44E07F);
        long upperTime = (long)(currentTime + 1.44E07F);

        // extend in both directions until a week away from now
        while (true){
            lower = (long)(lowerTime - 7.2E06F);
            upper = (long)(lower + 1.44E07F);
            cacheKeysMap.put(lower, upper, UUID.randomUUID().toString());

            lower = (long)(upperTime - 7.2E06F);
            upper = (long)(lower + 1.44E07F);
            cacheKeysMap.put(lower, upper, UUID.randomUUID().toString());

            lowerTime = (long)(lowerTime - 1.44E07F);
            upperTime = (long)(upperTime + 1.44E07F);

            if (isOutofDays(lowerTime, currentTime) || isOutofDays(upperTime, currentTime)) break;
        }
    }

    public static boolean isOutofDays(long t1, long t2){
        int DAY_THRESHOLD = 7;
        // Integer division gives whole days since the epoch; e.g. with t2 on day 19000, day 18992
        // is out and day 18993 is not.
        long tt1 = (((t1 / 1000) / 60) / 60) / 24;
        long tt2 = (((t2 / 1000) / 60) / 60) / 24;
        return (tt1 < tt2 - DAY_THRESHOLD) || (tt1 > tt2 + DAY_THRESHOLD);
    }

    public static boolean isTablet(Context context) {
        // The resource is read only on the first call; later calls ignore context.
        if (isTablet == -1)
            isTablet = context.getResources().getBoolean(R.bool.isTablet) ? 1 : 0;
        return isTablet == 1;
    }

    public static JsonElement parseString(String body){
        // Null input and a parse error both yield null.
        if (body != null){
            try {
                return new JsonParser().parse(body);
            } catch (Exception e){
                e.printStackTrace();
                return null;
            }
        } else
            return null;
    }
}
