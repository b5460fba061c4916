/*
 * Shows a list of plain strings in a dialog, one text row per string. Inflated rows are reused
 * through a holder that is stored in each view's tag.
 */
package com.welvodor.fujin.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvodor.fujin.R;

import java.util.ArrayList;

public class DialogListVipAdapter extends BaseAdapter {

    private ArrayList<String> beanList;
    private Context context;

    public DialogListVipAdapter(Context context, ArrayList<String> beanList) {
        this.context = context;
        this.beanList = beanList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view asks for no rows.
        return beanList != null ? beanList.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return beanList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id, so ids change whenever the list changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // On a row's first use the layout is inflated and its TextView is cached in the tag.
        // Recycled rows read the TextView back from the tag and skip findViewById.
        if (view == null) {
            view = View.inflate(context, R.layout.item_listdialog, null);
            holder = new ViewHolder();
            holder.txtMsg = view.findViewById(R.id.txtMsg);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        //数据适配
        holder.txtMsg.setText(beanList.get(i));

        return view;
    }

    //优化性能和节省内存
    class ViewHolder {
        TextView txtMsg;
    }
}
