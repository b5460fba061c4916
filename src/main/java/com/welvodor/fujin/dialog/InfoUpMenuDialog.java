/*
 * Bottom menu dialog with two fixed entries in a RecyclerView. A tap forwards the item and its
 * position to a MenuDialog.OnItemClickListener and then closes the dialog.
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

public class InfoUpMenuDialog extends BottomDialog {
    private RecyclerView recyclerView;
    private MenuAdapter adapter;
    private List<MenuItem> list = new ArrayList<>();


    public InfoUpMenuDialog(Activity context, MenuDialog.OnItemClickListener itemClickListener) {
        super(context);
        setContentView(R.layout.dialog_menu);
        setCanceledOnTouchOutside(true);
        recyclerView = (RecyclerView) findViewById(R.id.menu_dialog_recycler);
        // reverseLayout is true, so position 0 is drawn at the bottom and the second entry sits
        // above the first.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, true));
        // initData must fill the list before the adapter is created from it.
        initData();
        adapter = new MenuAdapter(recyclerView, list, R.layout.menu_item);
        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object object, int position) {
                // Both entries are forwarded, including the second one: position 0 for the first
                // entry and 1 for the second.
                itemClickListener.onItemClick(object, position);
                dismiss();
            }
        });
        recyclerView.setAdapter(adapter);

    }

    private void initData() {
        MenuItem item1 = new MenuItem();
        item1.setContent("拍照");

        MenuItem item2 = new MenuItem();
        item2.setContent("取消");
        list.add(item1);
        list.add(item2);
    }

    public interface OnItemClickListener {
        void onItemClick(Object object, int position);
    }

}
