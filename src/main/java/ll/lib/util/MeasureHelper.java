/*
 * Converts to pixels with the system display metrics and truncates toward zero; for example, 10dp
 * at density 2.75 gives 27px.
 */
package ll.lib.util;

import android.content.res.Resources;
import android.util.TypedValue;

/**
 * dp/sp转px, 按系统屏幕密度计算
 */
public class MeasureHelper {

    public static int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

    public static int sp2px(int sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, Resources.getSystem().getDisplayMetrics());
    }
}
