/*
 * Builder gathers the options; the constructor inflates the layout, styles the buttons and sets up
 * three LoopViews from the starting date. Wheel positions are offsets: yearPos counts from
 * minYear, and monthPos and dayPos are zero-based. Each wheel's listener updates its offset. A
 * change of year or month calls showDays, which rebuilds the day list and clamps the day.
 */
package ll.lib.picker.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import ll.lib.R;
import ll.lib.picker.LoopView;

/**
 * Bottom popup with year, month and day wheels. The day wheel follows the month and year
 * picked (28 to 31 days); confirm reports the date and its "yyyy-MM-dd" text.
 */
public class DatePickerPopWin extends PopupWindow {
    private final int minYear;
    private final OnDatePickedListener listener;
    private final LoopView dayView;
    private int yearPos;
    private int monthPos;
    private int dayPos;

    private DatePickerPopWin(Builder builder) {
        // A focusable popup as wide as its parent and as tall as its content.
        super(LayoutInflater.from(builder.context).inflate(R.layout.layout_date_picker, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // With a background set and outside touch on, a tap outside the popup dismisses it.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        minYear = builder.minYear;
        listener = builder.listener;
        View view = getContentView();
        Button cancel = view.findViewById(R.id.btn_cancel);
        Button confirm = view.findViewById(R.id.btn_confirm);
        cancel.setText(builder.textCancel);
        confirm.setText(builder.textConfirm);
        cancel.setTextSize(builder.btnTextSize);
        confirm.setTextSize(builder.btnTextSize);
        cancel.setOnClickListener(v -> dismiss());
        confirm.setOnClickListener(v -> {
            dismiss();
            // Offsets turn back into a date; e.g. minYear 1900, yearPos 101, monthPos 2 and dayPos
            // 6 give 2001, 3, 7 and "2001-03-07".
            int year = minYear + yearPos;
            listener.onDatePickCompleted(year, monthPos + 1, dayPos + 1,
                    String.format(Locale.US, "%d-%02d-%02d", year, monthPos + 1, dayPos + 1));
        });

        String[] chosen = builder.dateChose.split("-");
        // The year is capped at maxYear and floored at minYear; e.g. "2030-05-09" with years 1900
        // to 2024 gives yearPos 124. Month and day are taken as written, and a text that is not
        // three numbers joined by dashes throws.
        yearPos = Math.max(0, Math.min(Integer.parseInt(chosen[0]), builder.maxYear) - minYear);
        monthPos = Integer.parseInt(chosen[1]) - 1;
        dayPos = Integer.parseInt(chosen[2]) - 1;
        LoopView yearView = view.findViewById(R.id.picker_year);
        LoopView monthView = view.findViewById(R.id.picker_month);
        dayView = view.findViewById(R.id.picker_day);
        // Only the year wheel stops at its ends; month and day keep LoopView's default looping.
        yearView.setCanLoop(false);
        // Set before setDataList, which is where LoopView reads the init position.
        yearView.setInitPosition(yearPos);
        yearView.setDataList(numbers(minYear, builder.maxYear, "%d年"));
        yearView.setLoopListener(item -> {
            yearPos = item;
            showDays();
        });
        monthView.setInitPosition(monthPos);
        monthView.setDataList(numbers(1, 12, "%d月"));
        monthView.setLoopListener(item -> {
            monthPos = item;
            showDays();
        });
        // Only records the index; the day list is rebuilt solely by showDays.
        dayView.setLoopListener(item -> dayPos = item);
        showDays();
    }

    private void showDays() {
        int days = getDaysOfMonth(minYear + yearPos, monthPos + 1);
        // Keeps the day inside the new month; e.g. the 31st (dayPos 30) moved to February 2023
        // becomes the 28th.
        dayPos = Math.min(dayPos, days - 1);
        dayView.setInitPosition(dayPos);
        dayView.setDataList(numbers(1, days, "%d日"));
    }

    static int getDaysOfMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // Clearing drops the current time fields so that only the date set next counts; Calendar
        // months are zero-based, hence month - 1.
        calendar.clear();
        calendar.set(year, month - 1, 1);
        // Gives 28 to 31, e.g. 29 for February 2024.
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private static List<String> numbers(int from, int to, String format) {
        List<String> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            // Locale.US keeps ASCII digits whatever the device language.
            list.add(String.format(Locale.US, format, i));
        }
        return list;
    }

    public void showPopWin(Activity activity) {
        // Anchored to the activity's decor view, so the popup sits at the bottom of the window.
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    public interface OnDatePickedListener {
        void onDatePickCompleted(int year, int month, int day, String dateDesc);
    }

    public static class Builder {
        private final Context context;
        private final OnDatePickedListener listener;
        private String textConfirm = "确定";
        private String textCancel = "取消";
        private int btnTextSize = 16;
        private int minYear = 1900;
        /**
         * Defaults span 1900 to the current year, starting on today's date, which %tF writes as
         * yyyy-MM-dd.
         */
        private int maxYear = Calendar.getInstance().get(Calendar.YEAR);
        private String dateChose = String.format(Locale.US, "%tF", Calendar.getInstance());

        public Builder(Context context, OnDatePickedListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder textConfirm(String textConfirm) {
            this.textConfirm = textConfirm;
            return this;
        }

        public Builder textCancel(String textCancel) {
            this.textCancel = textCancel;
            return this;
        }

        /** Button text size in sp. */
        public Builder btnTextSize(int btnTextSize) {
            this.btnTextSize = btnTextSize;
            return this;
        }

        public Builder minYear(int minYear) {
            this.minYear = minYear;
            return this;
        }

        public Builder maxYear(int maxYear) {
            this.maxYear = maxYear;
            return this;
        }

        /** The date shown first, "yyyy-MM-dd". */
        public Builder dateChose(String dateChose) {
            this.dateChose = dateChose;
            return this;
        }

        public DatePickerPopWin build() {
            return new DatePickerPopWin(this);
        }
    }
}
