/*
 * Binds each User to a RecyclerView row showing an avatar, a name, an introduction line and a
 * state icon, using the holder and layout supplied by BaseRecyclerViewAdapter. convert runs once
 * per bound row. It looks up the user by position in the list kept here and writes every field on
 * each bind, so a reused row shows no leftover content.
 */
package com.welvodor.fujin.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.welvodor.fujin.R;
import com.welvodor.fujin.entity.User;
import com.welvodor.fujin.utils.Util;

import java.util.ArrayList;
import java.util.List;

import ll.lib.util.GlideUtil;

public class ListRecyclerAdapter extends BaseRecyclerViewAdapter{
    /**
     * The constructor replaces this empty list with the same list object it passes to the base
     * class.
     */
    private List<User> list = new ArrayList<>();
    private Context context;

    public ListRecyclerAdapter(Context context, RecyclerView recyclerView, List<User> datas, int layoutId) {
        super(recyclerView, datas, layoutId);
        this.context = context;
        this.list = datas;
    }

    @Override
    public void convert(RecyclerHolder holder, Object item, int position, boolean isScrolling) {
        ImageView face = ((ImageView) holder.getView(R.id.list_recycler_item_face));
        // Row data is read by position from the list given to the constructor, not from item.
        // An empty address loads nothing, so the reused row's old image is cleared first.
        Glide.with(context).clear(face);
        GlideUtil.init(context).displayRoundImage(list.get(position).getFace_url(),face);
        TextView sign = ((TextView) holder.getView(R.id.list_recycler_item_sign));
        ImageView vip_flag = ((ImageView) holder.getView(R.id.iv_vip_flag));
        // Both text fields are always written, with an empty string as the fallback, because
        // holders are reused and would otherwise keep the previous user's text.
        if (!TextUtils.isEmpty(list.get(position).getNickname())) {
            holder.setText(R.id.list_recycler_item_name, list.get(position).getNickname());
        }else {
            holder.setText(R.id.list_recycler_item_name, "");
        }
        if (!TextUtils.isEmpty(list.get(position).getIntroduction())) {
            holder.setText(R.id.list_recycler_item_sign, list.get(position).getIntroduction());
        }else {
            holder.setText(R.id.list_recycler_item_sign, "");
        }

        ((ImageView) holder.getView(R.id.list_recycler_item_state)).setImageResource(Util.getStateBg(list.get(position).getState()));


    }
}
