/*
 * Checks TimeUtil.getChatTimeStr, which takes Unix seconds, against times built from the local
 * clock at run time. This way each format boundary is tested whatever day the test runs.
 */
package ll.lib.util;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Test;

/** Chat times: the clock today, "昨天" yesterday, the date this year, the full date before. */
public class TimeUtilTest {

    @Test
    public void chatTimesShortenWithNearness() {
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 5);
        assertEquals("00:05", TimeUtil.getChatTimeStr(seconds(day)));
        day.add(Calendar.DAY_OF_YEAR, -1);
        day.set(Calendar.HOUR_OF_DAY, 23);
        day.set(Calendar.MINUTE, 59);
        assertEquals("昨天 23:59", TimeUtil.getChatTimeStr(seconds(day)));
        Calendar thisYear = Calendar.getInstance();
        // On 1 or 2 January, the first of January is today or yesterday. The test therefore uses
        // 31 December of the same year, which is neither, though it lies ahead.
        boolean early = thisYear.get(Calendar.DAY_OF_YEAR) <= 2;
        thisYear.set(Calendar.MONTH, early ? Calendar.DECEMBER : Calendar.JANUARY);
        thisYear.set(Calendar.DAY_OF_MONTH, early ? 31 : 1);
        thisYear.set(Calendar.HOUR_OF_DAY, 8);
        thisYear.set(Calendar.MINUTE, 0);
        assertEquals(early ? "12-31 08:00" : "01-01 08:00", TimeUtil.getChatTimeStr(seconds(thisYear)));
        assertEquals("2020-03-05 14:07", TimeUtil.getChatTimeStr(seconds(new GregorianCalendar(2020, Calendar.MARCH, 5, 14, 7, 9))));
    }

    private static long seconds(Calendar time) {
        return time.getTimeInMillis() / 1000;
    }
}
