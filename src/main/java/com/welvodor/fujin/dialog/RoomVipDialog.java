/*
 * A list dialog with a title, a message and three fixed entries. The first entry closes it and
 * opens BuyVipDialog, the second does nothing, and the third just closes it.
 */
package com.welvodor.fujin.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.welvodor.fujin.R;
import com.welvodor.fujin.adapter.DialogListVipAdapter;

import java.util.ArrayList;

public class RoomVipDialog extends Dialog {
    Activity activity;

    public RoomVipDialog(Activity activity) {
        super(activity, R.style.AlertDialogStyle);
        this.activity = activity;
        init();
    }

    private void init() {
        setCanceledOnTouchOutside(true);
        // The order here fixes the positions tested in the click switch below.
        ArrayList<String> list = new ArrayList<>();
        list.add(activity.getString(R.string.index1_vip_item));
        list.add(activity.getString(R.string.index2_vip_item));
        list.add(activity.getString(R.string.index3_vip_item));
        DialogListVipAdapter adapter = new DialogListVipAdapter(activity, list);
        // The content view must be set before the findViewById calls, or they would find nothing.
        setContentView(R.layout.view_listdialog);
        TextView dTitle = (TextView) findViewById(R.id.txt_title);
        TextView dMessage = (TextView) findViewById(R.id.txt_msg);
        dTitle.setText(activity.getString(R.string.dialog_title));
        dMessage.setText(activity.getString(R.string.dialog_message));
        ListView dListView = (ListView) findViewById(R.id.listview_dialog);
        dListView.setAdapter(adapter);

        dListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //然后判断点击的哪个item
                switch (position) {
                    // This dialog dismisses first, then the purchase dialog opens on the same
                    // activity.
                    case 0:
                        dismiss();
                        new BuyVipDialog(activity).show();
                        break;
                    // Position 1 has no action, so the dialog stays open.
                    case 1:
                        break;
                    case 2:
                        dismiss();
                        break;
                }
            }
        });
    }

}
