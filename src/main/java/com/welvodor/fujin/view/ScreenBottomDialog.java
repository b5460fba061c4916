/*
 * Reuses ScreenCenterDialog's setup, then moves the window to the bottom of the screen.
 */
package com.welvodor.fujin.view;

import android.content.Context;
import android.view.Gravity;

import com.welvodor.fujin.dialog.ScreenCenterDialog;

/**
 * ScreenCenterDialog kept at the bottom of the screen.
 */
public class ScreenBottomDialog extends ScreenCenterDialog {

    public ScreenBottomDialog(Context context) {
        super(context);
    }

    @Override
    public void initView(int resId) {
        super.initView(resId);
        // Gravity is set after super.initView, so it holds once the parent's setup has run;
        // without a window nothing changes.
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM);
        }
    }
}
