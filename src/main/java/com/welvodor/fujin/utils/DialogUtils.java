/*
 * Shows a prompt saying the balance ran out and the room closed. The confirm button opens
 * PayActivity from the given activity, and the close button runs no code of its own.
 */
package com.welvodor.fujin.utils;

import android.app.Activity;
import android.content.Intent;

import com.welvodor.fujin.activity.PayActivity;

import ll.lib.dialog.TipDialog;

public class DialogUtils {

    public static void showToPayDialog(Activity activity) {
        TipDialog tipDialog = new TipDialog(activity, new TipDialog.OnButtonClickListener() {
            @Override
            public void sure() {
                activity.startActivity(new Intent(activity, PayActivity.class));
            }

            @Override
            public void cancel() {
            }
        });
        String result = "您的余额不足房间已关闭 是否去充值？";
        tipDialog.setContent(result);
        tipDialog.setButtonShowAble(true, true);
        tipDialog.setSureButtonText("去充值");
        tipDialog.setCancelButtonText("关闭");
        // Not cancelable, so the back key can't dismiss it; the user has to pick one of the two
        // buttons.
        tipDialog.setCancelable(false);
        tipDialog.show();
    }
}
