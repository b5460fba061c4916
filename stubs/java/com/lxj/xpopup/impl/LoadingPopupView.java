// Stand-in for the XPopup library (com.lxj.xpopup.impl): a spinner with a line of text.
package com.lxj.xpopup.impl;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lxj.xpopup.core.BasePopupView;

public class LoadingPopupView extends BasePopupView {
    private final TextView titleView;

    /**
     * A platform ProgressBar and TextView in a plain Dialog replace XPopup's own loading layout.
     */
    public LoadingPopupView(Context context, CharSequence title) {
        super(new Dialog(context));
        LinearLayout content = new LinearLayout(context);
        content.setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        content.setPadding(pad, pad, pad, pad);
        content.addView(new ProgressBar(context));
        titleView = new TextView(context);
        titleView.setPadding(pad, 0, 0, 0);
        content.addView(titleView);
        setTitle(title);
        dialog.setContentView(content);
    }

    public CharSequence getTitle() {
        return titleView.getText();
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }
}
