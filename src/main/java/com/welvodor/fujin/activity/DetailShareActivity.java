/*
 * Shows a details page titled 明细 whose back arrow closes it; its click handler can also open a
 * share dialog for the current user.
 */
package com.welvodor.fujin.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvodor.fujin.R;
import com.welvodor.fujin.dialog.ShareDialog;

import ll.lib.live.MySelfInfo;
import ll.lib.util.OkHttpHelper;

public class DetailShareActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_share);
        View title = findViewById(R.id.title);
        ImageView back = (ImageView) title.findViewById(R.id.title_back);
        TextView titleTxt = (TextView) title.findViewById(R.id.title_center_title);
        titleTxt.setText("明细");
        TextView right= (TextView) title.findViewById(R.id.title_right);
        // The back arrow and the right title view both report their clicks to onClick below.
        right.setOnClickListener(this);
        back.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.red_package_share:
                // The dialog is created fresh on each click from the current user's id, face URL
                // and nickname, plus the share URL.
                ShareDialog dialog=new ShareDialog(this,MySelfInfo.getInstance().getId(),MySelfInfo.getInstance().getFaceUrl(),MySelfInfo.getInstance().getNickName(),
                        OkHttpHelper.getShareUrl());
                dialog.show();
                break;
            default:
                break;
        }
    }
}
