/*
 * Shows a bottom popup whose three wheels pick a province, a city and a district, and passes the
 * chosen names to the Builder's listener on confirm. The constructor loads the whole place file
 * into a nested ordered map before it builds any wheel. It then wires each wheel's listener to
 * write its position field and refill the wheels after it, and confirm reads those same fields to
 * look up the names. Instances come only from Builder.
 */
package com.welvodor.fujin.picker;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welvodor.fujin.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ll.lib.picker.LoopView;

/**
 * Bottom popup with province, city and district wheels; each wheel starts over at its first
 * entry when the one before it changes. The places come from assets/city.txt, one city a line:
 * province, city, then its districts, separated by spaces.
 */
public class PickerPopWin extends PopupWindow {
    /**
     * Maps each province to its cities and each city to its district list; LinkedHashMap keeps
     * file order, so wheel positions follow the order of lines in the file.
     */
    private final Map<String, Map<String, List<String>>> places = new LinkedHashMap<>();
    private final List<String> provinces;
    private final LoopView cityView;
    private final LoopView districtView;
    private int provincePos;
    private int cityPos;
    private int districtPos;

    private PickerPopWin(Builder builder) {
        super(LayoutInflater.from(builder.context).inflate(R.layout.layout_picker, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        // This must run before provinces is built, because that line copies the province keys at
        // this point. With an empty file, provinces stays empty and the first showCities call
        // throws IndexOutOfBoundsException.
        readPlaces(builder.context);
        provinces = new ArrayList<>(places.keySet());
        View view = getContentView();
        TextView cancel = view.findViewById(R.id.btn_cancel);
        TextView confirm = view.findViewById(R.id.btn_confirm);
        cancel.setText(builder.textCancel);
        confirm.setText(builder.textConfirm);
        cancel.setTextSize(builder.btnTextSize);
        confirm.setTextSize(builder.btnTextSize);
        cancel.setTextColor(builder.colorCancel);
        confirm.setTextColor(builder.colorConfirm);
        cancel.setOnClickListener(v -> dismiss());
        confirm.setOnClickListener(v -> {
            dismiss();
            // The names come from the positions last written by the wheel listeners, so the result
            // matches what the wheels showed when confirm was tapped.
            String province = provinces.get(provincePos);
            String city = cities().get(cityPos);
            builder.listener.onTimePickCompleted(province, city, places.get(province).get(city).get(districtPos));
        });

        LoopView provinceView = view.findViewById(R.id.picker_province);
        cityView = view.findViewById(R.id.picker_city);
        // The district wheel is created here and not taken from the layout; it gets a copy of the
        // city wheel's layout params so it takes the same place in the row.
        districtView = new LoopView(builder.context);
        ((LinearLayout) view.findViewById(R.id.container_picker)).addView(districtView,
                new LinearLayout.LayoutParams((LinearLayout.LayoutParams) cityView.getLayoutParams()));
        for (LoopView loopView : Arrays.asList(provinceView, cityView, districtView)) {
            // Looping is off on all three wheels, so each one scrolls from its first entry to its
            // last without wrapping.
            loopView.setCanLoop(false);
            loopView.setTextSize(builder.viewTextSize);
        }
        provinceView.setDataList(provinces);
        provinceView.setLoopListener(item -> {
            provincePos = item;
            showCities();
        });
        cityView.setLoopListener(item -> {
            cityPos = item;
            showDistricts();
        });
        districtView.setLoopListener(item -> districtPos = item);
        // Fills the city and district wheels for province 0 before any scroll, so confirm returns
        // the first entries even if the user touches no wheel.
        showCities();
    }

    private void readPlaces(Context context) {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open("city.txt"), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Splits on runs of spaces after trimming, so the line "A B C D" gives province A,
                // city B and districts C and D. A line with fewer than two words throws
                // ArrayIndexOutOfBoundsException.
                String[] parts = line.trim().split(" +");
                Map<String, List<String>> cities = places.get(parts[0]);
                if (cities == null) {
                    cities = new LinkedHashMap<>();
                    places.put(parts[0], cities);
                }
                // A repeated city under the same province replaces its earlier district list, and
                // a line with only two words gives that city no districts.
                cities.put(parts[1], Arrays.asList(parts).subList(2, parts.length));
            }
        } catch (IOException e) {
            // Any read error, including a missing city.txt, becomes an unchecked exception thrown
            // from the constructor, so build() fails and no popup is shown.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Builds a fresh list from the current province's city keys on every call, so its indexes
     * follow file order.
     */
    private List<String> cities() {
        return new ArrayList<>(places.get(provinces.get(provincePos)).keySet());
    }

    private void showCities() {
        cityPos = 0;
        cityView.setInitPosition(0);
        cityView.setDataList(cities());
        showDistricts();
    }

    private void showDistricts() {
        districtPos = 0;
        districtView.setInitPosition(0);
        districtView.setDataList(places.get(provinces.get(provincePos)).get(cities().get(cityPos)));
    }

    public void showPopWin(Activity activity) {
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    public interface OnTimePickListener {
        void onTimePickCompleted(String province, String city, String area);
    }

    public static class Builder {
        private final Context context;
        private final OnTimePickListener listener;
        /**
         * These defaults apply when the matching setter isn't called; every setter returns this,
         * so calls can be chained before build().
         */
        private String textConfirm = "确定";
        private String textCancel = "取消";
        private int btnTextSize = 16;
        private int viewTextSize = 20;
        private int colorCancel = 0xFF999999;
        private int colorConfirm = 0xFF009900;

        public Builder(Context context, OnTimePickListener listener) {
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

        /** Wheel text size in sp. */
        public Builder viewTextSize(int viewTextSize) {
            this.viewTextSize = viewTextSize;
            return this;
        }

        public Builder colorCancel(int colorCancel) {
            this.colorCancel = colorCancel;
            return this;
        }

        public Builder colorConfirm(int colorConfirm) {
            this.colorConfirm = colorConfirm;
            return this;
        }

        public PickerPopWin build() {
            return new PickerPopWin(this);
        }
    }
}
