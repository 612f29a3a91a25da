/*
 * Holds a named minimum age that applies only inside a daily window whose "HH:mm" bounds come from
 * app preferences. The getter turns both bounds into today's timestamps and reports age 0 outside
 * the window.
 */
package com.model;

import com.util.AppPreferences;
import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

public class AgeRestriction implements Serializable {

    private int minRecomendedAge;
    private String name;

    /**
     * Turns "HH:mm" into today's time in millis with seconds set to zero, so "22:30" becomes today
     * at 22:30:00. Null, empty or colon-free input gives 0, which the caller reads as unset;
     * non-numeric parts throw NumberFormatException.
     */
    private long getTimeFromHoursMinutes(String time) {
        long res = 0;

        if (time != null && !time.isEmpty()) {
            String[] parts = time.split(":");
            if (parts.length > 1) {
                String hours = parts[0];
                String minutes = parts[1];
                int hoursInt = Integer.parseInt(hours);
                int minutesInt = Integer.parseInt(minutes);

                Calendar date = Calendar.getInstance();
                date.setTime(new Date());
                date.set(Calendar.HOUR_OF_DAY, hoursInt);
                date.set(Calendar.MINUTE, minutesInt);
                date.set(Calendar.SECOND, 0);
                res = date.getTimeInMillis();
            }
        }

        return res;
    }

    public int getMinRecomendedAge() {
        long startTime = getTimeFromHoursMinutes(AppPreferences.getTimeRestrictionsStartTime());
        long endTime = getTimeFromHoursMinutes(AppPreferences.getTimeRestrictionsEndTime());
        long now = System.currentTimeMillis();

        if (startTime > 0 && endTime > 0) {
            if (startTime <= endTime) {
                if (now < startTime || now > endTime) return 0;
            } else if (now < startTime && now > endTime) {
                return 0;
            }
        }

        return minRecomendedAge;
    }

    public String getName() {
        return name;
    }

    public void setMinRecomendedAge(int minRecomendedAge) {
        this.minRecomendedAge = minRecomendedAge;
    }

    public void setName(String name) {
        this.name = name;
    }
}
