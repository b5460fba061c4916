/*
 * Generic RecyclerView adapter whose subclasses fill each data row by implementing convert. It
 * keeps the data list, an optional header view at position 0, and a scrolling flag that it passes
 * to convert. When a header is set, every adapter position is shifted down by one to get the data
 * index. Row clicks go to an OnItemClickListener along with the data item and its index. A scroll
 * listener added in the constructor records whether the list is moving and redraws all rows when
 * scrolling stops.
 */
package com.welvodor.fujin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * RecyclerView的adapter
 */
public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerHolder>{
    private Context cxt;
    private OnItemClickListener listener;
    /**
     * A List passed in is kept by reference, so later changes the caller makes to it show up here;
     * any other collection is copied.
     */
    private List<T> realDatas;
    private View mHeaderView;
    private boolean isScrolling;
    private final int mItemLayoutId;
    /**
     * 第一个item
     */
    private static final int TYPE_HEADER = 0;
    /**
     * 正常的itme
     */
    private static final int TYPE_NORMAL = 1;

    BaseRecyclerViewAdapter(RecyclerView recyclerView,Collection<T> datas, int mItemLayoutId) {
        if (datas == null) {
            realDatas = new ArrayList<>();
        } else if (datas instanceof List) {
            realDatas = (List<T>) datas;
        } else {
            realDatas = new ArrayList<>(datas);
        }
        this.mItemLayoutId = mItemLayoutId;
        // Rows are inflated with the application context taken from the RecyclerView.
        cxt = recyclerView.getContext().getApplicationContext();

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                //滚动停止时刷新
                isScrolling = newState != RecyclerView.SCROLL_STATE_IDLE;
                // The full redraw on idle lets convert run again with isScrolling false for every
                // visible row.
                if (!isScrolling) {
                    notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 判断当前item是否是HeadView
     */
    @Override
    public int getItemViewType(int position) {
        if (mHeaderView == null) {
            return TYPE_NORMAL;
        }
        if (position == 0) {
            //第一个item应该加载Header
            return TYPE_HEADER;
        }
        return TYPE_NORMAL;

    }

    @Override
    public RecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(cxt).inflate(mItemLayoutId, parent, false);
        if (mHeaderView != null && viewType == TYPE_HEADER) {
            return new RecyclerHolder(mHeaderView);
        }
        return new RecyclerHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerHolder holder, int position) {
        // The header row has no data item, so nothing is bound and no click listener is set.
        if (getItemViewType(position) == TYPE_HEADER) {
            return;
        }
        // When a header exists, one is subtracted from the layout position, e.g. layout position 3
        // becomes data index 2.
        final int pos = getRealPosition(holder);

        convert(holder, realDatas.get(pos), pos, isScrolling);
        // Each bind installs a new listener that captures this row's data index.
        holder.itemView.setOnClickListener(getOnClickListener(pos));
    }

    @Override
    public int getItemCount() {
        // The header adds one to the data count.
        return mHeaderView == null ? realDatas.size() : realDatas.size() + 1;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    private View.OnClickListener getOnClickListener(final int position) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The captured index is checked against the current size, because the list may
                // have shrunk since the row was bound.
                if (listener != null && v != null && position < realDatas.size()) {
                    listener.onItemClick(v, realDatas.get(position), position);
                }
            }
        };
    }

    /**
     * Replaces the data the same way the constructor does, but does not notify the RecyclerView,
     * so a redraw has to be requested separately. Returns this so calls can be chained.
     */
    public BaseRecyclerViewAdapter<T> refresh(Collection<T> datas) {
        if (datas == null) {
            realDatas = new ArrayList<>();
        } else if (datas instanceof List) {
            realDatas = (List<T>) datas;
        } else {
            realDatas = new ArrayList<>(datas);
        }
        return this;
    }

    protected abstract void convert(RecyclerHolder holder, T item, int position, boolean isScrolling);

    /**
     * 添加HeaderView到第一行
     */
    public void setHeaderView(View headerView) {
        // Setting the header does not notify either; the new count and view types apply on the
        // next redraw.
        mHeaderView = headerView;
    }
    /**
     * 获取真正的position位置，防止和头部的位置冲突
     */
    private int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();

        return mHeaderView == null ? position : position - 1;

    }

    public interface OnItemClickListener {
        void onItemClick(View view, Object data, int position);
    }
}
