/*
 * Fills a grid with users, where each cell shows a round avatar, a nickname, an introduction and a
 * state icon. Inflated cells are reused through a ViewHolder kept in each view's tag.
 */
package com.welvodor.fujin.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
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

public class HotGridAdapter extends BaseAdapter {

    private List<User> list;
    private Context context;

    public HotGridAdapter(Context context, List<User> list) {

        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list gives zero cells.
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        // A cell's first bind inflates the layout and caches its four child views, and later binds
        // read them from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.list_recycler_item, null);
            holder.face = (ImageView) convertView.findViewById(R.id.list_recycler_item_face);
            holder.nickname = (TextView) convertView.findViewById(R.id.list_recycler_item_name);
            holder.sign = (TextView) convertView.findViewById(R.id.list_recycler_item_sign);
            holder.state = (ImageView) convertView.findViewById(R.id.list_recycler_item_state);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // An empty address loads nothing, so the reused row's old image is cleared first.
        Glide.with(context).clear(holder.face);
        GlideUtil.init(context).displayRoundImage(list.get(position).getFace_url(), holder.face);
        // Blank texts are set to "" rather than skipped, so a recycled cell does not keep the
        // previous user's nickname or introduction.
        if (!TextUtils.isEmpty(list.get(position).getNickname())) {
            holder.nickname.setText(list.get(position).getNickname());
        } else {
            holder.nickname.setText("");
        }
        if (!TextUtils.isEmpty(list.get(position).getIntroduction())) {
            holder.sign.setText(list.get(position).getIntroduction());
        } else {
            holder.sign.setText("");
        }
        // Util.getStateBg maps the state to a drawable id. The icon is set on every bind, so
        // recycled cells are updated too.
        holder.state.setImageResource(Util.getStateBg(list.get(position).getState()));

        return convertView;
    }

    /**
     * Caches a cell's child views and is created once per inflated cell.
     */
    private class ViewHolder {
        ImageView face;
        TextView nickname;
        TextView sign;
        ImageView state;
    }
}
