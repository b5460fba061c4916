/*
 * ListView-style adapter for the recommendation grid, with one user per cell. getView inflates
 * list_recycler_item only when no recycled view is supplied, and caches the four child views in a
 * ViewHolder stored as the view's tag. It then fills the avatar, nickname, introduction and state
 * icon from the user at that position. getItemId returns 0 for every position.
 */
package com.welvodor.fujin.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.welvodor.fujin.R;
import com.welvodor.fujin.entity.User;
import com.welvodor.fujin.utils.Util;

import java.util.List;

import ll.lib.util.GlideUtil;

/**
 * 首页推荐
 */
class ChannelAdapter extends BaseAdapter {
    private Context mContext;
    private List<User> list;

    public ChannelAdapter(Context context, List<User> list) {
        this.mContext = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled convertView already carries its ViewHolder tag, so findViewById runs only
        // once per inflated view.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext,
                    R.layout.list_recycler_item, null);
            holder.face = (ImageView) convertView.findViewById(R.id.list_recycler_item_face);
            holder.nickname = (TextView) convertView.findViewById(R.id.list_recycler_item_name);
            holder.introduction = (TextView) convertView.findViewById(R.id.list_recycler_item_sign);
            holder.state = (ImageView) convertView.findViewById(R.id.list_recycler_item_state);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // An empty address loads nothing, so the reused row's old image is cleared first.
        Glide.with(mContext).clear(holder.face);
        GlideUtil.init(mContext).displayRoundImage(list.get(position).getFace_url(), holder.face);
        // Null or empty text is replaced with an empty string, so a recycled cell never keeps the
        // previous user's nickname.
        if (!TextUtils.isEmpty(list.get(position).getNickname())) {
            holder.nickname.setText(list.get(position).getNickname());
        } else {
            holder.nickname.setText("");
        }
        // Same clearing rule for the introduction line.
        if (!TextUtils.isEmpty(list.get(position).getIntroduction())) {
            holder.introduction.setText(list.get(position).getIntroduction());
        } else {
            holder.introduction.setText("");
        }
        ImageView state = holder.state;
        // Util.getStateBg maps the user's state value to the icon resource.
        state.setImageResource(Util.getStateBg(list.get(position).getState()));
        return convertView;
    }

    /**
     * ViewHolder减少findViewById次数，提高ListView效率
     */
    private static class ViewHolder {
        ImageView face;
        TextView nickname;
        TextView introduction;
        ImageView state;
    }
}
