/*
 * Sets only the job tag's name on each row, reading it by position from the list given to the
 * constructor. That list is the same object the base adapter holds, and the context argument is
 * not stored.
 */
package com.welvodor.fujin.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.welvodor.fujin.R;
import com.welvodor.fujin.entity.JobEntity;

import java.util.ArrayList;
import java.util.List;

public class TagRecyclerAdapter extends BaseRecyclerViewAdapter {

    private List<JobEntity> list = new ArrayList<>();

    public TagRecyclerAdapter(Context context, RecyclerView recyclerView, List<JobEntity> mData, int itemLayoutId) {
        super(recyclerView, mData, itemLayoutId);
       list = mData;
    }

    @Override
    public void convert(RecyclerHolder baseHolder, Object item, int position, boolean isScrolling) {
        baseHolder.setText(R.id.tag_item_name, list.get(position).getName());
    }

}
