/*
 * Converts between millisecond counts, ISO-8601 strings and display strings. Input strings are
 * parsed with Joda Instant and output is formatted with java.text formatters. Parsed instants
 * become DateTime objects in the device's default zone, so the display formatters show local time,
 * while the formatLong methods format in UTC. Several formatters return "00:00" for null or empty
 * input instead of throwing. Each call builds its own formatter, and no state is shared between
 * calls.
 */
package com.util;

import android.annotation.SuppressLint;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Instant;

public class DateTimeUtils {

    private static final long ONE_SECOND_MILLISECONDS = 1000L;
    /**
     * The reminder margin in milliseconds (300000 ms is 5 minutes), compared against the distance
     * between an airing and now.
     */
    private static final long SET_REMINDER_SPACE_TIME = 300000L;

    /**
     * Sub-second parts are truncated and the hours field is dropped when it is zero. For example,
     * 3725000 ms is 3725 s, giving h=1, m=2, s=5 and "01:02:05", while 125000 ms gives "02:05".
     */
    public static String convertMillisToHoursMinutesAndSeconds(long millis) {
        long seconds = millis / ONE_SECOND_MILLISECONDS;
        long h = seconds / (3600);
        long m = (seconds % (3600)) / 60;
        long s = seconds % 60;
        return (h > 0 ? String.format(Locale.getDefault(), "%02d:%02d:%02d", h, m, s) : String.format(Locale.getDefault(), "%02d:%02d", m, s));
    }

    /**
     * Minutes are not capped at 59, so 3725000 ms gives "62:05".
     */
    public static String convertMillisToMinutesAndSeconds(long millis) {
        long seconds = millis / ONE_SECOND_MILLISECONDS;
        long m = seconds / 60;
        long s = seconds % 60;
        return String.format(Locale.getDefault(), "%02d:%02d", m, s);
    }

    /**
     * True only when dateTime is strictly more than five minutes ahead of now; exactly five
     * minutes ahead, or any time in the past, gives false.
     */
    public static boolean canSetReminder(DateTime dateTime) {
        DateTime now = new DateTime();
        return (dateTime.getMillis() - now.getMillis() > SET_REMINDER_SPACE_TIME);
    }

    /**
     * Integer division truncates toward zero: 1999 gives 1 and -1500 gives -1.
     */
    public static int convertMillisToSeconds(int sec) {
        return (sec / 1000); // Converts milliseconds to seconds.
    }

    /**
     * Twelve-hour clock with an AM/PM marker; the marker text follows the default locale, since no
     * locale is passed.
     */
    public static String formatCurrentTimeToLocal() {
        DateTime dt = new DateTime(System.currentTimeMillis());

        SimpleDateFormat sfd = new SimpleDateFormat("hh:mm a");
        sfd.setTimeZone(TimeZone.getDefault());

        return sfd.format(dt.toDate());
    }

    public static String formatMillisecondsTimeToLocalTime(long millisecondsTime) {
        DateTime dt = new DateTime(millisecondsTime);

        SimpleDateFormat sfd = new SimpleDateFormat("hh:mm:ss a");

        return sfd.format(dt.toDate());
    }

    /**
     * Uses the default locale's medium time style, rendered in GMT rather than the device zone.
     */
    public static String getGmtTime() {
        DateFormat dateFormat = DateFormat.getTimeInstance();
        dateFormat.setTimeZone(TimeZone.getTimeZone("gmt"));
        return dateFormat.format(new Date());
    }

    /**
     * Current local date and time in the form weekday, day, month, hour:minute and marker.
     */
    public static String getEPGTime() {
        Calendar c = Calendar.getInstance();
        return (String) android.text.format.DateFormat.format("EEE dd MMM h:mm aa", c.getTime());
    }

    /**
     * The parsed instant is moved into the default zone, so the hour and minute are local. For
     * example, 18:30 UTC on a device at UTC+2 gives "20:30"; Locale.US keeps the digits ASCII.
     */
    @SuppressLint("DefaultLocale")
    public static String formatUTCDateToLocalTime(String stringDate) {
        if (stringDate == null || stringDate.isEmpty()) {
            return "00:00";
        }
        DateTime dt = new DateTime(Instant.parse(stringDate).getMillis());

        return String.format(Locale.US, "%02d:%02d",
                dt.getHourOfDay(),
                dt.getMinuteOfHour());
    }

    @SuppressLint("DefaultLocale")
    public static String videoInfoPageTimeCalc(long millisecondsTime) {
        // Zero is treated as "no time" and returns "00:00" instead of formatting the epoch.
        if (millisecondsTime == 0) {
            return "00:00";
        }

        DateTime lDt = new DateTime(millisecondsTime);

        SimpleDateFormat sfd = new SimpleDateFormat("hh:mm a");

        return sfd.format(lDt.toDate());
    }

