package com.welvodor.fujin.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * ShowMsg is ll.lib's; this adds the long toast.
 */
public class ToastUtil extends ll.lib.util.ToastUtil {

    public static void ShowMsgLong(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }
}
