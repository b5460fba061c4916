/*
 * A progress dialog that only applies the BaseDialog style to the platform ProgressDialog.
 */
package com.welvodor.fujin.dialog;

import android.app.ProgressDialog;
import android.content.Context;

import com.welvodor.fujin.R;

public class LoadingDialog extends ProgressDialog {
    public LoadingDialog(Context context) {
        super(context, R.style.BaseDialog);
    }
}
