/*
 * Shows an untracked toast, short for s and long for l, without cancelling earlier ones or
 * checking its arguments.
 */
package ll.lib.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static void s(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void l(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }

}
