/*
 * RecyclerView holder that caches child view lookups by id, so repeated getView calls on one row
 * search its layout only once.
 */
package ll.lib.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> mViews;

    public RecyclerHolder(View itemView) {
        super(itemView);
        mViews = new SparseArray<>(8);
    }

    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        // An id with no matching child is cached as null and searched again on the next call.
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public RecyclerHolder setText(int viewId, String mValue) {
        TextView view = getView(viewId);
        view.setText(mValue);
        // Returning the holder lets calls be chained.
        return this;
    }
}
