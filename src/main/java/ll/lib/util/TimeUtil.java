/*
 * Formats chat times against the device's current date and default time zone.
 */
package ll.lib.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class TimeUtil {

    /**
     * 聊天时间: 今天 "HH:mm", 昨天 "昨天 HH:mm", 今年 "MM-dd HH:mm", 更早 "yyyy-MM-dd HH:mm"
     *
     * @param timeStamp 秒
     */
    public static String getChatTimeStr(long timeStamp) {
        Calendar time = Calendar.getInstance();
        // The timestamp is in seconds, so it is converted to milliseconds for Calendar.
        time.setTimeInMillis(timeStamp * 1000);
        Calendar now = Calendar.getInstance();
        Calendar yesterday = (Calendar) now.clone();
        // Adding -1 day rolls the year too, so a message from 31 Dec read on 1 Jan counts as
        // yesterday. isSameDay compares year and day-of-year together for this reason.
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        String pattern;
        if (isSameDay(time, now)) {
            pattern = "HH:mm";
        } else if (isSameDay(time, yesterday)) {
            pattern = "昨天 HH:mm";
        } else if (time.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
            pattern = "MM-dd HH:mm";
        } else {
            pattern = "yyyy-MM-dd HH:mm";
        }
        // Locale.CHINA keeps the digits and the yesterday prefix the same on every device.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(time.getTime());
    }

    private static boolean isSameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
