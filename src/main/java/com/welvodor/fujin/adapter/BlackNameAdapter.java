/*
 * Lists blocked IM friends, with the avatar and nickname from each V2TIMFriendInfo profile and a
 * remove button per row. The button reports the row's data index to an OnLongClickListener, which
 * decides what removal does. The adapter never changes its own data.
 */
package com.welvodor.fujin.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.welvodor.fujin.R;

import java.util.List;

import ll.lib.util.GlideUtil;

public class BlackNameAdapter extends BaseRecyclerViewAdapter<V2TIMFriendInfo>{

    private OnLongClickListener onLongClickListener;

    public BlackNameAdapter(Context context, RecyclerView recyclerView, List<V2TIMFriendInfo> list, int layoutId) {
        super(recyclerView, list, layoutId);
    }

    @Override
    protected void convert(RecyclerHolder holder, V2TIMFriendInfo item, int position, boolean isScrolling) {
        ImageView face = (ImageView) holder.getView(R.id.black_name_item_face);
        // An empty address loads nothing, so the reused row's old image is cleared first.
        Glide.with(face.getContext()).clear(face);
        // Round avatar loaded from the profile's face URL.
        GlideUtil.init(face.getContext()).displayRoundImage(item.getUserProfile().getFaceUrl()
                ,face);
        holder.setText(R.id.black_name_item_name,item.getUserProfile().getNickName());
        Button button = (Button) holder.getView(R.id.black_name_item_remove);
        button.setOnClickListener(view -> {
            if (onLongClickListener!=null){
                // position is the data index captured when this row was bound.
                onLongClickListener.onRemoveClick(position);
            }
        });
    }

    /**
     * Despite its name, this callback fires on an ordinary click of the remove button.
     */
    public interface OnLongClickListener{
        void onRemoveClick(int position);
    }

    public void setOnLongClickListener(OnLongClickListener listener){
        this.onLongClickListener = listener;
    }
}
