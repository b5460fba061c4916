/*
 * Shows gift pages in a pager and tracks which gift the user has picked, plus a quantity for it.
 * Each page is a grid backed by one inner list of `list`. A tap on any cell resets every attached
 * page's cells, marks the tapped cell and works out a quantity from `counts`. It then sends a
 * "selectedGift" broadcast with the gift's fields and that quantity, and passes the same gift and
 * quantity to the optional listener. The quantity depends on `item` and `cumulation`, which all
 * pages share, so repeated taps on one gift carry across pages.
 */
package com.welvodor.fujin.dialog.gift;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.welvodor.fujin.R;

import java.util.List;

import ll.lib.adapter.LiveGiftGridViewAdapter;
import ll.lib.util.MeasureHelper;

public class LiveGiftViewPagerAdaptr extends PagerAdapter {
    List<List<GiftListEntity>> list;
    Context mContext;
    /**
     * Preset quantities for serial gifts; repeated taps on the same serial gift step through them
     * in order and wrap after the last.
     */
    int[] counts = {1, 10, 30, 66, 99, 520, 1314};
    /**
     * Flat index of the last tapped gift, or -1 before any tap; compared with the next tap to
     * detect a repeat.
     */
    int item = -1;
    /**
     * Count of repeat taps on `item`; never wraps itself, only its value modulo counts.length is
     * used, so 7 repeats lead back to index 0.
     */
    int cumulation = 0;
    private OnItemSelectedListener itemSelectedListener;

    public LiveGiftViewPagerAdaptr(Context context, List<List<GiftListEntity>> l) {
        mContext = context;
        list = l;
    }

    @Override
    public int getCount() {
        // A null page list gives zero pages instead of failing.
        return list != null ? list.size() : 0;
    }

    @Override
    public boolean isViewFromObject(@NonNull View arg0, @NonNull Object arg1) {
        // The page view itself is the key returned by instantiateItem, so identity comparison is
        // enough.
        return arg0 == arg1;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        // Inflated without a parent and then added by hand, because the pager, not the inflater,
        // must own the page.
        View view = LayoutInflater.from(mContext).inflate(R.layout.live_gift_item, null);
        container.addView(view);
        GridView gridView = view.findViewById(R.id.gift_item_gridView);

        // Each page gets its own grid adapter over that page's inner list.
        LiveGiftGridViewAdapter adapter = new LiveGiftGridViewAdapter(mContext, list.get(position));
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {
                // Combines page and cell into one key, counting 8 cells per page: page 2, cell 3
                // gives 19.
                final int p = position * 8 + position1;
                final View ch = parent.getChildAt(position1);
                // Walks every page the pager currently holds, so a mark left on another page is
                // also cleared.
                for (int j = 0; j < container.getChildCount(); j++) {
                    GridView grid = container.getChildAt(j).findViewById(R.id.gift_item_gridView);
                    // Skips any child of the pager that has no gift grid.
                    if (grid == null) continue;
                    for (int i = 0; i < grid.getChildCount(); i++) {
                        View childrenView = grid.getChildAt(i);
                        ImageView lianImage = childrenView.findViewById(R.id.live_gift_grid_item_lian);
                        TextView countTV = childrenView.findViewById(R.id.live_gift_grid_item_count);
                        lianImage.setVisibility(View.VISIBLE);
                        countTV.setVisibility(View.GONE);
                    }
                }

                ImageView lianImage = ch.findViewById(R.id.live_gift_grid_item_lian);
                TextView countTV = ch.findViewById(R.id.live_gift_grid_item_count);
                lianImage.setVisibility(View.GONE);
                countTV.setVisibility(View.VISIBLE);
                // A nonzero is_serial value means the gift cycles through preset quantities; zero
                // means a single fixed-size marker.
                if (list.get(position).get(position1).getIs_serial() != 0) {
                    ViewGroup.LayoutParams params = countTV.getLayoutParams();
                    params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    countTV.setLayoutParams(params);
                    // Same gift tapped again: first tap shows 1, the second 10, and so on; the
                    // eighth gives cumulation 7, 7 % 7 = 0, back to 1.
                    if (p == item) {
                        cumulation++;
                        int index = cumulation % counts.length;
                        countTV.setText(counts[index] + "");
                    } else {
                        cumulation = 0;
                        item = p;
                        countTV.setText(counts[cumulation] + "");
                    }


                } else {
                    // Non-serial gifts reset the cycle, so the quantity sent below is always
                    // counts[0], that is 1.
                    cumulation = 0;
                    item = p;
                    ViewGroup.LayoutParams params = countTV.getLayoutParams();
                    params.width = MeasureHelper.dp2px(17);
                    countTV.setLayoutParams(params);
                    countTV.setText("");
                    countTV.setBackgroundResource(R.drawable.gift_selected);
                }


                // Listeners for the "selectedGift" action get the chosen quantity and the gift's
                // image, name, id, price, type and is_effect.
                Intent it = new Intent();
                it.setAction("selectedGift");
                int index = cumulation % counts.length;
                it.putExtra("count", counts[index]);
                it.putExtra("img", list.get(position).get(position1).getImg_url());
                it.putExtra("name", list.get(position).get(position1).getName());
                it.putExtra("id", list.get(position).get(position1).getId());
                it.putExtra("price", list.get(position).get(position1).getPrice());
                it.putExtra("type", list.get(position).get(position1).getType());
                it.putExtra("is_effect", list.get(position).get(position1).getIs_effect());
                mContext.sendBroadcast(it);
                if (itemSelectedListener != null) {
                    // Gets the same quantity that was put into the broadcast.
                    itemSelectedListener.onItemClick(list.get(position).get(position1), counts[index]);
                }
            }
        });

        return view;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.itemSelectedListener = onItemSelectedListener;
    }

    /**
     * Called on each tap with the tapped gift and its quantity.
     */
    public interface OnItemSelectedListener {
        void onItemClick(GiftListEntity giftListEntity, int count);
    }
}
