/*
 * Keeps reminder assets in the default SharedPreferences as a string set of id keys plus, for each
 * id, a JSON string stored under that id as its own key. Saving stamps the added time, adds the id
 * to the set and writes the JSON. Loading walks the set, parses each JSON and drops entries that
 * fail to parse, and removal takes the id out of the set and deletes its JSON. Each write goes
 * through apply, so it is queued and later written to disk.
 */
package com.quamerel;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.model.MediaAsset;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;

public class ReminderStorage {
    public static final String SHARED_PREFERENCES_ASSET_ID_LIST = "SHARED_PREFERENCES_HABIT_ID_LIST";
    /**
     * Returns true only when more than one non-null asset starts exactly at time; e.g. two assets
     * at 1000 give true, while one or none give false.
     */
    public static boolean containsStartTime(Collection<MediaAsset> list, long time){
        ArrayList<MediaAsset> listTmp = new ArrayList<>();
        for (MediaAsset asset : list) {
            if(asset != null){
                if (asset.getStartTime() == time) {
                    listTmp.add(asset);
                }
            }
        }
        return listTmp.size() > 1;
    }
    public static List<MediaAsset> getAllStoredAssets(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        Set<String> preferences = sharedPreferences
                .getStringSet(SHARED_PREFERENCES_ASSET_ID_LIST, Collections.<String>emptySet());

        // Iterates a copy, so removals made during the loop, which rewrite the stored set, do not
        // touch the collection being walked.
        ArrayList<String> prefIds = new ArrayList<String>();
        prefIds.addAll(preferences);

        List<MediaAsset> assets = new ArrayList<>();

        for(String itemId: prefIds) {
            String sharedJson = sharedPreferences.getString(itemId, null);
            // Ids without JSON are skipped but stay in the id set.
            if (sharedJson == null || sharedJson.isEmpty()) {
                continue;
            }

            try {
                MediaAsset m = MediaAsset.fromJson(sharedJson);
                assets.add(m);
            } catch (JSONException jsonEx) {
                jsonEx.printStackTrace();
                System.out.println("JSONex " + jsonEx.getMessage());
                // Entries whose JSON fails to parse are deleted from storage and left out of the
                // result.
                removeAssetNotificationData(context, itemId);
            }
        }
        return assets;
    }

    public static void removeAssetNotificationData(Context context, String assetIdStringified) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // The set returned by getStringSet is copied before editing, so the instance held by
        // SharedPreferences is not changed.
        Set<String> preferences = new HashSet<String>(sharedPreferences
                .getStringSet(SHARED_PREFERENCES_ASSET_ID_LIST, Collections.<String>emptySet()));

        preferences.remove(assetIdStringified);
        SharedPreferences.Editor preferencesEditor = sharedPreferences.edit();
        preferencesEditor.putStringSet(SHARED_PREFERENCES_ASSET_ID_LIST, preferences);
        // Removes the JSON stored under the id along with the id's place in the set.
        preferencesEditor.remove(assetIdStringified);
        preferencesEditor.apply();

        Log.d("REMINDERS", "removeAssetNotificationData " + assetIdStringified);
    }

    public static void saveAssetNotificationData(Context context, MediaAsset asset) {
        if(asset == null){
            return;
        }
        // Stamps the caller's asset object itself before it is serialized.
        asset.setReminderAddedTime(System.currentTimeMillis());

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

        Set<String> preferences = new HashSet<String>(sharedPreferences
                .getStringSet(SHARED_PREFERENCES_ASSET_ID_LIST, new HashSet<String>()));
        // The key is getId as a string, used both in the set and as the JSON key; saving the same
        // id again keeps a single set entry and overwrites the JSON.
        String assetIdStringified = String.valueOf(asset.getId());

        Set<String> addSet = new HashSet<String>();
        addSet.add(assetIdStringified);
        preferences.addAll(addSet);

        SharedPreferences.Editor preferencesEditor = sharedPreferences.edit();
        preferencesEditor.putStringSet(SHARED_PREFERENCES_ASSET_ID_LIST, preferences);
        preferencesEditor.putString(assetIdStringified, asset.toJson());
        preferencesEditor.apply();

        Log.d("REMINDERS", "saveAssetNotificationData " + asset.getId());
    }
    /**
     * Returns null both when no JSON is stored and when it fails to parse; unlike
     * getAllStoredAssets, it leaves an unparseable entry in storage.
     */
    public static MediaAsset getAssetNotificationData(Context context, int assetId) {
        String assetJson = PreferenceManager
                .getDefaultSharedPreferences(context)
                .getString(String.valueOf(assetId), null);
        Log.d("REMINDERS", "getAssetNotificationData " + assetJson);
        MediaAsset asset = null;
        if (assetJson != null) {
            try {
                asset = MediaAsset.fromJson(assetJson);
            } catch (JSONException e) {
                return null;
            }
        }
        return asset;
    }
    public static void removeAssetNotificationData(Context context, MediaAsset asset) {
        removeAssetNotificationData(context, asset.getAssetId());
    }
}
