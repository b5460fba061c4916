/*
 * Lets the user bind a phone number with a password. The send-code button requests an SMS code and
 * starts a 60-second countdown, and the bind button validates all four fields before posting the
 * binding. The countdown timer is shared by two places: the send path starts it and disables the
 * button, and its own onFinish re-enables the button. onDestroy cancels it. The loading dialog is
 * shown only around the code request.
 */
package com.welvodor.fujin.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.alibaba.fastjson.JSON;
import com.welvodor.fujin.R;
import com.welvodor.fujin.dialog.LoadingDialog;
import com.welvodor.fujin.response.BaseResponse;
import com.welvodor.fujin.response.JustStringResponse;
import com.welvodor.fujin.utils.TelephoneUtil;
import com.welvodor.fujin.utils.ToastUtil;

import java.util.HashMap;

import ll.lib.live.MySelfInfo;
import ll.lib.rsa.RSAUtil;
import ll.lib.util.OkHttpHelper;
import ll.lib.view.LLEditText;

/**
 * 描述：手机绑定页面
 */
public class BindPhoneActivity extends BaseActivity implements View.OnClickListener{

    private LLEditText phoneEdit;//手机号编辑框
    private LLEditText simCodeEdit;//验证码编辑框
    private LLEditText passwordEdit;//密码编辑框
    private LLEditText passwordAgainEdit;//确认密码编辑框
    private Button getSimCodeButton;//获取验证码
    private Button bindButton;//绑定按钮

    private CountDownTimer timer;
    private LoadingDialog loadingDialog;//加载框

    private SharedPreferences trueOrfalse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        loadingDialog=new LoadingDialog(this);
        phoneEdit=(LLEditText)findViewById(R.id.bind_phone_edit);
        simCodeEdit=(LLEditText)findViewById(R.id.bind_check_code_edit);
        passwordEdit=(LLEditText)findViewById(R.id.bind_password_edit);
        passwordAgainEdit=(LLEditText)findViewById(R.id.bind_password_again_edit);

        getSimCodeButton=(Button)findViewById(R.id.bind_send_sim_code);
        getSimCodeButton.setOnClickListener(this);
        bindButton=(Button)findViewById(R.id.bind_button);
        bindButton.setOnClickListener(this);

        // The timer runs for 60,000 ms with a 1,000 ms tick, and each tick shows whole seconds
        // left by integer division; for example, 42,700 ms remaining shows "42s".
        timer=new CountDownTimer(60000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                getSimCodeButton.setText((millisUntilFinished / 1000)+"s");
            }
            @Override
            public void onFinish() {
                // onFinish restores the label and clickability, and it is the only place in this
                // file where the send button becomes clickable again after a successful request.
                getSimCodeButton.setText("获取验证码");
                getSimCodeButton.setClickable(true);
            }
        };

        setTitle("手机绑定");
        findViewById(R.id.title_back_layout).setOnClickListener(this);
    }

    @Override
    protected boolean canHideTitleBar() {
        return true;
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops pending ticks from updating the button after the activity is destroyed.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bind_button:
                // The checks run in order and stop at the first failure, so only one toast shows
                // per press; the phone format check comes first.
                if (!TelephoneUtil.isMobileNO(phoneEdit.getText().toString().trim())) {
                    ToastUtil.ShowMsg(this, "请输入正确手机号");
                    return;
                }
                if (TextUtils.isEmpty(phoneEdit.getText().toString().trim())) {
                    ToastUtil.ShowMsg(this, "请输入正确手机号");
                    return;
                }
                if (TextUtils.isEmpty(simCodeEdit.getText().toString().trim())) {
                    ToastUtil.ShowMsg(this, "请输入验证码");
                    return;
                }
                if (TextUtils.isEmpty(passwordEdit.getText().toString().trim())) {
                    ToastUtil.ShowMsg(this, "请输入密码");
                    return;
                }
                // Length is measured after trimming, so "abc" is rejected, "abcd" or a
                // 20-character password passes, and 21 characters fail.
                if (passwordEdit.getText().toString().trim().length() < 4
                        || passwordEdit.getText().toString().trim().length() > 20) {
                    ToastUtil.ShowMsg(this, "请输入长度为4-20字符的密码 ");
                    return;
                }
                // Both password fields are compared after trimming, so trailing spaces in one of
                // them do not cause a mismatch.
                if(!passwordEdit.getText().toString().trim().equals(passwordAgainEdit.getText().toString().trim())){
                    ToastUtil.ShowMsg(this, "两次输入密码不一致");
                    return;
                }
                bindPhone(phoneEdit.getText().toString().trim(),simCodeEdit.getText().toString().trim(),passwordEdit.getText().toString().trim());
                break;
            case R.id.bind_send_sim_code:
                // Sending a code needs only a valid phone number; the other fields are not checked
                // on this path.
                if(TelephoneUtil.isMobileNO(phoneEdit.getText().toString().trim())){
                    sendCode(phoneEdit.getText().toString().trim());
                }else {
                    ToastUtil.ShowMsg(this, "请输入正确手机号");
                }
                break;
            case R.id.title_back_layout:
                finish();
                break;
        }
    }

    private void sendCode(String phone){
        loadingDialog.show();
        HashMap<String,Object> map=new HashMap<>();
        map.put("phone",phone);
        // The order of puts matters: the sign is computed over the JSON of phone, type and
        // timeStamp only, so frontFlatform, added afterwards, is not covered by it. timeStamp is
        // in seconds.
        map.put("type",8);
        map.put("timeStamp",System.currentTimeMillis()/1000);
        map.put("sign",RSAUtil.enc(JSON.toJSONString(map)));
        map.put("frontFlatform","1");
        OkHttpHelper.getInstance(this).post(OkHttpHelper.getSimCode, map,BaseResponse.class, new OkHttpHelper.CallBack() {
            @Override
            public void success(Object response) {
                // The button is disabled and the countdown started only on success; on error the
                // dialog closes and the button stays usable for another try.
                getSimCodeButton.setClickable(false);
                loadingDialog.dismiss();
                timer.start();
                ToastUtil.ShowMsg(BindPhoneActivity.this,"发送成功");
            }
            @Override
            public void error(int errorCode, String errorMessage) {
                loadingDialog.dismiss();
            }
        });
    }

    private void bindPhone(String phone,String code,String password){
        HashMap<String,Object> map=new HashMap<>();
        // The binding request sends the current user's id with the phone, code and password; it
        // has no sign or timestamp fields and shows no loading dialog.
        map.put("uid",MySelfInfo.getInstance().getId());
        map.put("phone",phone);
        map.put("code",code);
        map.put("password",password);
        OkHttpHelper.getInstance(this).post(OkHttpHelper.bindPhone, map, JustStringResponse.class,new OkHttpHelper.CallBack() {
            @Override
            public void success(Object response) {
                // On success a toast shows and the page closes; the error callback shows nothing.
                ToastUtil.ShowMsg(BindPhoneActivity.this,"绑定成功");
                finish();
            }

            @Override
            public void error(int errorCode, String errorMessage) {

            }
        });
    }

}
