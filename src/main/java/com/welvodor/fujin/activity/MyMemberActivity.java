/*
 * Membership screen listing VIP benefits, with a button that opens the purchase dialog. checkState
 * asks the user-info endpoint (version 2) for the account's VIP flag and stores it in MySelfInfo.
 * It also writes the cache and, when the flag is "1", changes the hint texts and button label. It
 * runs once during setup and again whenever the purchase dialog closes, so the screen shows the
 * status after a purchase attempt. Starting the screen with the boolean extra fromChat set to true
 * opens the dialog at once.
 */
package com.welvodor.fujin.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvodor.fujin.R;
import com.welvodor.fujin.dialog.BuyVipDialog;
import com.welvodor.fujin.response.UserInfoResponse;

import java.util.HashMap;
import java.util.Map;

import ll.lib.live.MySelfInfo;
import ll.lib.util.OkHttpHelper;

public class MyMemberActivity extends BaseActivity implements View.OnClickListener {
    private Button mBtnVip;
    /**
     * VIP flag as a string from the last successful checkState; null until the first reply
     * arrives.
     */
    private String isVip;
    private TextView my_member_hint_info1;
    private TextView my_member_hint_info2;
    private RelativeLayout mMemberHonourableTag;
    private BuyVipDialog buyVipDialog;
    private RelativeLayout mMemberCallAnchorOnline;
    private RelativeLayout mMemberVideoFreeLook;
    private RelativeLayout mMemberCheckCallerRecord;
    private RelativeLayout mMemberExclusiveEmojiPackage;
    private RelativeLayout mMemberFreeSendCoin;

    @Override
    protected boolean canHideTitleBar() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_member);

        initView();
        // initView must run before this, because it creates buyVipDialog.
        if(getIntent().getBooleanExtra("fromChat",false)){
            buyVipDialog.show();
        }

        setViewTopSpace(findViewById(R.id.title_root));
    }

    private void initView() {
        setTitle(R.string.buy_member);
        mBtnVip = (Button) findViewById(R.id.btn_vip);
        mBtnVip.setOnClickListener(this);

        my_member_hint_info1 = (TextView) findViewById(R.id.my_member_hint_info1);
        my_member_hint_info2 = (TextView) findViewById(R.id.my_member_hint_info2);

        mMemberHonourableTag = (RelativeLayout) findViewById(R.id.member_honourable_tag);
        mMemberHonourableTag.setOnClickListener(this);
        mMemberCallAnchorOnline = (RelativeLayout) findViewById(R.id.member_call_anchor_online);
        mMemberCallAnchorOnline.setOnClickListener(this);
        mMemberVideoFreeLook = (RelativeLayout) findViewById(R.id.member_video_free_look);
        mMemberVideoFreeLook.setOnClickListener(this);
        mMemberCheckCallerRecord = (RelativeLayout) findViewById(R.id.member_check_caller_record);
        mMemberCheckCallerRecord.setOnClickListener(this);
        mMemberExclusiveEmojiPackage = (RelativeLayout) findViewById(R.id.member_exclusive_emoji_package);
        mMemberExclusiveEmojiPackage.setOnClickListener(this);
        mMemberFreeSendCoin = (RelativeLayout) findViewById(R.id.member_free_send_coin);
        mMemberFreeSendCoin.setOnClickListener(this);
        buyVipDialog=new BuyVipDialog(this);
        // Any dismissal, whatever the outcome, asks the server for the status again instead of
        // reading a result from the dialog.
        buyVipDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                checkState();
            }
        });
        checkState();
    }

    private void checkState() {
        Map<String,Object> params=new HashMap<>();
        params.put("uid", MySelfInfo.getInstance().getId());
        params.put("version", 2);
        OkHttpHelper.getInstance(this).post(OkHttpHelper.userInfo, params, UserInfoResponse.class, new OkHttpHelper.CallBack() {
            @Override
            public void success(Object o) {
                UserInfoResponse result= (UserInfoResponse) o;
                isVip=result.getResult().getAccountInfo().getIsVip();
                MySelfInfo.getInstance().setIs_vip(isVip);
                MySelfInfo.getInstance().writeToCache(MyMemberActivity.this);
                // Only "1" changes the UI, to "already a member", "all member rights" and a
                // "renew" button label. Other values keep the layout's texts, and no branch
                // changes them back.
                if(isVip.equals("1")){
                    my_member_hint_info1.setText("您已经是会员");
                    my_member_hint_info2.setText("享有全部会员权限");
                    mBtnVip.setText("续费会员");
                }
            }

            @Override
            public void error(int code, String msg) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.btn_vip){
            buyVipDialog.show();
        }
    }


}
