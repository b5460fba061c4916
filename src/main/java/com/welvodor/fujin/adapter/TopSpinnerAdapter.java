package com.welvodor.fujin.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.welvodor.fujin.R;

import java.util.List;

/**
 * Ranking period spinner (day, week, month), white text for the black popup.
 */
public class TopSpinnerAdapter extends ArrayAdapter<String> {

    public TopSpinnerAdapter(Context context, List<String> items) {
        super(context, R.layout.item_top_spinner, items);
    }
}
