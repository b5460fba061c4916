/*
 * Binds each row of a recycler list to one visitor record, showing a rounded face image, a
 * nickname and a formatted last-visit time. The list goes to the base adapter and is also kept
 * here. convert reads the row's record from that kept list by position and leaves its data
 * argument unused.
 */
package com.welvodor.fujin.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.welvodor.fujin.R;
import com.welvodor.fujin.response.VisitorRecordResponse;
import com.welvodor.fujin.utils.TimeUtil;

import java.util.List;

import ll.lib.util.GlideUtil;

public class VisitorRecordMeLookAdapter extends BaseRecyclerViewAdapter {

    /**
     * The same list reference given to the base constructor, so the positions passed to convert
     * index it directly.
     */
    private List<VisitorRecordResponse.ResultBean.MeLookListBean> meLookList;
    Context context;

    public VisitorRecordMeLookAdapter(Context context, RecyclerView recyclerView, List<VisitorRecordResponse.ResultBean.MeLookListBean> meLookList, int layoutResId) {
        super(recyclerView, meLookList, layoutResId);
        this.context = context;
        this.meLookList = meLookList;
    }

    @Override
    public void convert(RecyclerHolder holder, Object data, int position, boolean isScrolling) {
        ImageView imageView = (ImageView) holder.getView(R.id.visitor_record_item_face);
        // An empty address loads nothing, so the reused row's old image is cleared first.
        Glide.with(context).clear(imageView);
        GlideUtil.init(context).displayRoundImage(meLookList.get(position).getFace_url(),imageView);
        holder.setText(R.id.visitor_record_item_name, meLookList.get(position).getNickname());
        holder.setText(R.id.visitor_record_item_time, TimeUtil.parseLongToString(TimeUtil.df3, meLookList.get(position).getLastVisitorTime()));
    }

}
