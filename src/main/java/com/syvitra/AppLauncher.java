package com.syvitra;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.cotel.tv.R;
import com.model.CarouselElement;
import com.util.AppPreferences;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppLauncher {

    private static final String TAG = "a";

    /**
     * Builds a map from each entry's "name" to its "platforms"."stb" string, in stored order. A
     * missing "stb" gives "". A repeated name keeps its first position but takes the later value.
     * Entries read before a JSONException are kept.
     */
    private static Map<String, String> getApplicationsUrlAsMap() {

        Map<String, String> mapApp = new LinkedHashMap<>();

        try {

            JSONArray jsonArray = new JSONArray(AppPreferences.getApplication());

            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String name = jsonObject.getString("name");

                JSONObject jsonUrls = jsonObject.getJSONObject("platforms");
                String urlStb = jsonUrls.optString("stb", "");

                mapApp.put(name, urlStb);

            }

        }catch (JSONException e){

        }

        return mapApp;

    }

    /**
     * appName is treated as a package name. If there is neither a leanback nor a normal launch
     * intent, or launching throws, the Play Store details page for that package opens instead.
     */
    public static void openApp(Context context, String appName) {
        String uri = "https://play.google.com/store/apps/details?id=" + appName;

        try {
            // Check if the app is installed
            Intent intent = context.getPackageManager().getLeanbackLaunchIntentForPackage(appName);
            if (null == intent) {
                intent = context.getPackageManager().getLaunchIntentForPackage(appName);
            }
            if (null != intent) {
                // Set the flag to open the app in the foreground
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                // Start the app
                context.startActivity(intent);

            } else {
                // If the app is not installed, open it from Google Play
                Uri uriUrl = Uri.parse(uri);
                Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
                context.startActivity(launchBrowser);
            }
        } catch (Exception e) {
            Uri uriUrl = Uri.parse(uri);
            Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
            context.startActivity(launchBrowser);
        }
    }

    public static void redirectBanner(Context context, CarouselElement featuredFeature) {

        Map<String, String> mapApps = getApplicationsUrlAsMap();

        // Only a title present as a key counts. A title stored with an empty "stb" value still
        // goes to openApp.
        if (mapApps.isEmpty() || !mapApps.containsKey(featuredFeature.getTitle())) {

            Toast.makeText(context, R.string.missing_content, Toast.LENGTH_SHORT).show();

            return;
        }

        String url = mapApps.get(featuredFeature.getTitle());
        openApp(context, url);
    }



}
