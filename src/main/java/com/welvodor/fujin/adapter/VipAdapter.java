/*
 * Supplies cells for VIP purchase options, each showing only the option's name, and treats a null
 * list as empty.
 */
package com.welvodor.fujin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvodor.fujin.R;
import ll.lib.response.BuyVipResponse;

import java.util.List;

public class VipAdapter extends BaseAdapter {
    Context mContext;
    private List<BuyVipResponse.ResultBean> rList;

    public VipAdapter(Context context,List<BuyVipResponse.ResultBean> reslist) {
        mContext = context;
        rList = reslist;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getItem and getView, which index rList directly, are not
        // reached.
        return rList !=null?rList.size():0;
    }

    @Override
    public Object getItem(int position) {
        return rList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused and inflated only when none is given, but the name TextView is
        // looked up again on every call.
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.vipbuy_gridview_item, null); // 实例化 item XML
        }
        TextView mValue;
        String value = rList.get(position).getName();
        mValue = (TextView) view.findViewById(R.id.vip_item_name);
        mValue.setText(value);
        return view;
    }

}
