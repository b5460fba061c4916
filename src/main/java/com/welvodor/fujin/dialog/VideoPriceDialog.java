/*
 * Price picker dialog. A PickView lists the given strings, and the last selected index is kept in
 * position. The sure button passes that index and its string to the listener, then closes. Tapping
 * the root or cancel closes without reporting anything.
 */
package com.welvodor.fujin.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.welvodor.fujin.R;
import com.welvodor.fujin.view.PickView;

import java.util.List;

import ll.lib.base.BaseDialog;

public class VideoPriceDialog extends BaseDialog {

    private List<String> list;
    /**
     * Starts at 0, so confirming without scrolling reports index 0 and list.get(0).
     */
    private int position;
    private SureListener sureListener;

    public VideoPriceDialog(Activity activity,List<String> list) {
        super(activity);
        this.list = list;
        init();
    }

    private void init(){
        setContentView(R.layout.dialog_video_price);
        getWindow().setLayout(getWidth(), getHeight());
        LinearLayout videoPriceRoot = findViewById(R.id.video_price_root);
        videoPriceRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        PickView pickView = findViewById(R.id.video_price_pick);
        pickView.setData(list);
        pickView.setOnSelectListener(new PickView.onSelectListener() {
            @Override
            public void onSelect(String text, int index) {
                // The text passed in is ignored; on confirm the price is read again from list by
                // index, so list must match what PickView shows.
                position = index;
            }
        });
        Button cancel = findViewById(R.id.video_price_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        Button sure = findViewById(R.id.video_price_sure);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the button only closes the dialog.
                if (sureListener != null)
                    sureListener.sure(position,list.get(position));
                dismiss();
            }
        });
    }

    public void setSureListener(SureListener sureListener) {
        this.sureListener = sureListener;
    }

    public interface SureListener{
        void sure(int position,String price);
    }
}
