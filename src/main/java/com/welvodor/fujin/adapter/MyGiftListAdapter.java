/*
 * Builds one list row per User showing the avatar, the nickname and how many gifts that user sent.
 * getView inflates a new row on every call and ignores convertView. A missing nickname or gift
 * count therefore keeps the layout's default text rather than a previous row's value.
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

import com.welvodor.fujin.R;
import com.welvodor.fujin.entity.User;

import java.util.List;

import ll.lib.util.GlideUtil;

public class MyGiftListAdapter extends BaseAdapter {

    private List<User> list;
    private Context context;

    public MyGiftListAdapter(Context context,List<User> list){
            this.list = list;
            this.context = context;
    }

    @Override
    public int getCount() {
        return list != null? list.size():0;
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
            View view =LayoutInflater.from(context).inflate(R.layout.my_gift_item,null);
            ImageView userFace = (ImageView) view.findViewById(R.id.my_gift_face);
            // The user is read by position from the list given to the constructor.
            GlideUtil.init(context).displayRoundImage(list.get(position).getFace_url(),userFace);
            TextView userName = (TextView) view.findViewById(R.id.my_gift_name);
            if (!TextUtils.isEmpty(list.get(position).getNickname())) {
                userName.setText(list.get(position).getNickname());
            }
            TextView giftNum = (TextView) view.findViewById(R.id.my_gift_count);
            if (!TextUtils.isEmpty(list.get(position).getSendGiftNum())) {
                // The count is wrapped in a Chinese phrase meaning "sent N"; a count of "3" is
                // shown as 送了3个.
                giftNum.setText("送了"+list.get(position).getSendGiftNum()+"个");
            }
        return view;
    }
}
