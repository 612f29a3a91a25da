package com.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.joda.time.DateTime;
import org.junit.Test;

public class DateTimeUtilsTest {

    @Test
    public void durationsShowHoursOnlyWhenThereAreSome() {
        assertEquals("59:59", DateTimeUtils.convertMillisToHoursMinutesAndSeconds(3599_000L));
        assertEquals("01:00:05", DateTimeUtils.convertMillisToHoursMinutesAndSeconds(3605_000L));
        assertEquals("125:00", DateTimeUtils.convertMillisToMinutesAndSeconds(7500_000L));
    }

    @Test
    public void reminderNeedsMoreThanFiveMinutesAhead() {
        assertFalse(DateTimeUtils.canSetReminder(new DateTime().plusMinutes(4)));
        assertTrue(DateTimeUtils.canSetReminder(new DateTime().plusMinutes(6)));
    }

    @Test
    public void timeStringsCountSeconds() {
        assertEquals(3723, DateTimeUtils.formatTimeStringToSeconds("01:02:03"));
        assertEquals(3720, DateTimeUtils.formatTimeStringToSeconds("01:02"));
    }
}
