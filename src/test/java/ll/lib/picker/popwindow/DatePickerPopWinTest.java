/*
 * Checks DatePickerPopWin's month lengths and what its confirm button reports, with months counted
 * from 1. The date preselected by dateChose is kept within minYear to maxYear and within the
 * month's length before the listener gets year, month, day and a yyyy-MM-dd text.
 */
package ll.lib.picker.popwindow;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ll.lib.R;

@RunWith(RobolectricTestRunner.class)
public class DatePickerPopWinTest {

    @Test
    public void dayWheelHoldsTheDaysOfTheMonth() {
        assertEquals(31, DatePickerPopWin.getDaysOfMonth(2023, 1));
        assertEquals(30, DatePickerPopWin.getDaysOfMonth(2023, 4));
        assertEquals(28, DatePickerPopWin.getDaysOfMonth(2023, 2));
        assertEquals(29, DatePickerPopWin.getDaysOfMonth(2024, 2));
        assertEquals(29, DatePickerPopWin.getDaysOfMonth(2000, 2));
        // 1900 is divisible by 100 but not by 400, so its February has 28 days. 2000 is divisible
        // by 400 and has 29.
        assertEquals(28, DatePickerPopWin.getDaysOfMonth(1900, 2));
    }

    @Test
    public void confirmGivesTheChosenDateWithinTheYearRangeAndTheMonth() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> picked = new ArrayList<>();
        for (String chosen : new String[]{"1999-03-08", "2030-02-31", "1850-04-31"}) {
            DatePickerPopWin win = new DatePickerPopWin.Builder(activity,
                    (year, month, day, dateDesc) -> picked.add(year + "/" + month + "/" + day + " " + dateDesc))
                    .minYear(1900).maxYear(2020).dateChose(chosen).build();
            win.getContentView().findViewById(R.id.btn_confirm).performClick();
        }
        assertEquals("1999/3/8 1999-03-08", picked.get(0));
        // 2030 is past maxYear and becomes 2020, a leap year, so day 31 falls to February's 29.
        // Likewise 1850 rises to 1900, and April 31 drops to 30.
        assertEquals("2020/2/29 2020-02-29", picked.get(1));
        assertEquals("1900/4/30 1900-04-30", picked.get(2));
    }
}
