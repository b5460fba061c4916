/*
 * Binds each GiftListEntity to a RecyclerView cell with a round image, a name and a price text,
 * reading the entity by position from the same list given to BaseRecyclerViewAdapter.
 */
package com.welvodor.fujin.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvodor.fujin.R;
import com.welvodor.fujin.dialog.gift.GiftListEntity;

import java.util.ArrayList;
import java.util.List;

import ll.lib.util.GlideUtil;

public class RewardRecyclerAdapter extends BaseRecyclerViewAdapter{

    /**
     * The constructor replaces this empty list with the caller's list, the same object the base
     * class receives.
     */
    private List<GiftListEntity> list = new ArrayList<>();
    private Context context;

    public RewardRecyclerAdapter(Context context, RecyclerView recyclerView, List<GiftListEntity> datas, int layoutId) {
        super(recyclerView, datas, layoutId);
        this.context = context;
        this.list = datas;
    }

    @Override
    public void convert(RecyclerHolder holder, Object item, int position, boolean isScrolling) {
        ImageView imageView = (ImageView)holder.getView(R.id.reward_item_image);
        GlideUtil.init(context).displayRoundImage(list.get(position).getImg_url(),imageView);
        holder.setText(R.id.reward_item_name,list.get(position).getName());
        // The price string is shown exactly as the entity returns it, with no unit or formatting
        // added.
        holder.setText(R.id.reward_item_price,list.get(position).getPrice());
    }
}
