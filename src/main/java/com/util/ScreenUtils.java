/*
 * Reports the default display's size in pixels, read through the WindowManager of the application
 * context.
 */
package com.util;

import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;

import com.TVPlayApplication;

public class ScreenUtils {

    public static final String TAG = "o";

    public static int getWidth() {
        int[] size = getSize();

        return size[0];
    }

    public static int getHeight() {
        int[] size = getSize();

        return size[1];
    }

    /**
     * Queries the display on every call, so getWidth and getHeight each make their own query;
     * index 0 holds x and index 1 holds y.
     */
    public static int[] getSize() {
        WindowManager wm = (WindowManager) TVPlayApplication.getAppContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();

        int[] size = new int[2];
        Point point = new Point();
        display.getSize(point);
        size[0] = point.x;
        size[1] = point.y;

        return size;
    }
}
