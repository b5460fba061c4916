/*
 * Binds ranking rows. Each row shows an avatar, a nickname, a rank number, and either a received
 * total or a spent total, chosen by the type fixed at construction.
 */
package com.welvodor.fujin.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.welvodor.fujin.R;
import com.welvodor.fujin.response.TopResponse;

import java.util.List;

import ll.lib.util.GlideUtil;

public class TopListAdapter extends BaseRecyclerViewAdapter {
    private List<TopResponse.ResultBean> list;
    private Context mContext;
    /**
     * A type of 1 shows getFromTotal with the received charm-value wording, and any other value
     * shows getPayTotal with the spent-coins wording.
     */
    private int type;
    public TopListAdapter(int type,Context context, RecyclerView recyclerView, List<TopResponse.ResultBean> mData, int itemLayoutId) {
        super(recyclerView, mData, itemLayoutId);
        mContext = context;
        list = mData;
        this.type =type;
    }

    @Override
    public void convert(RecyclerHolder baseHolder, Object item, int position, boolean isScrolling) {
        ImageView img = baseHolder.getView(R.id.item_img);
        // An empty address loads nothing, so the reused row's old image is cleared first.
        Glide.with(mContext).clear(img);
        GlideUtil.init(mContext).displayRoundImage(list.get(position).getFace_url(),img);
        if(type == 1){
            baseHolder.setText(R.id.top_item_money, "收到" + list.get(position).getFromTotal() + "魅力值");
        }else{
            baseHolder.setText(R.id.top_item_money, "消费" + list.get(position).getPayTotal() + "金币");
        }
        // Appending "" turns whatever getNickname returns into a String, so a null nickname prints
        // as the text "null".
        baseHolder.setText(R.id.item_tv, list.get(position).getNickname() + "");
        // The rank shown is offset by four: position 0 displays 4 and position 1 displays 5.
        baseHolder.setText(R.id.top_item_index, (position+4)+"");
    }
}
