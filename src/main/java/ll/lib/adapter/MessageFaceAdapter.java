/*
 * Pages a set of pictures given as drawable resource ids, one grid per page, and turns a tap on
 * any cell into a single 1-based index across all pages for an optional listener. Each page's grid
 * is filled by MessageFaceGridAdapter from its own inner list.
 */
package ll.lib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

import ll.lib.R;

public class MessageFaceAdapter extends PagerAdapter {
    private List<List<Integer>> list;
    private Context mContext;
    private int pageContentCount; // 每页内容数
    private OnItemSelectedListener itemSelectedListener;
    int item = -1;

    public MessageFaceAdapter(Context mContext, List<List<Integer>> list,int pageContentCount) {
        this.mContext = mContext;
        this.list = list;
        this.pageContentCount = pageContentCount;
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int i, @NonNull Object object) {
        container.removeView((View) object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup viewGroup, final int position) {
        // Added to the container and returned as the page key, matching isViewFromObject and
        // destroyItem.
        View view = LayoutInflater.from(mContext).inflate(R.layout.message_face_item, null);
        viewGroup.addView(view);
        GridView gridView = view.findViewById(R.id.message_face_item_gridView);
        gridView.setAdapter(new MessageFaceGridAdapter(mContext, list.get(position)));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int item, long l) {
                // Turns the position within the page into a position across all pages; with 20 per
                // page, the fifth cell on the second page gives 1*20+4 = 24. This assumes every
                // earlier page holds exactly pageContentCount entries.
                item = position * pageContentCount + item;
                // The pre-increment makes the reported index 1-based, so the example above reports
                // 25.
                if (itemSelectedListener != null) itemSelectedListener.onItemClick(++item);
            }
        });
        return view;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.itemSelectedListener = listener;
    }

    public interface OnItemSelectedListener {
        void onItemClick(int pos);
    }
}
