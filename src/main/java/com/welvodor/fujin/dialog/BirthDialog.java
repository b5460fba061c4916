/*
 * Shows a bottom-anchored date picker with the DatePickerDialog theme and hands the chosen date to
 * a SureAndCancelListener as a year-month-day string. The layout set in init replaces the one
 * installed by the BottomDialog constructor, so the list view set up there is not part of this
 * dialog's content.
 */
package com.welvodor.fujin.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;

import com.welvodor.fujin.R;

import ll.lib.SureAndCancelListener;

public class BirthDialog extends BottomDialog {
    private SureAndCancelListener listener = null;

    public BirthDialog(Activity context, SureAndCancelListener listener) {
        super(context, R.style.DatePickerDialog);
        this.listener = listener;
        init();
    }

    private DatePicker datePicker;

    private void init() {

        setContentView(R.layout.dialog_birth);

        datePicker = (DatePicker) findViewById(R.id.birth_dialog_date_picker);

        int day = datePicker.getDayOfMonth();
        Button sure = (Button) findViewById(R.id.dialog_sure);
        Button cancel = (Button) findViewById(R.id.dialog_cancel);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String year = String.valueOf(datePicker.getYear());
                // DatePicker months are zero-based
                String month = String.valueOf(datePicker.getMonth() + 1);
                String day = String.valueOf(datePicker.getDayOfMonth());

                // Parts are not zero-padded: 5 March 1990 gives getMonth() 2, so the string is
                // "1990-3-5".
                String birth = year + "-" + month + "-" + day;

                listener.sure(birth);
                dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel dismisses before notifying the listener, the reverse of the order on the
                // sure path.
                dismiss();
                listener.cancel();

            }
        });
    }
}
