/*
 * Holds the recommendation grid inside the home list. setData wraps the users in a ChannelAdapter
 * on a GridViewInScrollView. Tapping a cell opens PersonalCenterActivity with that user's uid as
 * the "id" extra.
 */
package com.welvodor.fujin.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvodor.fujin.R;
import com.welvodor.fujin.activity.PersonalCenterActivity;
import com.welvodor.fujin.entity.User;
import ll.lib.view.GridViewInScrollView;

import java.util.List;

/**
 * 首页推荐
 */
class ChannelViewHolder extends RecyclerView.ViewHolder  {
    private Activity mContext;
    private GridViewInScrollView home_gv_channel;

    public ChannelViewHolder(Activity context, View view) {
        super(view);
        this.mContext = context;
        home_gv_channel = (GridViewInScrollView) view.findViewById(R.id.recommend_grid_view);
    }

    public void setData(final List<User> channel_info) {

        // A new adapter is created on every setData call.
        ChannelAdapter adapter = new ChannelAdapter(mContext,channel_info);
        home_gv_channel.setAdapter(adapter);
        home_gv_channel.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, PersonalCenterActivity.class);
                // The grid position indexes channel_info, the same list the adapter displays.
                intent.putExtra("id",channel_info.get(position).getUid());
                mContext.startActivity(intent);
            }
        });
    }

}