    @SuppressLint("DefaultLocale")
    public static String formatUTCDateTimeToLocalTime(String stringDate) {
        if (stringDate == null || stringDate.isEmpty()) {
            return "00:00";
        }

        DateTime dt = new DateTime(Instant.parse(stringDate).getMillis());

        SimpleDateFormat sfd = new SimpleDateFormat("hh:mm:ss a");

        return sfd.format(dt.toDate());
    }

    /**
     * Giving the UTC zone does not change the instant, so the result is just the epoch
     * milliseconds of the parsed string. There is no empty-input guard, so a string Instant.parse
     * rejects throws.
     */
    public static long formatDefaultDateToLong(String stringDate){
        DateTime dt = new DateTime(Instant.parse(stringDate).getMillis(), DateTimeZone.UTC);
        return dt.getMillis();
    }

    /**
     * The output is a 24-hour local date and time, yet the empty-input fallback is the time-only
     * "00:00".
     */
    @SuppressLint("DefaultLocale")
    public static String formatUTCDateToDisplayedDate(String millisecondsTime) {
        if (millisecondsTime == null || millisecondsTime.isEmpty()) {
            return "00:00";
        }

        DateTime lDt = new DateTime(Instant.parse(millisecondsTime).getMillis());

        SimpleDateFormat sfd = new SimpleDateFormat("dd.MM.yyyy / HH:mm");

        return sfd.format(lDt.toDate());
    }

    /**
     * The output is UTC with a literal "Z" appended; it matches formatLongToUtcDate except that
     * the locale is passed explicitly.
     */
    public static String formatLongToDefaultDate(long millisecondsTime) {
        final Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(millisecondsTime);

        final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
        format.setTimeZone(TimeZone.getTimeZone("UTC"));

        return format.format(cal.getTime()) + "Z";
    }

    /**
     * Same UTC pattern as formatLongToUtcDate, but without the trailing "Z".
     */
    public static String formatLongToDate(long millisecondsTime) {
        final Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(millisecondsTime);

        final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));

        return format.format(cal.getTime());
    }

    public static String formatLongToUtcDate(long millisecondsTime) {
        final Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(millisecondsTime);

        final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));

        return format.format(cal.getTime()) + "Z";
    }

    /**
     * Unlike the formatLong methods, the output is in local time and carries no zone suffix.
     */
    public static String formatUTCDateToLocalDate(String millisecondsTime){
        if(millisecondsTime == null || millisecondsTime.isEmpty()){
            return "00:00";
        }

        DateTime lDt = new DateTime(Instant.parse(millisecondsTime).getMillis());

        final SimpleDateFormat sfd = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        return sfd.format(lDt.toDate());
    }

    /**
     * No empty-input guard here, so a null or unparseable string throws instead of returning
     * "00:00".
     */
    @SuppressLint("DefaultLocale")
    public static String formatUTCDate(String stringDate) {
        DateTime lDt = new DateTime(Instant.parse(stringDate).getMillis());

        SimpleDateFormat lSdf = new SimpleDateFormat("dd/MM/yyyy");

        return lSdf.format(lDt.toDate());
    }

    /**
     * Seconds between the clock time timeStart and now, both measured from midnight. The current
     * time is built with the pattern "HH:mm", so its seconds are dropped. A start later on the
     * clock than now, for example start "23:50" and now "00:10", gives a negative result.
     */
    public static int movedTimeSeconds(String timeStart) {
        int timeStartInSeconds = formatTimeStringToSeconds(timeStart);

        long date = new DateTime().getMillis();

        String timeNow = DateUtils.formatTo(date, "HH:mm");

        int timeNowInSeconds = formatTimeStringToSeconds(timeNow);

        return timeNowInSeconds - timeStartInSeconds;
    }

    /**
     * Accepts "H:mm" or "H:mm:ss". For example, "01:30" gives (1*60+30)*60 = 5400 and "01:30:15"
     * gives 5415. Fewer than two fields throws ArrayIndexOutOfBoundsException, and non-numeric
     * fields throw NumberFormatException.
     */
    public static int formatTimeStringToSeconds(String time) {
        String[] split = time.split(":");

        int hours = 0;
        int minutes = 0;
        int seconds = 0;

        hours = Integer.parseInt(split[0]);
        minutes = Integer.parseInt(split[1]);

        if (split.length == 3) {
            seconds = Integer.parseInt(split[2]);
        }

        seconds = ((hours * 60) + minutes) * 60 + seconds;

        return (int) (long) seconds;
    }

    public static SimpleDateFormat getSimpleDateFormat(String date) {
        SimpleDateFormat simpleDateFormat;
        // XXX accepts a "Z" suffix as UTC. Without a suffix, including for null input, the pattern
        // has no zone and the formatter parses in its default zone.
        if (date != null && date.endsWith("Z")) {
            simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.getDefault());
        } else {
            simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
        }
        return simpleDateFormat;
    }

    /**
     * Current local time as hours, minutes and AM/PM marker.
     */
    public static String getRemainingTime() {
        Calendar c = Calendar.getInstance();
        return (String) android.text.format.DateFormat.format("hh:mm aaa", c.getTime());
    }
}
