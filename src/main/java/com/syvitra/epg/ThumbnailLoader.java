/*
 * Loads remote images into Picasso targets: getService returns a new loader on each call, and
 * injectThumbnail optionally prefixes the app's base URL, then resizes to the given box and scales
 * with centerInside so the whole image fits.
 */
package com.syvitra.epg;


import android.content.Context;

import com.AppConstants;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public class ThumbnailLoader {

    private final Context context;

    public ThumbnailLoader(Context context) {
        this.context = context;
    }

    public static ThumbnailLoader getService(Context context) {
        return new ThumbnailLoader(context);
    }

    public void injectThumbnail(String url, Target target, final int width, final int height, final boolean prependApkURL) {
        String imageUrl;
        if (prependApkURL) {
            imageUrl = AppConstants.RETROFIT_BASE_URL + url;
        } else {
            imageUrl = url;
        }
        Picasso.get().load(imageUrl).resize(width, height).centerInside().into(target);
    }
}
