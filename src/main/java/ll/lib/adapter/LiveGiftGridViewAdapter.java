/*
 * BaseAdapter that renders one page of the gift grid from the given entries. getView inflates the
 * item layout only when no view can be recycled, caches its child views in a ViewHolder, and binds
 * the rounded image, the name and the price with a fixed unit label appended.
 */
package ll.lib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import ll.lib.R;
import ll.lib.response.GiftListResponse.Result.GiftListEntity;
import ll.lib.util.GlideUtil;

public class LiveGiftGridViewAdapter extends BaseAdapter {
    Context mContext;
    List<? extends GiftListEntity> list;

    public LiveGiftGridViewAdapter(Context context, List<? extends GiftListEntity> list) {
        mContext = context;
        this.list = list;

    }

    @Override
    public int getCount() {
        // Item count equals the page's entry count, at most eight when the dialog builds the
        // pages.
        return list.size();
    }

    @Override
    public GiftListEntity getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A recycled view already carries its holder as a tag, so inflation and lookups happen
        // once per view.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.live_gift_grid_item, null);
            holder.lian = (ImageView) convertView.findViewById(R.id.live_gift_grid_item_lian);
            holder.count = (TextView) convertView.findViewById(R.id.live_gift_grid_item_count);
            holder.imageView = (ImageView) convertView.findViewById(R.id.live_gift_grid_item_img);
            holder.name = (TextView) convertView.findViewById(R.id.live_gift_grid_item_name);
            holder.price = (TextView) convertView.findViewById(R.id.live_gift_grid_item_price);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GlideUtil.init(mContext).displayRoundImage(list.get(position).getImg_url(), holder.imageView);
        holder.name.setText(list.get(position).getName());
        holder.price.setText(list.get(position).getPrice() + "羽毛");
        return convertView;
    }

    /**
     * Holds the child views found once per inflated item; lian and count are looked up but not set
     * in getView.
     */
    private class ViewHolder {
        ImageView lian, imageView;
        TextView name, count, price;
    }


}
