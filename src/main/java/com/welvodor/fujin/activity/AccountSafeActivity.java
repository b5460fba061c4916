/*
 * Settings screen that lists account actions and routes the real-name entry by the verification
 * state held in MySelfInfo's is_Anchor value. refreshState turns that value into accountStateCode
 * and a status label. onCreate runs it once on the cached value; each onResume fetches the user
 * info again, stores the new value, writes the cache and runs it again. One onClick serves both
 * the screen's rows and the two buttons of the delete-account dialog, dispatching on view id.
 */
package com.welvodor.fujin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welvodor.fujin.AppManager;
import com.welvodor.fujin.R;
import com.welvodor.fujin.dialog.ScreenCenterDialog;
import com.welvodor.fujin.refactor.utils.AppUtil;
import com.welvodor.fujin.response.BaseResponse;
import com.welvodor.fujin.response.UserInfoResponse;

import java.util.HashMap;

import ll.lib.live.MySelfInfo;
import ll.lib.util.OkHttpHelper;
import ll.lib.util.ToastUtil;

public class AccountSafeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Last state mapped by refreshState: -1, 0, 1, 2 or 3. It starts at 0 and keeps its previous
     * value when is_Anchor holds anything else.
     */
    private int accountStateCode;
    private ScreenCenterDialog delDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_safe);

        findViewById(R.id.center_password_change).setOnClickListener(this);
        findViewById(R.id.center_phone_bind).setOnClickListener(this);
        findViewById(R.id.title_back_layout).setOnClickListener(this);
        findViewById(R.id.center_logout_del).setOnClickListener(this);
        RelativeLayout auth = (RelativeLayout)findViewById(R.id.center_auth_info);
        auth.setOnClickListener(this);
        findViewById(R.id.center_logout_details).setOnClickListener(this);
        findViewById(R.id.center_black_name).setOnClickListener(this);
        findViewById(R.id.account_safe_tv_privacy_protocol).setOnClickListener(this);
        findViewById(R.id.account_safe_tv_user_protocol).setOnClickListener(this);
        TextView tvVersion = (TextView) findViewById(R.id.tv_version);
        // Shows the version name AppUtil reports for this app.
        tvVersion.setText(AppUtil.INSTANCE.getVersionName(this));

        Intent intent = getIntent();
        if(intent != null) {
            String sex = intent.getStringExtra("sex");
            // Without a "sex" extra the auth entry keeps the layout's own visibility.
            if (sex != null) {
                // "1" hides the auth row and "0" shows it; any other value leaves the row as it
                // is.
                if (sex.equals("1")) {
                    auth.setVisibility(View.GONE);
                } else if (sex.equals("0")) {
                    auth.setVisibility(View.VISIBLE);
                }
            }
        }

        refreshState();

        // Built once here; its ok and cancel views report to this activity's onClick, so tv_ok and
        // tv_cancel are handled there beside the screen's own ids.
        delDialog = new ScreenCenterDialog(this);
        delDialog.initView(R.layout.dialog_cancel_user);
        delDialog.getInnerView().findViewById(R.id.tv_ok).setOnClickListener(this);
        delDialog.getInnerView().findViewById(R.id.tv_cancel).setOnClickListener(this);
        setTitle("系统设置");
        setViewTopSpace(findViewById(R.id.title_root));
    }

    /**
     * Compares is_Anchor as text. For example, "2" sets accountStateCode to 2 and shows the
     * matching label, while an unknown value clears the label without touching the code.
     */
    private void refreshState() {
        TextView stateText = (TextView)findViewById(R.id.center_auth_info_state);
        String s;
        switch (MySelfInfo.getInstance().getIs_Anchor()) {
            case "0":
                accountStateCode = 0;
                s = "待审核";
                break;
            case "1":
                accountStateCode = 1;
                s = "通过";
                break;
            case "2":
                accountStateCode = 2;
                s = "驳回";
                break;
            case "3":
                accountStateCode = 3;
                s = "永久驳回";
                break;
            case "-1":
                accountStateCode = -1;
                s = "未认证";
                break;
            default:
                s = "";
                break;
        }
        stateText.setText(s);
    }

    /**
     * Posts the user id to OkHttpHelper.delUser. On success it logs out through AppManager before
     * closing the dialog; on failure it closes the dialog and shows the server's message in a long
     * toast.
     */
    private void delUser() {
        HashMap hashMap = new HashMap();
        hashMap.put("id", MySelfInfo.getInstance().getId());
        OkHttpHelper.getInstance(this).post(OkHttpHelper.delUser, hashMap, BaseResponse.class, new OkHttpHelper.CallBack() {
            @Override
            public void success(Object object) {
                AppManager.getAppManager().logout(AccountSafeActivity.this, false);
                delDialog.dismiss();
            }

            @Override
            public void error(int errorCode, String msg) {
                delDialog.dismiss();
                Toast.makeText(AccountSafeActivity.this, msg, Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.account_safe_tv_privacy_protocol: {
                Intent i = new Intent();
                i.setClass(this, WebActivity.class);
                i.putExtra("url", "http://app.example/yinsi.html");
                i.putExtra("content", "悦享隐私政策");
                startActivity(i);
                break;
            }
            case R.id.account_safe_tv_user_protocol: {
                Intent i = new Intent();
                i.setClass(this, WebActivity.class);
                i.putExtra("url", "http://app.example/xieyi.html");
                i.putExtra("content", "悦享用户服务协议");
                startActivity(i);
                break;
            }
            case R.id.center_auth_info :
                // The phone check comes before any state routing, so without a bound phone no
                // verification screen opens, whatever the state.
                if(TextUtils.isEmpty(MySelfInfo.getInstance().getPhone())) {
                    ToastUtil.ShowMsg(this, "请先绑定手机号");
                    return;
                }
                // -1 opens the input screen on the realName endpoint and 2 on updateRealName; 0
                // and 1 open the result screen with isAccess false or true; 3 only shows a toast.
                if(accountStateCode == -1) {
                    Intent intent = new Intent(this, AccountInfoInputActivity.class);
                    intent.putExtra("userRealNameInterface", true);
                    startActivity(intent);
                } else if(accountStateCode == 0) {
                    Intent intent = new Intent(this, AuthenticationResultActivity.class);
                    intent.putExtra("isAccess", false);
                    startActivity(intent);
                } else if(accountStateCode == 1) {
                    Intent intent = new Intent(this, AuthenticationResultActivity.class);
                    intent.putExtra("isAccess", true);
                    startActivity(intent);
                } else if(accountStateCode == 2) {
                    Intent intent = new Intent(this, AccountInfoInputActivity.class);
                    intent.putExtra("userRealNameInterface", false);
                    startActivity(intent);
                } else if(accountStateCode == 3) {
                    ToastUtil.ShowMsg(this, "对不起，您已被永久驳回，不能进行认证！");
                }
                break;
            case R.id.title_back_layout :
                finish();
                break;
            case R.id.center_logout_del :
                delDialog.show();
                break;
            // tv_ok and tv_cancel belong to delDialog's layout: the confirmation deletes through
            // delUser, while cancel just closes the dialog.
            case R.id.tv_ok:
                delUser();
                break;
            case R.id.tv_cancel:
                delDialog.dismiss();
                break;
            case R.id.center_logout_details:
                // Finishes this screen, then asks AppManager to log out with the same false flag
                // that delUser passes.
                finish();
                AppManager.getAppManager().logout(this, false);
                break;
            case R.id.center_phone_bind:
                startActivity(new Intent(this, BindPhoneActivity.class));
                break;
            case R.id.center_password_change:
                startActivity(new Intent(this, ForgetPasswordActivity.class));
                break;
            case R.id.center_black_name:
                startActivity(new Intent(this, BlackNameActivity.class));
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so a state changed elsewhere, for instance after
        // submitting AccountInfoInputActivity, shows on coming back.
        refreshIsAnchor();
    }

    private void refreshIsAnchor() {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("uid", MySelfInfo.getInstance().getId());
        // Sent as "version" 2 alongside the uid.
        hashMap.put("version", 2);
        OkHttpHelper.getInstance(this).post(OkHttpHelper.userInfo,
                hashMap, UserInfoResponse.class, new OkHttpHelper.CallBack() {
                    @Override
                    public void success(Object object) {
                        UserInfoResponse response = (UserInfoResponse) object;
                        // The new value is stored and cached before refreshState reads it back; a
                        // failed request leaves the cached state and label as they were.
                        MySelfInfo.getInstance().setIs_Anchor(response.getResult().getIsAnchor());
                        MySelfInfo.getInstance().writeToCache(AccountSafeActivity.this);
                        refreshState();
                    }

                    @Override
                    public void error(int errorCode, String msg) {}
                });
    }

    @Override
    protected boolean canHideTitleBar() {
        return true;
    }
}
