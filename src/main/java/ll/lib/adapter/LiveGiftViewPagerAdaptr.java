/*
 * Builds the pages of a gift picker: each page is a grid of gift entries, and tapping a cell marks
 * it as selected, works out how many of that gift to send, and reports the choice in two ways, as
 * a broadcast with action "selectedGift" and through an optional listener. The pager supplies one
 * inner list per page, and each page's grid gets its own cell adapter over that list. The last
 * tapped gift and the running tap count live in fields shared by every page, so tapping any other
 * cell, on any page, starts the count over.
 */
package ll.lib.adapter;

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

import java.util.List;

import ll.lib.R;
import ll.lib.response.GiftListResponse;

public class LiveGiftViewPagerAdaptr extends PagerAdapter {
    private List<List<GiftListResponse.Result.GiftListEntity>> list;
    /**
     * Quantities offered for gifts marked serial; repeated taps on the same gift step through them
     * in this order and then wrap back to 1.
     */
    private int[] counts = {1, 10, 30, 66, 99, 520, 1314};
    /**
     * -1 means nothing has been tapped yet; the value only serves to tell a repeat tap on the same
     * gift from a new choice.
     */
    private int item = -1;//当前点击item位置  当前所处的页数乘以8+position（一页8个item）
    /**
     * Read modulo counts.length to pick the quantity; reset to 0 whenever a different gift or a
     * non-serial gift is tapped.
     */
    private int cumulation = 0;//连点次数 0，1，2，3...
    private Context mContext;
    private OnItemSelectedListener itemSelectedListener;
    public LiveGiftViewPagerAdaptr(Context mContext, List<List<GiftListResponse.Result.GiftListEntity>> list) {
        this.mContext = mContext;
        this.list=list;
    }
    @Override
    public int getCount() {
        // A null list gives an empty pager instead of an error.
        return list!=null?list.size():0;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int i, @NonNull Object object) {
        container.removeView((View) object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup viewGroup, final int position) {
        // Inflated without a parent and added to the container by hand; the same view is returned
        // as the page key, so isViewFromObject matches it and destroyItem can remove it.
        View view = LayoutInflater.from(mContext).inflate(R.layout.live_gift_item,null);
        viewGroup.addView(view);
        GridView gridView=view.findViewById(R.id.gift_item_gridView);
        gridView.setAdapter(new LiveGiftGridViewAdapter(mContext,list.get(position)));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                //当前在哪页
                int pager=position;
                //当前在页内的哪个item
                int page=i;
                //存储用 当前本页的第page+1个item| 如当前页第1个item就是（在getItem(0)获取的数据）  （目前一页8个item）
                int pg=pager*8+page;
                // The tapped cell's view, fetched by the click position among the grid's current
                // children.
                View v=adapterView.getChildAt(i);

                // Clears any earlier selection mark on this page: every cell shows its picture
                // again and hides its count label, before the tapped cell is switched over below.
                for(int j=0;j<adapterView.getChildCount();j++){
                    View child=adapterView.getChildAt(j);
                    //礼物图片
                    ImageView img_Lian=child.findViewById(R.id.live_gift_grid_item_lian);
                    //数字
                    TextView tv_Lian_Num=child.findViewById(R.id.live_gift_grid_item_count);
                    img_Lian.setVisibility(View.VISIBLE);
                    tv_Lian_Num.setVisibility(View.GONE);
                }


                ImageView img_Lian=v.findViewById(R.id.live_gift_grid_item_lian);//礼物图片
                TextView tv_Lian_Num=v.findViewById(R.id.live_gift_grid_item_count);//数字
                img_Lian.setVisibility(View.GONE);
                tv_Lian_Num.setVisibility(View.VISIBLE);

                // Non-serial gifts are sent one at a time: the label shows a check mark and the
                // count restarts, so the broadcast carries counts[0], which is 1.
                if(list.get(pager).get(page).is_serial==0){
                    cumulation=0;
                    item=pg;
                    tv_Lian_Num.setText("√");

                }else {
                    // Same serial gift as the last tap: step to the next quantity. For example,
                    // the third tap in a row makes cumulation 2 and shows 30, and the eighth makes
                    // it 7, where 7 % 7 wraps back to 1.
                    if(pg==item){
                        cumulation++;
                        int num=cumulation%counts.length;
                        tv_Lian_Num.setText(counts[num]+"");

                    }else {
                        // A different serial gift starts again at the first quantity, 1.
                        cumulation=0;
                        item=pg;
                        tv_Lian_Num.setText(counts[cumulation]+"");
                    }
                }


                // The quantity is recomputed from cumulation so that all three branches above
                // share it; receivers get the gift's picture URL, name, id, price and type along
                // with it.
                Intent intent=new Intent();
                intent.setAction("selectedGift");
                int num=cumulation%counts.length;
                intent.putExtra("count",counts[num]);
                intent.putExtra("img",list.get(pager).get(page).img_url);
                intent.putExtra("name",list.get(pager).get(page).name);
                intent.putExtra("id",list.get(pager).get(page).id);
                intent.putExtra("price",list.get(pager).get(page).price);
                intent.putExtra("type",list.get(pager).get(page).type);
                mContext.sendBroadcast(intent);
                // The listener gets the same entry and quantity as the broadcast; it is optional
                // and skipped while unset.
                if(itemSelectedListener!=null) itemSelectedListener.onItemClick(list.get(pager).get(page),counts[num]);
            }
        });
        return view;
    }
    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.itemSelectedListener = listener;
    }

    public interface OnItemSelectedListener {
        void onItemClick(GiftListResponse.Result.GiftListEntity item,int count);
    }
}
