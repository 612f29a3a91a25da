package com.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens a web page outside the app.
 */
public class WebUtils {

    /**
     * Hands the URL to the device's browser. Nothing happens without an activity, a URL, or an app
     * that can show it.
     */
    public static void openWebPage(Activity activity, String url) {
        if (activity == null || url == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.logError("WebUtils", "No app to open " + url);
        }
    }
}
