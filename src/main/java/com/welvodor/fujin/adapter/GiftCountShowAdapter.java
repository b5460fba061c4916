/*
 * Lists gifts with their counts from a fastjson JSONArray. Each bind converts the element at its
 * position to a GiftMsgItem and shows its round image, its name and its count after an "x".
 */
package com.welvodor.fujin.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.welvodor.fujin.R;
import com.welvodor.fujin.entity.GiftMsgItem;

import ll.lib.util.GlideUtil;

public class GiftCountShowAdapter extends BaseRecyclerViewAdapter {

    /**
     * Kept as the raw JSON array, so each bind converts its element again.
     */
    private JSONArray list;
    private Context context;

    public GiftCountShowAdapter(Context context, RecyclerView recyclerView, JSONArray data, int layoutRes) {
        super(recyclerView, data, layoutRes);
        this.context = context;
        this.list = data;
    }

    @Override
    public void convert(RecyclerHolder holder, Object item, int position, boolean isScrolling) {

        ImageView giftImage = holder.getView(R.id.gift_count_show_item_image);
        // getObject maps the element's fields onto a new GiftMsgItem.
        GiftMsgItem giftMsgItem = list.getObject(position, GiftMsgItem.class);
        GlideUtil.init(context).displayRoundImage(giftMsgItem.getImg_url(), giftImage);
        holder.setText(R.id.gift_count_show_item_name, giftMsgItem.getName());
        // A count of 3 is shown as "x3".
        holder.setText(R.id.gift_count_show_item_count, "x" + giftMsgItem.getCount());
    }
}
