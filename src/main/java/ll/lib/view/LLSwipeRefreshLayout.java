/*
 * Checks every touch before SwipeRefreshLayout handles it. A down records its y. A move that has
 * gone upward past the touch slop calls onLoadMore once, if canLoadMore passes. The loading flag
 * then blocks further calls until the caller clears it. A refresh in progress also blocks loading.
 */
package ll.lib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh plus load-more: dragging up at the end of the list asks the listener for the
 * next page, once the list (a RecyclerView or an AbsListView anywhere inside) holds a full first
 * page of itemCount items. setLoading(false) ends a load and allows the next one.
 */
public class LLSwipeRefreshLayout extends SwipeRefreshLayout {
    /**
     * Distance in pixels a finger must travel before it counts as a drag.
     */
    private final int touchSlop;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean loading;
    private int itemCount;
    /**
     * y of the latest down event, in this layout's coordinates.
     */
    private float downY;

    public LLSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public LLSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && downY - ev.getY() > touchSlop && canLoadMore()) {
            // The flag is set before the call, so the remaining moves of the same gesture don't
            // trigger it again.
            loading = true;
            onLoadMoreListener.onLoadMore();
        }
        // Every event still reaches super, so pulling to refresh and scrolling the list keep
        // working.
        return super.dispatchTouchEvent(ev);
    }

    private boolean canLoadMore() {
        if (onLoadMoreListener == null || loading || isRefreshing()) {
            return false;
        }
        // The first child that isn't an ImageView decides the answer; the method returns from
        // inside the loop.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // the refresh spinner is an ImageView child of SwipeRefreshLayout
            if (!(child instanceof ImageView)) {
                View list = findList(child);
                // Both the child and the list must be unable to scroll further down, and the list
                // must hold at least itemCount items. With itemCount 20 and 15 items, no load
                // happens. The default itemCount of 0 allows any size.
                return list != null && !child.canScrollVertically(1) && !list.canScrollVertically(1)
                        && (list instanceof RecyclerView ? ((RecyclerView) list).getAdapter().getItemCount()
                        : ((AbsListView) list).getCount()) >= itemCount;
            }
        }
        return false;
    }

    private static View findList(View view) {
        // Depth-first search that returns the first match. A RecyclerView counts only if it has an
        // adapter, so canLoadMore can read its item count.
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null || view instanceof AbsListView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View list = findList(group.getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
