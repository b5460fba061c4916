/*
 * Lets a user reset a forgotten password by phone. One button asks the server for an SMS code, and
 * the other validates the form and posts the new password. A successful code request disables the
 * send button and starts a 60-second CountDownTimer that writes the remaining seconds on that
 * button and re-enables it when done. Both requests show the inherited loadingDialog first; a
 * successful reset closes the screen, and onDestroy cancels the timer.
 */
package com.welvodor.fujin.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.alibaba.fastjson.JSON;
import com.welvodor.fujin.R;
import com.welvodor.fujin.response.BaseResponse;
import com.welvodor.fujin.utils.TelephoneUtil;
import com.welvodor.fujin.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import ll.lib.rsa.RSAUtil;
import ll.lib.util.OkHttpHelper;
import ll.lib.view.LLEditText;

public class ForgetPasswordActivity extends BaseActivity {
    private LLEditText phoneEdit;
    private LLEditText codeEdit;
    private LLEditText passwordAgainEdit;
    private LLEditText passwordEdit;
    private Button sendCode;
    private Button next;
    private CountDownTimer timer;

    @Override
    protected boolean canHideTitleBar() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        setTitle("找回密码");
        phoneEdit = findViewById(R.id.forget_password_phone_edit);
        codeEdit = findViewById(R.id.forget_password_check_code_edit);
        passwordEdit = findViewById(R.id.forget_password_password_edit);
        passwordAgainEdit = findViewById(R.id.forget_password_password_again_edit);
        sendCode = findViewById(R.id.forget_password_send_sim_code);
        next = findViewById(R.id.forget_password_next);
        // A request is sent only for a number that TelephoneUtil.isMobileNO accepts; anything else
        // just shows a toast.
        sendCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TelephoneUtil.isMobileNO(phoneEdit.getText().toString().trim())) {
                    sendCode(phoneEdit.getText().toString().trim());
                } else {
                    ToastUtil.ShowMsg(ForgetPasswordActivity.this, "请输入正确手机号");
                }
            }
        });
        // Checks run in order and stop at the first failure, so only one toast appears. The
        // password is trimmed before the length test, so "  abcd  " counts as 4 characters and
        // passes, while 3 or 21 characters are rejected.
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TelephoneUtil.isMobileNO(phoneEdit.getText().toString().trim())) {
                    ToastUtil.ShowMsg(ForgetPasswordActivity.this, "请输入正确手机号");
                } else if (TextUtils.isEmpty(phoneEdit.getText().toString().trim())) {
                    ToastUtil.ShowMsg(ForgetPasswordActivity.this, "请输入正确手机号");
                } else if (TextUtils.isEmpty(codeEdit.getText().toString().trim())) {
                    ToastUtil.ShowMsg(ForgetPasswordActivity.this, "请输入验证码");
                } else if (TextUtils.isEmpty(passwordEdit.getText().toString().trim())) {
                    ToastUtil.ShowMsg(ForgetPasswordActivity.this, "请输入密码");
                } else if (passwordEdit.getText().toString().trim().length() < 4 || passwordEdit.getText().toString().trim().length() > 20) {
                    ToastUtil.ShowMsg(ForgetPasswordActivity.this, "请输入长度为4-20字符的密码 ");
                } else if (!passwordEdit.getText().toString().trim().equals(passwordAgainEdit.getText().toString().trim())) {
                    ToastUtil.ShowMsg(ForgetPasswordActivity.this, "两次输入密码不一致");
                } else {
                    findPassword(phoneEdit.getText().toString().trim(), codeEdit.getText().toString().trim(),
                            passwordEdit.getText().toString().trim(),
                            passwordAgainEdit.getText().toString().trim());
                }
            }
        });
        // Runs for 60 s with a tick every second. onTick drops the fraction of a second, so 45300
        // ms left shows "45s". The timer is only started after a successful code request.
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                sendCode.setText((millisUntilFinished / 1000) + "s");
            }

            @Override
            public void onFinish() {
                sendCode.setText("获取验证码");
                sendCode.setClickable(true);
            }
        };
        setViewTopSpace(findViewById(R.id.title_root));
    }

    @Override
    protected void onDestroy() {
        // Stops further ticks from writing to the button once the activity is gone.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    private void sendCode(String phone) {
        loadingDialog.show();
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("type", 7);
        params.put("timeStamp", System.currentTimeMillis() / 1000);
        // The signature is RSAUtil.enc over the JSON of the map as it stands here: phone, type and
        // timeStamp in seconds. frontFlatform is added afterwards, so it is not part of the signed
        // string.
        params.put("sign", RSAUtil.enc(JSON.toJSONString(params)));
        params.put("frontFlatform", "1");
        OkHttpHelper.getInstance(this).post(OkHttpHelper.getSimCode, params, BaseResponse.class, new OkHttpHelper.CallBack() {
            @Override
            public void success(Object response) {
                // The button stays unclickable until the timer's onFinish, so no second code can
                // be requested during the wait.
                sendCode.setClickable(false);
                loadingDialog.dismiss();
                timer.start();
                ToastUtil.ShowMsg(ForgetPasswordActivity.this, "发送成功");
            }

            @Override
            public void error(int code, String msg) {
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * Sends both password entries, as newPwd and confimPwd, without a signature. On success the
     * activity finishes; on error only the dialog is dismissed, so the user can correct the form
     * and retry.
     */
    private void findPassword(String phone, String code, String pwd, String pwdAgain) {
        loadingDialog.show();
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("code", code);
        params.put("newPwd", pwd);
        params.put("confimPwd", pwdAgain);
        OkHttpHelper.getInstance(this).post(OkHttpHelper.forgetChange, params, BaseResponse.class, new OkHttpHelper.CallBack() {
            @Override
            public void success(Object response) {
                finish();
            }

            @Override
            public void error(int code, String msg) {
                loadingDialog.dismiss();
            }
        });
    }
}
