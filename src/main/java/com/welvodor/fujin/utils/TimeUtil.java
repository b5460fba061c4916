/*
 * Formats epoch milliseconds with a given pattern, such as df3 or df5, in the device time zone,
 * and reads the current year.
 */
package com.welvodor.fujin.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

    public static final String df3 = "yyyy-MM-dd";
    public static final String df5 = "yyyy-MM-dd HH:mm";

    public static String parseLongToString(String pattern, long millis) {
        // Each call makes a new formatter, so no SimpleDateFormat with its mutable state is shared
        // between callers.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    public static int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }
}
