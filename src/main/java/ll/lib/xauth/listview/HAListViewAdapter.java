/*
 * Adapter that shows the items of one HAListModel in a ListView and asks its listener for a new
 * row holder whenever a row view must be created. setListModel or notifyDataSetChanged copies the
 * model's modelItems into a local list, which getCount, getItem and getView read. getView binds
 * each row's holder through notifyModelChanged, and row clicks go to the holder's click listener
 * with that holder's current model.
 */
package ll.lib.xauth.listview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

import ll.lib.xauth.model.HAListModel;
import ll.lib.xauth.model.HAModel;

/**
 * ListViewAdapter只持有ListViewModel
 */

public class HAListViewAdapter<M extends HAListModel, V extends HAListItemViewHolder> extends BaseAdapter implements View.OnClickListener {
    private Context context;
    private LayoutInflater layoutInflater;
    private HAListViewListener listViewListener;
    private M listModel;
    /**
     * Snapshot of listModel.modelItems taken at the last notifyDataSetChanged; later edits to the
     * model's list stay hidden until that method runs again.
     */
    private ArrayList<HAModel> adapterModelList = new ArrayList<>();

    public interface HAListViewListener<V extends HAListItemViewHolder> {
        /**
         * @return 创建具体的View Directly.
         */
        V requireViewHolder();
    }

    public HAListViewAdapter(Context context, HAListViewListener listener) {
        this.context = context;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A null listener is rejected because getView needs it to create every new row.
        if (listener == null) {
            throw new RuntimeException("listViewListener can not be null");
        }
        this.listViewListener = listener;
    }

    public void setListModel(M listModel) {
        this.listModel = listModel;
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        // Cleared first, so a null listModel leaves the list empty and getCount returns 0.
        adapterModelList.clear();
        if (listModel != null) {
            adapterModelList.addAll(listModel.modelItems);
        }
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return adapterModelList == null ? 0 : adapterModelList.size();
    }

    @Override
    public Object getItem(int position) {
        return adapterModelList == null ? null : adapterModelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final HAModel model = (HAModel) getItem(position);
        if (model == null) {
            return convertView;
        }

        View view = convertView;
        if (view == null) {
            // Only a fresh row gets a new holder; the adapter never calls setListener, so a click
            // reaches a listener only if the holder already has one.
            V viewHolder = (V) listViewListener.requireViewHolder();
            viewHolder.setContext(context);
            //inflate view
            view = layoutInflater.inflate(viewHolder.getResId(), null);

            view.setTag(viewHolder);//给View设置Tag
            viewHolder.init(view); //初始化
            view.setOnClickListener(this);
        }
        // A recycled convertView brings back the holder stored in its tag, so that holder is
        // rebound to whatever model now sits at this position.
        HAListItemViewHolder viewHolder = ((HAListItemViewHolder)view.getTag());
        if(viewHolder != null) {
            viewHolder.notifyModelChanged(model);
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        if(v.getTag() != null && v.getTag() instanceof HAListItemViewHolder) {
            HAListItemViewHolder itemVH = ((HAListItemViewHolder) v.getTag());
            if(itemVH.getListener() != null && itemVH.getListener() instanceof HAListItemViewHolder.HAListItemViewClickListener) {
                ((HAListItemViewHolder.HAListItemViewClickListener)itemVH.getListener()).onClickListItem(itemVH.getModel());
            }
        }
    }
}
