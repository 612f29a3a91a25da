/*
 * Scales dp to pixels and back using the display's density relative to the 160-dpi baseline.
 */
package com.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Converts between density-independent pixels and screen pixels for the current display.
 */
public final class DisplayUtils {

    private DisplayUtils() {
    }

    public static float convertDpToPixel(float dp, Context context) {
        // At densityDpi 320 the factor is 2, so 10 dp gives 20 px.
        return dp * ((float) context.getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT);
    }

    public static int convertDpToPixelInt(int dp, Context context) {
        // The cast truncates: 1.5 px becomes 1.
        return (int) convertDpToPixel((float) dp, context);
    }

    public static float convertPixelsToDp(float px, Context context) {
        return px / ((float) context.getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT);
    }
}
