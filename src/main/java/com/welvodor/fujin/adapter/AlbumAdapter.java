/*
 * Shows a JSON array of image addresses, loading the string at each position into the row's image
 * view through GlideUtil.
 */
package com.welvodor.fujin.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.welvodor.fujin.R;

import ll.lib.util.GlideUtil;

/**
 *
 * 相册
 */
public class AlbumAdapter extends BaseRecyclerViewAdapter {
    private JSONArray list;
    private Context context;
    public AlbumAdapter(Context context,RecyclerView recyclerView, JSONArray datas, int mItemLayoutId) {
        super(recyclerView, datas, mItemLayoutId);
        this.list = datas;
        this.context=context;
    }

    @Override
    public void convert(RecyclerHolder holder, Object item, int position, boolean isScrolling) {
        ImageView image= (ImageView) holder.getView(R.id.album_recycler_item_img);
        // The same array is given to the base class as its data list, so the row position lines up
        // with the array index.
        GlideUtil.init(context).displayImage(list.getString(position),image);
    }
}
