// Stand-in for the XPopup library (com.lxj.xpopup.core): a popup, shown as a plain Dialog.
package com.lxj.xpopup.core;

import android.app.Dialog;

public class BasePopupView {
    protected final Dialog dialog;

    protected BasePopupView(Dialog dialog) {
        this.dialog = dialog;
    }

    /** Back and outside taps close the popup only where allowed. */
    public void setDismissRules(boolean onTouchOutside, boolean onBackPressed) {
        dialog.setCancelable(onBackPressed);
        dialog.setCanceledOnTouchOutside(onTouchOutside);
    }

    public BasePopupView show() {
        dialog.show();
        return this;
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShow() {
        return dialog.isShowing();
    }
}
