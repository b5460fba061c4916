/*
 * Lists followed users with avatar, nickname and a state icon. Each row can be dismissed locally
 * with its close button. Dismissing edits the shared list and redraws every row; no request is
 * made here.
 */
package com.welvodor.fujin.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.welvodor.fujin.R;
import com.welvodor.fujin.entity.User;
import com.welvodor.fujin.utils.Util;

import java.util.ArrayList;
import java.util.List;

import ll.lib.util.GlideUtil;

/**
 * 关注列表
 */
public class AttentionListAdapter extends BaseRecyclerViewAdapter {
    private List<User> list=new ArrayList<>();
    private Context context;
    public AttentionListAdapter(Context context,RecyclerView recyclerView, List<User> datas, int mItemLayoutId) {
        super(recyclerView, datas, mItemLayoutId);
        this.list=datas;
        this.context=context;
    }

    @Override
    public void convert(RecyclerHolder holder, Object item, int position, boolean isScrolling) {
        ImageView person_face= (ImageView) holder.getView(R.id.attention_list_item_image);
        // An empty address loads nothing, so the reused row's old image is cleared first.
        Glide.with(context).clear(person_face);
        // Avatar is drawn with a corner radius of 5.
        GlideUtil.displayRoundCornerImage(context,list.get(position).getFace_url(),person_face,5);
        holder.setText(R.id.attention_list_item_name,list.get(position).getNickname());
        ImageView state= (ImageView)holder.getView(R.id.attention_list_item_state);
        // Util.getStateBg maps the user's state value to a drawable resource.
        state.setImageResource(Util.getStateBg(list.get(position).getState()));
        ImageView close= (ImageView)holder.getView(R.id.attention_list_item_iv_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes by equality with the bound item, not by index. Because the base class
                // holds the same List reference, the item count shrinks before the redraw.
                list.remove(item);
                notifyDataSetChanged();
            }
        });
    }
}
