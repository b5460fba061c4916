// Stand-in for the XPopup library (com.lxj.xpopup.impl): a title, a message and cancel/confirm
// buttons (cancel may be hidden); each button closes the popup and calls its listener.
package com.lxj.xpopup.impl;

import android.app.AlertDialog;
import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

public class ConfirmPopupView extends BasePopupView {

    public ConfirmPopupView(Context context, CharSequence title, CharSequence content, CharSequence cancelText,
                            CharSequence confirmText, OnConfirmListener confirmListener,
                            OnCancelListener cancelListener, boolean hideCancel) {
        super(build(context, title, content, cancelText, confirmText, confirmListener, cancelListener, hideCancel));
    }

    private static AlertDialog build(Context context, CharSequence title, CharSequence content, CharSequence cancelText,
                                     CharSequence confirmText, OnConfirmListener confirmListener,
                                     OnCancelListener cancelListener, boolean hideCancel) {
        // A platform AlertDialog replaces XPopup's own confirm layout. Its buttons therefore look
        // like system dialog buttons, and each one closes the dialog by itself after its listener
        // runs.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(content)
                .setPositiveButton(confirmText == null ? "确定" : confirmText, (d, which) -> {
                    if (confirmListener != null) {
                        confirmListener.onConfirm();
                    }
                });
        if (!hideCancel) {
            builder.setNegativeButton(cancelText == null ? "取消" : cancelText, (d, which) -> {
                if (cancelListener != null) {
                    cancelListener.onCancel();
                }
            });
        }
        return builder.create();
    }
}
