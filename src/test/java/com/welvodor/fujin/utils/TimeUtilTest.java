/*
 * Checks two TimeUtil formats on one instant.
 */
package com.welvodor.fujin.utils;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Test;

public class TimeUtilTest {

    @Test
    public void formatsDateAndDateTime() {
        // The instant is built in the default time zone; df3 keeps only the date, and df5 adds
        // hours and minutes but drops the 9 seconds.
        long millis = new GregorianCalendar(2023, Calendar.MARCH, 5, 14, 7, 9).getTimeInMillis();
        assertEquals("2023-03-05", TimeUtil.parseLongToString(TimeUtil.df3, millis));
        assertEquals("2023-03-05 14:07", TimeUtil.parseLongToString(TimeUtil.df5, millis));
    }
}
