/*
 * Shows income entries as strings, one per row, each set as the text of the row's detail view.
 */
package com.welvodor.fujin.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.welvodor.fujin.R;

import java.util.ArrayList;
import java.util.List;

public class IncomeRecyclerAdapter extends BaseRecyclerViewAdapter {

    /**
     * Points at the constructor's list, which is also handed to the superclass.
     */
    private List<String> list = new ArrayList<>();
    private Context context;

    public IncomeRecyclerAdapter(Context context, RecyclerView recyclerView, List<String> data, int layoutRes) {
        super(recyclerView, data, layoutRes);
        this.context = context;
        this.list = data;
    }

    @Override
    public void convert(RecyclerHolder holder, Object item, int position, boolean isScrolling) {
        // The string is shown exactly as stored, with no formatting here.
        holder.setText(R.id.income_item_detail, list.get(position));
    }
}
