/*
 * Binds chat-history entries to rows of a recycler list through the base adapter's convert
 * callback, showing each entry's round avatar and nickname. A long press on a row's root is
 * passed, with the row's position, to a listener registered through setOnLongClickListener. If no
 * listener is registered, a long press does nothing here.
 */
package com.welvodor.fujin.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.welvodor.fujin.R;
import com.welvodor.fujin.entity.ChatHistoryEnity;

import java.util.ArrayList;
import java.util.List;

import ll.lib.util.GlideUtil;

public class ChatHistoryRecyclerAdapter extends BaseRecyclerViewAdapter {

    /**
     * Holds the list passed to the constructor, which is also handed to the superclass, so convert
     * reads from the same data the base adapter was given.
     */
    private List<ChatHistoryEnity> list = new ArrayList<>();
    private Context context;
    /**
     * Optional, and null until setOnLongClickListener is called.
     */
    private OnLongClickListener onLongClickListener;

    public ChatHistoryRecyclerAdapter(Context context, RecyclerView recyclerView, List<ChatHistoryEnity> data, int layoutRes) {
        super(recyclerView, data, layoutRes);
        this.context = context;
        this.list = data;
    }

    @Override
    public void convert(final RecyclerHolder holder, Object item, final int position, boolean isScrolling) {
        ImageView faceImage = holder.getView(R.id.chat_history_item_face);
        // Entries are read by position from the list handed to the constructor.
        // An empty address loads nothing, so the reused row's old image is cleared first.
        Glide.with(context).clear(faceImage);
        GlideUtil.init(context).displayRoundImage(list.get(position).getuFace_url(), faceImage);
        holder.setText(R.id.chat_history_item_name, list.get(position).getuNickname());
        final RelativeLayout root = holder.getView(R.id.chat_history_item_root);
        // Each bind attaches a new listener in place of the one from the row's earlier position,
        // so the captured position always matches the entry now shown.
        root.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (onLongClickListener != null) onLongClickListener.onLongClick(position);

                // Returning false reports the long press as not consumed.
                return false;
            }
        });
    }

    public interface OnLongClickListener {
        /**
         * Receives the position captured when the row was bound.
         */
        void onLongClick(int positon);
    }

    /**
     * The row handlers read this field only when pressed, so a listener set after rows are bound
     * still takes effect without a rebind.
     */
    public void setOnLongClickListener(OnLongClickListener onLongClickListener) {
        this.onLongClickListener = onLongClickListener;
    }
}
