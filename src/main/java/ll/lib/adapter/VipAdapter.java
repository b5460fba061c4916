/*
 * Grid adapter listing purchase options, showing only each option's name in one text view. A
 * recycled cell is reused as it is and only its text is overwritten.
 */
package ll.lib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import ll.lib.R;
import ll.lib.response.BuyVipResponse;

public class VipAdapter extends BaseAdapter {
    private Context mContext;
    private List<BuyVipResponse.ResultBean> rList;
    public VipAdapter(Context mContext, List<BuyVipResponse.ResultBean> rList) {
        this.mContext = mContext;
        this.rList = rList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid shows nothing instead of failing.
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
        View view;
        // A new cell is inflated without a parent only when there is no view to reuse.
        if (convertView==null)
           view= LayoutInflater.from(mContext).inflate(R.layout.vipbuy_gridview_item,null);
        else
            view=convertView;
        // The text view is looked up on every call, recycled or not, since no holder is kept.
        TextView textView=view.findViewById(R.id.vip_item_name);
        textView.setText(rList.get(position).getName());
        return view;
    }
}
