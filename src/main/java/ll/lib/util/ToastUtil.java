/*
 * Shows short toasts one at a time by cancelling the previous toast before showing a new one.
 */
package ll.lib.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public class ToastUtil {

    private static Toast toast;

    public static void ShowMsg(Context context,String msg) {
        // A null context or empty message shows nothing and leaves the current toast on screen.
        if (context == null || TextUtils.isEmpty(msg))
            return;
        if (toast != null) {
            toast.cancel();
            toast = null;
        }

        toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void Error(Context context) {

    }

    public static void Failure(Context context) {

    }
}
