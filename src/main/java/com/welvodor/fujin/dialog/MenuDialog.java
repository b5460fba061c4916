/*
 * A bottom sheet listing three fixed entries: cancel, album and camera. A tap passes the item and
 * its type to the caller's listener, then dismisses.
 */
package com.welvodor.fujin.dialog;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvodor.fujin.R;
import com.welvodor.fujin.adapter.BaseRecyclerViewAdapter;
import com.welvodor.fujin.adapter.MenuAdapter;
import com.welvodor.fujin.entity.MenuItem;

import java.util.ArrayList;
import java.util.List;

public class MenuDialog extends BottomDialog {

    private RecyclerView recyclerView;
    private MenuAdapter adapter;
    private List<MenuItem> list = new ArrayList<>();

    public MenuDialog(Activity activity, OnItemClickListener onItemClickListener) {
        super(activity);
        setContentView(R.layout.dialog_menu);
        setCanceledOnTouchOutside(true);
        recyclerView = (RecyclerView) findViewById(R.id.menu_dialog_recycler);
        // reverseLayout is true, so the list draws from the bottom up and the first-added cancel
        // entry sits lowest.
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, true));
        // Fills the list before the adapter is built from it.
        initData();
        adapter = new MenuAdapter(recyclerView, list, R.layout.menu_item);
        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object item, int position) {
                // The type is read from the list by position, so the caller gets 1 for album and 2
                // for camera. The dialog dismisses after every tap, cancel included.
                onItemClickListener.onItemClick(item, list.get(position).getType());

                dismiss();
            }
        });
        recyclerView.setAdapter(adapter);

    }

    public interface OnItemClickListener {
        public void onItemClick(Object object, int type);
    }

    /**
     * The order of these adds sets both the positions and, with the reversed layout, the on-screen
     * order.
     */
    private void initData() {
        MenuItem cancelItem = new MenuItem();
        cancelItem.setContent("取消");
        list.add(cancelItem);
        MenuItem albumItem = new MenuItem();
        albumItem.setContent("相册");
        albumItem.setType(1);
        list.add(albumItem);
        MenuItem cameraItem = new MenuItem();
        cameraItem.setContent("拍照");
        cameraItem.setType(2);
        list.add(cameraItem);
    }
}
