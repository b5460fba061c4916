/*
 * Supplies an AdapterView with one row per BottomDialogListItem, inflating bottom_dialog_item and
 * showing the item's content text.
 */
package ll.lib.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import ll.lib.R;
import ll.lib.entity.BottomDialogListItem;

/**
 * Rows of a bottom sheet, one text per item; a null list shows nothing.
 */
public class BottomDialogAdapter extends BaseAdapter {
    private List<BottomDialogListItem> list;

    public BottomDialogAdapter(List<BottomDialogListItem> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        // Reporting 0 for a null list keeps the view from calling getItem or getView.
        return list == null ? 0 : list.size();
    }

    @Override
    public BottomDialogListItem getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order and change when items move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is reused when given, so rows are inflated once per visible slot and only
        // the text is rebound.
        if (convertView == null) {
            // Passing the parent with attachToRoot false keeps the row's layout params without
            // adding the row to the parent.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.bottom_dialog_item, parent, false);
        }
        TextView content = convertView.findViewById(R.id.bottom_dialog_item_content);
        content.setText(list.get(position).content);
        return convertView;
    }
}
