/*
 * Grid cell adapter that shows each entry of a list of drawable resource ids as one image. Each
 * cell keeps its ImageView in a holder stored in the view's tag, so a recycled cell skips the
 * lookup.
 */
package ll.lib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.List;

import ll.lib.R;

class MessageFaceGridAdapter extends BaseAdapter {
    private Context mContext;
    private List<Integer> list;
    public MessageFaceGridAdapter(Context context, List<Integer> data) {
        mContext=context;
        this.list = data;
    }
    @Override
    public int getCount() {
        // The list must be non-null; unlike the pager adapters, no empty fallback is applied here.
        return list.size();
    }

    @Override
    public Integer getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new cell is inflated and its holder attached; a recycled cell gets its holder back
        // from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView= LayoutInflater.from(parent.getContext()).inflate(R.layout.message_face_grid_item,null);
            holder.imageView=convertView.findViewById(R.id.message_face_grid_item_image);
            convertView.setTag(holder);
        }else {
            holder=(ViewHolder) convertView.getTag();
        }
        // The image is set on every call, so a recycled cell never keeps the previous entry's
        // picture.
        holder.imageView.setImageResource(list.get(position));
        return convertView;
    }

    private class ViewHolder{ImageView imageView;}
}
