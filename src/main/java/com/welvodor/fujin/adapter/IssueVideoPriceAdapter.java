/*
 * Supplies a ListView with one text row per price string, highlighting the first row and adding a
 * unit string to every row except the last. getView inflates a row only when no recycled view is
 * passed in. When it does inflate, it stores the text view's original text colors and background
 * in the view's tag. Rows other than the first read that tag back, so a reused row that was
 * highlighted loses its highlight.
 */
package com.welvodor.fujin.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvodor.fujin.R;

import java.util.List;

public class IssueVideoPriceAdapter extends BaseAdapter {

    Context mContext;
    private List<String> rList;

    public IssueVideoPriceAdapter(Context mContext,List<String> rList){
        this.mContext = mContext;
        this.rList = rList;
    }

    @Override
    public int getCount() {
        return rList != null? rList.size():0;
    }

    @Override
    public Object getItem(int position) {
        return rList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.issue_video_price_item,null);
            TextView itemText = (TextView)convertView.findViewById(R.id.issue_video_price_item_text);
            // Saves the layout's own colors and background once per inflated row, before any
            // restyling; the else branch below casts this tag back to a ColorStateList and a
            // Drawable.
            itemText.setTag(new Object[]{itemText.getTextColors(), itemText.getBackground()});
        }

        final TextView recycleItemText = (TextView)convertView.findViewById(R.id.issue_video_price_item_text);
        if(position == 0){
            recycleItemText.setTextColor(mContext.getResources().getColor(R.color.white));
            recycleItemText.setBackgroundResource(R.drawable.tag_selected_bg);
        }else {
            Object[] defaults = (Object[]) recycleItemText.getTag();
            recycleItemText.setTextColor((ColorStateList) defaults[0]);
            recycleItemText.setBackgroundDrawable((Drawable) defaults[1]);
        }
        // The last entry is shown without the unit. With three entries, rows 0 and 1 get the unit
        // suffix and row 2 is shown as is; with one entry, row 0 is both highlighted and
        // unit-free.
        if(position == rList.size()-1){
            recycleItemText.setText(rList.get(position));
        }else {
            recycleItemText.setText(rList.get(position)+mContext.getString(R.string.video_price_unit));
        }
        return convertView;
    }
}
