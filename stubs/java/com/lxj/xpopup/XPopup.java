// Stand-in for the XPopup library (com.lxj.xpopup): builds loading and confirm popups on plain
// Dialogs. By default a back press or a tap outside closes them.
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

public class XPopup {

    /**
     * The two dismiss flags become the platform Dialog's cancelable and cancel-on-touch-outside
     * settings. XPopup's many other builder options are not offered here.
     */
    public static class Builder {
        private final Context context;
        private boolean dismissOnTouchOutside = true;
        private boolean dismissOnBackPressed = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder dismissOnTouchOutside(Boolean dismiss) {
            dismissOnTouchOutside = dismiss;
            return this;
        }

        public Builder dismissOnBackPressed(Boolean dismiss) {
            dismissOnBackPressed = dismiss;
            return this;
        }

        public LoadingPopupView asLoading(CharSequence title) {
            LoadingPopupView popup = new LoadingPopupView(context, title);
            popup.setDismissRules(dismissOnTouchOutside, dismissOnBackPressed);
            return popup;
        }

        public ConfirmPopupView asConfirm(CharSequence title, CharSequence content, CharSequence cancelText,
                                          CharSequence confirmText, OnConfirmListener confirmListener,
                                          OnCancelListener cancelListener, boolean hideCancel) {
            ConfirmPopupView popup = new ConfirmPopupView(context, title, content, cancelText, confirmText,
                    confirmListener, cancelListener, hideCancel);
            popup.setDismissRules(dismissOnTouchOutside, dismissOnBackPressed);
            return popup;
        }
    }
}
