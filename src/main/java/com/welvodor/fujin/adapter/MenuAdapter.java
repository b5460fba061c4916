/*
 * Shows each MenuItem's content in one text view per RecyclerView row, using the holder provided
 * by BaseRecyclerViewAdapter.
 */
package com.welvodor.fujin.adapter;

import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.welvodor.fujin.R;
import com.welvodor.fujin.entity.MenuItem;

import java.util.List;

public class MenuAdapter extends BaseRecyclerViewAdapter {

    /**
     * Same list object as the one given to the base class; convert reads it by position instead of
     * using the item argument.
     */
    private List<MenuItem> datas;

    public MenuAdapter(RecyclerView recyclerView, List<MenuItem> datas, int layoutId) {
        super(recyclerView, datas, layoutId);
        this.datas = datas;
    }

    @Override
    public void convert(RecyclerHolder holder, Object item, final int position, boolean isScrolling) {
        // Empty content clears the text view.
        if(!TextUtils.isEmpty(datas.get(position).getContent())) {
            holder.setText(R.id.menu_item_text, datas.get(position).getContent());
        } else {
            holder.setText(R.id.menu_item_text, "");
        }
    }
}
