/*
 * Binds visitor records: each row shows a round avatar, a nickname, and a last visit time
 * formatted by TimeUtil with the df3 format.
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

public class VisitorRecordLookMeAdapter extends BaseRecyclerViewAdapter {
    /**
     * This is the caller's list, shared with the base adapter and indexed by row position.
     */
    private List<VisitorRecordResponse.ResultBean.LookMeListBean> lookMeList;
    Context context;
    public VisitorRecordLookMeAdapter(Context cont, RecyclerView recyclerView,
                                      List<VisitorRecordResponse.ResultBean.LookMeListBean> mData, int itemLayoutId) {
        super(recyclerView, mData, itemLayoutId);
        context = cont;
        lookMeList =mData;
    }

    @Override
    public void convert(RecyclerHolder baseHolder, Object item, int position, boolean isScrolling) {
        ImageView img = baseHolder.getView(R.id.visitor_record_item_face);
        // An empty address loads nothing, so the reused row's old image is cleared first.
        Glide.with(context).clear(img);
        GlideUtil.init(context).displayRoundImage(lookMeList.get(position).getFace_url(),img);
        // The nickname is set as returned, without a fallback for null or empty.
        baseHolder.setText(R.id.visitor_record_item_name,lookMeList.get(position).getNickname());
        // The last visit time is passed unchanged to parseLongToString, so its unit must be the
        // one TimeUtil expects.
        baseHolder.setText(R.id.visitor_record_item_time,
                TimeUtil.parseLongToString(TimeUtil.df3,lookMeList.get(position).getLastVisitorTime()));

    }
}
