/*
 * Shows each GiftMsgItem as a round image in a RecyclerView cell, reading the item by position
 * from the same list passed to BaseRecyclerViewAdapter.
 */
package com.welvodor.fujin.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvodor.fujin.R;
import com.welvodor.fujin.entity.GiftMsgItem;

import java.util.List;

import ll.lib.util.GlideUtil;

public class PersonalRewardAdapter extends BaseRecyclerViewAdapter {
    private List<GiftMsgItem> list;
    private Context context;
    public PersonalRewardAdapter(Context context,RecyclerView recyclerView, List<GiftMsgItem> datas, int layoutId) {
        super(recyclerView, datas, layoutId);
        this.context = context;
        this.list = datas;
    }

    @Override
    public void convert(RecyclerHolder holder, Object item, int position, boolean isScrolling) {
        ImageView imageView = (ImageView)holder.getView(R.id.personal_reward_image);
        // Calls the static displayRoundImage that takes the context directly.
        GlideUtil.displayRoundImage(context,list.get(position).getImg_url(),imageView);
    }
}
