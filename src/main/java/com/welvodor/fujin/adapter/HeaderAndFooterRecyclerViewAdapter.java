package com.welvodor.fujin.adapter;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Adapter whose first getHeaderCount() rows are headers and last getFooterCount() rows footers.
 */
public abstract class HeaderAndFooterRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected abstract int getHeaderCount();

    protected abstract int getFooterCount();

    public boolean isHeader(int position) {
        return position < getHeaderCount();
    }

    public boolean isFooter(int position) {
        return position >= getItemCount() - getFooterCount();
    }
}
