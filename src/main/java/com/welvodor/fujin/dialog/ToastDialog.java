/*
 * Confirm dialog with a message and sure and cancel buttons; touching outside does not close it.
 * Each button first notifies the optional listener, then dismisses. Setters change the message and
 * button labels, or hide one of the buttons.
 */
package com.welvodor.fujin.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.welvodor.fujin.R;

public class ToastDialog extends Dialog {

    Button cancel,sure;
    TextView messageTextView;

    public ToastDialog(Context context) {
        super(context, R.style.dialog);
        initView();
    }

    private void initView(){
        setContentView(R.layout.exit_dialog);
        setTitle("提示");
        this.setCanceledOnTouchOutside(false);
        messageTextView = findViewById(R.id.message);
        sure = findViewById(R.id.btn_exit_ok);
        cancel = findViewById(R.id.btn_exit_cancel);
        // These labels replace the layout's own; setSureText and setCancelText change them later.
        sure.setText("确定");
        cancel.setText("取消");
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.sure();
                }
                dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.cancel();
                }
                dismiss();
            }
        });
    }

    public void setContent(String content){
        messageTextView.setText(content);
    }

    /**
     * Optional; when it is null the buttons only close the dialog. This nested interface shadows
     * the OnClickListener member type that Dialog inherits from DialogInterface, so a bare
     * OnClickListener here means this one.
     */
    OnClickListener listener;
    public void setOnClickListener(OnClickListener listener){
        this.listener = listener;
    }
    public interface OnClickListener{
        void sure();
        void cancel();
    }

    /**
     * Each helper sets both buttons, so calling one after the other fully switches which button is
     * shown.
     */
    public void onlyHaveCancel(){
        cancel.setVisibility(View.VISIBLE);
        sure.setVisibility(View.GONE);
    }

    public void onlyHaveSure(){
        cancel.setVisibility(View.GONE);
        sure.setVisibility(View.VISIBLE);
    }

    public void setSureText(String text){
        sure.setText(text);
    }

    public void setCancelText(String text){
        cancel.setText(text);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
