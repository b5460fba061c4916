/*
 * Provides a full-width dialog pinned to the bottom of the window, which other dialogs extend,
 * plus a simple pick list. initView sizes the window and loads a ListView layout. setData fills
 * the list and appends a closing row. Clicks go to the ItemClickListener set through setListener,
 * which is read at click time, so it can be set before or after setData.
 */
package com.welvodor.fujin.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.welvodor.fujin.R;

import java.util.List;

import ll.lib.adapter.BottomDialogAdapter;
import ll.lib.base.BaseDialog;
import ll.lib.entity.BottomDialogListItem;

public class BottomDialog extends BaseDialog {

    private ListView listView;
    private ItemClickListener listener = null;

    public BottomDialog(Activity context) {
        super(context, R.style.floag_dialog);
        initView();
    }

    /**
     * Package-private so subclasses in this package can pass their own theme; the window setup is
     * the same as with the default theme.
     */
    BottomDialog(Activity context, int themeID) {
        super(context, themeID);
        initView();
    }

    private void initView() {
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        // Zero decor padding together with MATCH_PARENT width lets the content reach both screen
        // edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.bottom_dialog_layout);
        listView = (ListView) findViewById(R.id.bottom_dialog_listView);
    }

    /**
     * The passed list itself gets the extra row with type -1 appended, so the caller sees that row
     * too, and each call on the same list adds one more.
     */
    public void setData(List<BottomDialogListItem> list) {
        BottomDialogListItem item = new BottomDialogListItem();
        item.content = "取消";
        item.type = -1;
        list.add(item);
        BottomDialogAdapter adapter = new BottomDialogAdapter(list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    // Rows with type -1 are not reported. Any click closes the dialog, including
                    // one made when no listener is set.
                    if(list.get(position).type!=-1)
                    listener.Item(list.get(position));
                }
                dismiss();
            }
        });
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public void clearListView() {

        BottomDialogAdapter adapter = new BottomDialogAdapter(null);
        listView.setAdapter(adapter);
    }


    public interface ItemClickListener {
        void Item(BottomDialogListItem item);
    }
}
