package com.syvitra.epg;

import android.content.Context;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class EpgTimeFormatter {

    /** The local time of day, e.g. "18:30". */
    public static String getShortTime(long millis) {
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(millis));
    }

    /** The local day of the week, e.g. "Monday". */
    public static String getWeekdayName(long millis) {
        return new SimpleDateFormat("EEEE", Locale.getDefault()).format(new Date(millis));
    }

    /** Loads the image at url, scaled to fit width × height, into target. */
    public static void loadImageInto(Context context, String url, int width, int height, Target target) {
        Picasso.get().load(url).resize(width, height).centerInside().into(target);
    }
}
