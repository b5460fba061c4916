/*
 * Gives header and footer positions of a HeaderAndFooterRecyclerViewAdapter the span size passed
 * in, and gives every other position one column.
 */
package com.welvodor.fujin.adapter;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class HeaderSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    private RecyclerView.Adapter adapter;
    private HeaderAndFooterRecyclerViewAdapter mAadapter;
    private int mSpanSize;

    public HeaderSpanSizeLookup(RecyclerView.Adapter adapter, int mSpanSize) {
        this.adapter = adapter;
        this.mSpanSize = mSpanSize;
    }

    @Override
    public int getSpanSize(int position) {
        // The cast result is stored in mAadapter for the footer check. Any other adapter type gets
        // span 1 at every position. Example: with mSpanSize 3 and a header at position 0, position
        // 0 gets 3 and position 1 gets 1.
        return adapter instanceof HeaderAndFooterRecyclerViewAdapter && (
                (mAadapter = (HeaderAndFooterRecyclerViewAdapter) adapter).isHeader(position)
                        || mAadapter.isFooter(position)
        ) ? mSpanSize : 1;
    }
}
