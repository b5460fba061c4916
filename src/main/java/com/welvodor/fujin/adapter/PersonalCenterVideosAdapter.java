/*
 * Shows each VideoEntity's photo in a RecyclerView cell, taking the entity by position from the
 * list also given to BaseRecyclerViewAdapter. convert checks whether the video is free and, if
 * not, whether it belongs to the user held by MySelfInfo. Every one of these branches makes the
 * same displayImage call with the photo URL.
 */
package com.welvodor.fujin.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvodor.fujin.R;
import com.welvodor.fujin.entity.VideoEntity;

import java.util.ArrayList;
import java.util.List;

import ll.lib.live.MySelfInfo;
import ll.lib.util.GlideUtil;

public class PersonalCenterVideosAdapter extends BaseRecyclerViewAdapter{

    private List<VideoEntity> list = new ArrayList<>();
    private Context context;

    public PersonalCenterVideosAdapter(Context context, RecyclerView recyclerView, List<VideoEntity> datas, int layoutId) {
        super(recyclerView, datas, layoutId);
        // Keeps the application context, not the given one, so this adapter holds no reference to
        // an Activity.
        this.context = context.getApplicationContext();
        this.list = datas;
    }

    @Override
    public void convert(RecyclerHolder holder, Object item, int position, boolean isScrolling) {
        ImageView imageView = (ImageView) holder.getView(R.id.personal_center_videos_item_img);
        // is_free is compared as the string "1"; a null value goes to the else branch.
        if(list.get(position).getIs_free() !=null && list.get(position).getIs_free().equals("1")){
            GlideUtil.displayImage(context,list.get(position).getPhoto_url(),imageView);
        }else{
            // A video that is not free is checked against the current user's id.
            if (list.get(position).getUser_id().equals(MySelfInfo.getInstance().getId())) {
                GlideUtil.displayImage(context,list.get(position).getPhoto_url(),imageView);
            }else{
                GlideUtil.displayImage(context,list.get(position).getPhoto_url(),imageView);
            }
        }
    }
}
