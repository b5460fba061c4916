/*
 * Shows the real name and ID number the server holds for the current user, with a contact tip and
 * a button that copies the contact to the clipboard. The "isAccess" extra only selects which tip
 * text appears. initView wires the views and then calls initData, which fetches the stored data
 * and fills the two text views.
 */
package com.welvodor.fujin.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.welvodor.fujin.R;
import com.welvodor.fujin.response.AuthenticationResultResponse;
import com.welvodor.fujin.utils.ToastUtil;

import java.util.HashMap;

import ll.lib.live.MySelfInfo;
import ll.lib.util.OkHttpHelper;

public class AuthenticationResultActivity extends BaseActivity {

    private TextView nameText, noText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authentication_result);

        initView();
        setTitle("认证结果");
        // Runs after initView, so this listener replaces the anonymous one initView set on the
        // same view.
        findViewById(R.id.title_back_layout).setOnClickListener(this);
    }

    private void initView() {
        findViewById(R.id.title_back_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        nameText = (TextView) findViewById(R.id.authentication_result_name);
        noText = (TextView)findViewById(R.id.authentication_result_no);

        TextView tip = (TextView)findViewById(R.id.authentication_result_tip);
        // AccountSafeActivity passes true for state 1 and false for state 0; an absent extra
        // counts as false.
        if(getIntent().getBooleanExtra("isAccess", false)) {
            tip.setText("证件信息设置后不能修改,如有疑问请联系微信:" + MySelfInfo.getInstance().getContact());
        } else {
            tip.setText("快速审核,联系微信:" + MySelfInfo.getInstance().getContact());
        }

        findViewById(R.id.authentication_result_copy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cbm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                if(cbm != null) {
                    // The clip has no label; a missing clipboard service leads to the failure
                    // toast instead.
                    cbm.setPrimaryClip(ClipData.newPlainText(null, MySelfInfo.getInstance().getContact()));
                    ToastUtil.ShowMsg(AuthenticationResultActivity.this, "复制到剪切板成功");
                } else {
                    ToastUtil.ShowMsg(AuthenticationResultActivity.this, "复制到剪切板失败");
                }
            }
        });
        initData();
    }

    private void initData() {

        loadingDialog.show();
        HashMap hashMap = new HashMap();
        hashMap.put("uid", MySelfInfo.getInstance().getId());
        OkHttpHelper.getInstance(this).post(OkHttpHelper.getRealName, hashMap, AuthenticationResultResponse.class, new OkHttpHelper.CallBack() {
            @Override
            public void success(Object object) {
                loadingDialog.dismiss();
                AuthenticationResultResponse response = (AuthenticationResultResponse) object;
                // Each field is set only when present, so a missing name or number leaves the
                // layout's own text in that view.
                if(response.getResult() != null){
                    if(response.getResult().getReal_name() != null)
                        nameText.setText(response.getResult().getReal_name());
                    if(response.getResult().getId_card() != null)
                        noText.setText(response.getResult().getId_card());
                }
            }

            @Override
            public void error(int errorCode, String msg) {
                // A failed fetch only closes the dialog, and both views keep their layout text.
                loadingDialog.dismiss();
            }
        });
    }

    @Override
    protected boolean canHideTitleBar() {
        return true;
    }
}
