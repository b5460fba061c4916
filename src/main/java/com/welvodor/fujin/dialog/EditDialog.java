/*
 * Bottom dialog with one text field that passes non-blank, trimmed input to a
 * SureAndCancelListener; its layout replaces the one set by BottomDialog.
 */
package com.welvodor.fujin.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.welvodor.fujin.R;
import com.welvodor.fujin.utils.ToastUtil;

import ll.lib.SureAndCancelListener;

public class EditDialog extends BottomDialog {
    private SureAndCancelListener listener = null;

    public EditDialog(Activity context, SureAndCancelListener listener) {
        super(context);
        this.listener = listener;
        init();
    }

    private void init() {
        setContentView(R.layout.dialog_edit);
        Button cancel = (Button) findViewById(R.id.dialog_cancel);
        Button sure = (Button) findViewById(R.id.dialog_sure);
        final EditText editText = (EditText) findViewById(R.id.edit_dialog_edit);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the dialog and clears the field but does not call the listener.
                dismiss();
                editText.setText("");
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, tapping sure does nothing and the dialog stays open.
                if (listener != null) {
                    String mString = editText.getText().toString().trim();
                    // Input is trimmed first, so "  abc " is passed as "abc". Spaces alone show a
                    // toast and keep the dialog open. The text is not cleared after a successful
                    // sure.
                    if (TextUtils.isEmpty(mString) || mString.length() <= 0) {
                        ToastUtil.ShowMsg(getContext(), "内容为空");
                        return;
                    }
                    listener.sure(mString);
                    dismiss();
                }
            }
        });
    }
}
