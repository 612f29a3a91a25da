/*
 * Static helpers that turn epoch-millisecond values into text using the default time zone and
 * calendar, format elapsed time as a clock string, test a timestamp against today and parse
 * English GMT-style date strings back to milliseconds. No state is shared; each call builds its
 * own Calendar or format object.
 */
package com.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import org.joda.time.LocalDate;

@SuppressWarnings("ALL")
public class DateUtils {


	/**
	 * 格式化成mysql 的standard config
	 */
	public static final String MYSQL_STANDART_FORMAT = "yyyy-MM-dd";

	/**
	 * Sets each listed field to 0 on the given instance and returns that same instance. In a
	 * lenient calendar a day field set to 0 resolves to the previous month's last day.
	 */
	public static Calendar clearFields(Calendar calendar, int... array) {
		for (int i = 0; i < array.length; i++) {
			int field = array[i];
			calendar.set(field, 0);
		}
		return calendar;
	}

	/**
	 * Formats the date fields as a Joda LocalDate string; dates before the epoch
	 * take their year from the calendar era (BC years become 1 - year).
	 *
	 * @param longDate
	 * @return the formatted date
	 */
	public static String formatDateFields(long longDate) {
		long longDate1 = longDate;
		Date date = new Date(longDate1);

		LocalDate localDate;
		// Negative times predate the epoch and go through the era, so a year 5 in era 0 becomes 1
		// - 5 = -4.
		if (date.getTime() < 0) {
			GregorianCalendar gc = new GregorianCalendar();
			gc.setTime(date);
			int yearResult=0;
			int eraIndex = gc.get(GregorianCalendar.ERA);
			int year = gc.get(gc.YEAR);
			if (eraIndex != 1) {
				yearResult = 1 - year;
			}else {
				yearResult=year;
			}

			localDate = new LocalDate(yearResult, gc.get(gc.MONTH) + 1, gc.get(gc.DATE));
			String formatStr = localDate.toString();
			return formatStr;
		}
		// Date's getters work in the default time zone, and getYear counts from 1900.
		localDate = new LocalDate(date.getYear() + 1900, date.getMonth() + 1, date.getDate());
		String formatStr = localDate.toString();
		return formatStr;
	}

	public static String formatTo(long longValue, String format) {
		Calendar calendar = Calendar.getInstance();

		calendar.setTimeInMillis(longValue);

		DateFormat dateFormat = new SimpleDateFormat(format);

		return dateFormat.format(calendar.getTime());
	}


	/**
	 * Returns true only when era, year and day-of-year all match the current local date.
	 */
	public static boolean isSameDay(long date) {

		Calendar nowDate = Calendar.getInstance();
		Calendar date2 = Calendar.getInstance();
		date2.setTimeInMillis(date);

		if (nowDate.get(Calendar.ERA) != date2.get(Calendar.ERA))
			return false;
		if (nowDate.get(Calendar.YEAR) != date2.get(Calendar.YEAR))
			return false;
		if (nowDate.get(Calendar.DAY_OF_YEAR) != date2.get(Calendar.DAY_OF_YEAR))
			return false;
		return true;
	}


	/**
	 * 毫秒转时间
	 */
	public static String formatToDuration(long millis) {

		final int ONE_HOUR = 1000 * 60 * 60, ONE_MIN = 1000 * 60;

		// 3723000 ms gives hour 1, then 123000 ms is left, giving min 2, then 3000 ms, giving
		// second 3, so the result is "01:02:03". Hours are not wrapped at 24, so 100 hours prints
		// "100".
		int hour = (int) (millis / 1000 / 60 / 60);
		long result = millis - ((long) ONE_HOUR * hour);

		int min = (int) (result / 1000 / 60);
		result = result - (ONE_MIN * min);

		int second = (int) (result / 1000);
		return (hour < 10 ? "0" + hour : hour) +
				":" + (min < 10 ? "0" + min : min) + ":"
				+ ((second < 10) ? "0" + second : second);
	}

	public static long convertGmtDateToLong(String gmtTime) {
		SimpleDateFormat localDateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.ENGLISH);
		Date parseDate = null;
		try {
			// A null argument becomes the text "null", which fails to parse.
			parseDate = localDateFormat.parse(String.valueOf(gmtTime));
		} catch (ParseException p) {
			p.printStackTrace();
		}
		if (null != parseDate) {
			return parseDate.getTime();
		}
		// On any parse failure the current time is returned instead of an error.
		return System.currentTimeMillis();
	}
}
