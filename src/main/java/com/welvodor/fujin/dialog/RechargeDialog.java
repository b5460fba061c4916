package com.welvodor.fujin.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.welvodor.fujin.R;
import com.welvodor.fujin.activity.RechargeDialogActivity;

/**
 * In-call notice that the balance runs low, with a way to the recharge screen.
 */
public class RechargeDialog extends AlertDialog {

    public RechargeDialog(Context context) {
        super(context);
        setMessage(context.getString(R.string.recharge_dialog_content));
        setButton(BUTTON_POSITIVE, context.getString(R.string.recharge_dialog_sure), (dialog, which) -> RechargeDialogActivity.lunch(context));
        setButton(BUTTON_NEGATIVE, context.getString(R.string.recharge_dialog_cancel), (dialog, which) -> dismiss());
    }
}
