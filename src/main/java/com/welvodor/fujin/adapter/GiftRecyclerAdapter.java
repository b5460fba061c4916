/*
 * Binds gift entries to rows, reading each by position from the constructor's list and showing the
 * gift's name and image.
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

public class GiftRecyclerAdapter extends BaseRecyclerViewAdapter {

    /**
     * The initial empty list is replaced by the constructor's list before any bind.
     */
    private List<GiftListEntity> list = new ArrayList<>();
    private Context context;

    public GiftRecyclerAdapter(Context context, RecyclerView recyclerView, List<GiftListEntity> data, int layoutRes) {
        super(recyclerView, data, layoutRes);
        this.context = context;
        this.list = data;
    }

    @Override
    public void convert(RecyclerHolder holder, Object item, int position, boolean isScrolling) {

        holder.setText(R.id.gift_item_name, list.get(position).getName());
        ImageView giftImage = holder.getView(R.id.gift_item_image);
        // Gift images go through displayImage rather than the round variant.
        GlideUtil.init(context).displayImage(list.get(position).getImg_url(), giftImage);
    }
}
