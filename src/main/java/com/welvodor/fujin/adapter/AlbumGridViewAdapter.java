/*
 * Shows picked image URIs, with a fixed add-picture tile in the first slot. Position 0 always
 * shows the add_pic drawable whatever URI is stored there, so the list needs a placeholder entry
 * at index 0. Every other position shows its URI directly.
 */
package com.welvodor.fujin.adapter;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvodor.fujin.R;

import java.util.ArrayList;
import java.util.List;

import ll.lib.util.GlideUtil;

/**
 *
 * 我的相册时  显示+图片框
 */
public class AlbumGridViewAdapter extends BaseRecyclerViewAdapter {
    private List<Uri> list = new ArrayList<>();
    private Context context;
    public AlbumGridViewAdapter(Context context, RecyclerView recyclerView, List<Uri> datas, int mItemLayoutId) {
        super(recyclerView, datas, mItemLayoutId);
        this.list = datas;
        this.context=context;
    }

    @Override
    public void convert(RecyclerHolder holder, Object item, int position, boolean isScrolling) {
        // At position 0 this URI is read but not displayed.
        Uri uri = list.get(position);
        ImageView image= (ImageView) holder.getView(R.id.album_item_img);
        if (position==0){
            GlideUtil.init(context).displayImage(R.drawable.add_pic,image);
        }else {
            image.setImageURI(uri);
        }
    }
}
