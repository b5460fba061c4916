/*
 * Lays out recharge packages in a grid, where each cell shows a coin count and a price. The cell
 * at position 0 is drawn as selected and reported to the ClickListener each time it is bound.
 * Every other cell is drawn as unselected.
 */
package com.welvodor.fujin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvodor.fujin.R;
import com.welvodor.fujin.response.GetRechargeListResponse;

import java.util.List;

public class GetRechargeAdapter extends BaseAdapter {
    private final Context mContext;
    /**
     * May be null, which getCount treats as an empty grid.
     */
    private final List<GetRechargeListResponse.ResultBean> rList;
    /**
     * Called without a null check whenever position 0 is bound.
     */
    private final ClickListener clickListener;

    public GetRechargeAdapter(Context mContext, List<GetRechargeListResponse.ResultBean> rList, ClickListener clickListener) {
        this.mContext = mContext;
        this.rList = rList;
        this.clickListener = clickListener;
    }

    @Override
    public int getCount() {
        return rList != null ? rList.size() : 0;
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
        // Recycled cells are reused without a holder, so the three views are looked up again on
        // each bind.
        if (convertView == null)
            convertView = LayoutInflater.from(mContext).inflate(R.layout.recharge_gridview_item, null);
        TextView count = (TextView) convertView.findViewById(R.id.recharge_gridview_item_count);
        TextView price = (TextView) convertView.findViewById(R.id.recharge_gridview_item_price);
        View img = convertView.findViewById(R.id.img_check);
        // Selection depends on position alone. Both branches set every style, so a recycled cell
        // drops its old highlight.
        if (position == 0) {

            // Runs on every bind of position 0, so the listener can receive the same package more
            // than once.
            clickListener.onFirstChecked(rList.get(0));
            convertView.setBackgroundResource(R.drawable.pay_gridview_item_selected_bg);
            // ARGB colours: a selected cell uses one colour for both texts, and an unselected cell
            // uses two.
            count.setTextColor(0xFFFF3394);
            price.setTextColor(0xFFFF3394);
            img.setVisibility(View.VISIBLE);
        } else {
            convertView.setBackgroundResource(R.drawable.pay_gridview_item_unselected_bg);
            count.setTextColor(0xFF333333);
            price.setTextColor(0xFF999999);
            img.setVisibility(View.INVISIBLE);
        }
        // Concatenating with "" turns the coin count into text.
        count.setText("" + rList.get(position).getCoin_num());
        // The price gets a yuan sign in front, so a price of 6 shows as ¥6.
        price.setText("¥" + rList.get(position).getPrice());
        return convertView;
    }

    public interface ClickListener {
        public void onFirstChecked(GetRechargeListResponse.ResultBean resultBean);
    }
}
