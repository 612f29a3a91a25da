/*
 * Holds a start and an end time of day as four integer LiveData values that the screen edits one
 * step at a time. populateData loads them from AppPreferences, the increment and decrement methods
 * change one value with wrap-around, and saveData writes them back as zero-padded text. Edits
 * reach storage only when saveData is called; parse and format convert between the stored text and
 * the integer pairs.
 */
package com.dorreria;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.synetra.components.AppComponentProvider;
import com.util.AppPreferences;
import com.util.UserSession;

import java.util.Locale;

import javax.inject.Inject;

/**
 * The daily window in which rating restrictions apply, kept on the device as "HH:mm" start and
 * end times (read by AgeRestriction). Hours wrap 0..23 and minutes 0..59.
 */
public class TimeRestrictionsViewModel extends ViewModel {

    @Inject
    UserSession appManager;

    /**
     * All four begin at 0, so before populateData the window reads 00:00 to 00:00.
     */
    private final MutableLiveData<Integer> startHour = new MutableLiveData<>(0);
    private final MutableLiveData<Integer> startMinute = new MutableLiveData<>(0);
    private final MutableLiveData<Integer> endHour = new MutableLiveData<>(0);
    private final MutableLiveData<Integer> endMinute = new MutableLiveData<>(0);

    public TimeRestrictionsViewModel() {
        AppComponentProvider.getApplicationComponent().inject(this);
    }

    public LiveData<Integer> getStartHour() {
        return startHour;
    }

    public LiveData<Integer> getStartMinute() {
        return startMinute;
    }

    public LiveData<Integer> getEndHour() {
        return endHour;
    }

    public LiveData<Integer> getEndMinute() {
        return endMinute;
    }

    /**
     * Reads the stored window; an unset bound reads as 00:00.
     */
    public void populateData() {
        // A bound that is missing, has no colon or fails to parse gives 0 and 0; for example
        // "7:05" gives 7 and 5.
        int[] start = parse(AppPreferences.getTimeRestrictionsStartTime());
        int[] end = parse(AppPreferences.getTimeRestrictionsEndTime());
        startHour.setValue(start[0]);
        startMinute.setValue(start[1]);
        endHour.setValue(end[0]);
        endMinute.setValue(end[1]);
    }

    /**
     * Stores the window; 00:00 to 00:00 (what an unset window reads as) is stored unset, so the
     * rating applies all day (AgeRestriction).
     */
    public void saveData() {
        // format pads to two digits, so 9 and 5 become "09:05"; a null value counts as 0.
        String start = format(startHour.getValue(), startMinute.getValue());
        String end = format(endHour.getValue(), endMinute.getValue());
        // Only the exact pair 00:00 to 00:00 is cleared; a window such as 00:00 to 06:00 is stored
        // as given.
        boolean unset = start.equals("00:00") && end.equals("00:00");
        AppPreferences.setTimeRestrictionsStartTime(unset ? null : start);
        AppPreferences.setTimeRestrictionsEndTime(unset ? null : end);
    }

    public void incrementStartHour() {
        step(startHour, 1, 24);
    }

    public void decrementStartHour() {
        step(startHour, -1, 24);
    }

    public void incrementStartMinute() {
        step(startMinute, 1, 60);
    }

    public void decrementStartMinute() {
        step(startMinute, -1, 60);
    }

    public void incrementEndHour() {
        step(endHour, 1, 24);
    }

    public void decrementEndHour() {
        step(endHour, -1, 24);
    }

    public void incrementEndMinute() {
        step(endMinute, 1, 60);
    }

    public void decrementEndMinute() {
        step(endMinute, -1, 60);
    }

    private static void step(MutableLiveData<Integer> value, int delta, int range) {
        // A null value counts as 0.
        int current = value.getValue() != null ? value.getValue() : 0;
        // Java's % keeps the sign of the dividend, so range is added before the second modulo to
        // keep the result non-negative: decrementing hour 0 gives (-1 % 24 + 24) % 24 = 23, and
        // incrementing minute 59 gives 60 % 60 = 0. Minutes wrap without carrying into the hour.
        value.setValue(((current + delta) % range + range) % range);
    }

    private static String format(Integer hour, Integer minute) {
        return String.format(Locale.US, "%02d:%02d", hour != null ? hour : 0, minute != null ? minute : 0);
    }

    private static int[] parse(String time) {
        int[] result = {0, 0};
        if (time != null) {
            // Only the first two colon-separated parts are read, so "08:30:15" gives 8 and 30.
            String[] parts = time.split(":");
            if (parts.length > 1) {
                try {
                    result[0] = Integer.parseInt(parts[0].trim());
                    result[1] = Integer.parseInt(parts[1].trim());
                } catch (NumberFormatException e) {
                    result[0] = 0;
                    result[1] = 0;
                }
            }
        }
        return result;
    }
}
