/*
 * Drives a phone-number sign-up screen: one button requests an SMS code and starts a 60-second
 * lockout, and the other validates the form and posts a register request. A successful register
 * response fills the MySelfInfo singleton and the application's saved user, then starts an IM SDK
 * login. The SDK reports back through onLoginResult, which passes the outcome to a main-looper
 * handler that either opens PerfectInfoActivity or shows a failure toast. The IM listener is added
 * in onCreateView and removed in onDestroyView, so results arrive only while the view exists.
 */
package com.welvodor.fujin.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.welvodor.fujin.LLApplication;
import com.welvodor.fujin.R;
import com.welvodor.fujin.activity.PerfectInfoActivity;
import com.welvodor.fujin.activity.WebActivity;
import com.welvodor.fujin.entity.User;
import com.welvodor.fujin.response.BaseResponse;
import com.welvodor.fujin.response.LoginResponse;
import com.welvodor.fujin.utils.TelephoneUtil;
import com.welvodor.fujin.utils.ToastUtil;
import ll.lib.view.LLEditText;

import java.util.HashMap;
import java.util.UUID;

import ll.lib.im.IMLoginResultListener;
import ll.lib.im.IMSdkManager;
import ll.lib.live.MySelfInfo;
import ll.lib.rsa.RSAUtil;
import ll.lib.util.OkHttpHelper;
import ll.lib.util.Util;

/**
 * 注册页面
 */

public class RegisterFragment extends BaseFragment implements View.OnClickListener, IMLoginResultListener {

    private LLEditText phoneEdit, simCodeEdit, passwordEdit, passwordAgainEdit;
    private CountDownTimer timer;
    private Button getSimCodeButton;
    private Context context;
    private String uid;
    /**
     * Mirrors the agreement checkbox; onClick refuses to register while it is false.
     */
    private boolean check;
    /**
     * Message codes that onLoginResult posts to handler and handleMessage switches on.
     */
    private final int LoginIMSuccess = 102;
    private final int LoginIMFail = 103;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_regist, null);
        // Kept so the network callbacks and the handler can show toasts; the handler checks it for
        // null before using it.
        context = requireActivity();
        phoneEdit = root.findViewById(R.id.register_phone_edit);
        simCodeEdit = root.findViewById(R.id.register_check_code_edit);
        passwordEdit = root.findViewById(R.id.register_password_edit);
        passwordAgainEdit = root.findViewById(R.id.register_password_again_edit);
        getSimCodeButton = root.findViewById(R.id.register_send_sim_code);
        getSimCodeButton.setOnClickListener(this);
        Button registerButton = root.findViewById(R.id.register_register_button);
        registerButton.setOnClickListener(this);
        TextView ruleText = root.findViewById(R.id.register_rule_text);
        CheckBox checkBox = root.findViewById(R.id.register_rule_check);
        // Opens WebActivity with the registration rule page passed under the "url" extra.
        ruleText.setOnClickListener(v -> {
            Intent intent = new Intent(requireActivity(), WebActivity.class);
            intent.putExtra("url", OkHttpHelper.registerRule);
            requireActivity().startActivity(intent);
        });
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> check = isChecked);
        // Counts down 60000 ms in 1000 ms ticks, and starts only after a code has been sent
        // successfully.
        timer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Shows whole seconds left, because integer division drops the fraction, so 42300
                // ms remaining shows "42s".
                getSimCodeButton.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                // Restores the label and re-enables the button that sendCode disabled, so a new
                // code can be requested.
                getSimCodeButton.setText("获取验证码");
                getSimCodeButton.setClickable(true);
            }
        };
        // Paired with the removal in onDestroyView so a destroyed view never receives login
        // results.
        IMSdkManager.Companion.getInstance().addLoginResultListener(this);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the countdown so onTick no longer writes to the button after the view is gone.
        timer.cancel();
        IMSdkManager.Companion.getInstance().removeLoginResultListener(this);
    }

    @Override
    public void onClick(View v) {
        String phone, password, code, passwordAgain;
        // All four fields are read up front, with null text turned into an empty string and
        // trimmed, so every check below compares trimmed values.
        phone = phoneEdit.getText() == null ? "" : phoneEdit.getText().toString().trim();
        password = passwordEdit.getText() == null ? "" : passwordEdit.getText().toString().trim();
        passwordAgain = passwordAgainEdit.getText() == null ? "" : passwordAgainEdit.getText().toString().trim();
        code = simCodeEdit.getText() == null ? "" : simCodeEdit.getText().toString().trim();
        switch (v.getId()) {
            case R.id.register_send_sim_code:
                // A code is requested only for a number that passes isMobileNO; otherwise a toast
                // is shown and nothing is sent.
                if (!TelephoneUtil.isMobileNO(phone)) {
                    ToastUtil.ShowMsg(context, "请输入正确手机号");
                    break;
                }
                sendCode(phoneEdit.getText().toString().trim());
                break;
            case R.id.register_register_button:
                if (!TelephoneUtil.isMobileNO(phone)) {
                    ToastUtil.ShowMsg(context, "请输入正确手机号");
                    break;
                }
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.ShowMsg(context, "请输入正确手机号");
                    break;
                }
                if (TextUtils.isEmpty(code)) {
                    ToastUtil.ShowMsg(context, "请输入验证码");
                    break;
                }
                if (TextUtils.isEmpty(password)) {
                    ToastUtil.ShowMsg(context, "请输入密码");
                    break;
                }
                // The bounds are inclusive and apply to the trimmed text, so "abc" is rejected and
                // "abcd" is accepted.
                if (password.length() < 4 || password.length() > 20) {
                    ToastUtil.ShowMsg(context, "请输入长度为4-20字符的密码 ");
                    break;
                }
                if (!password.equals(passwordAgain)) {
                    ToastUtil.ShowMsg(context, "两次输入密码不一致");
                    break;
                }
                // The checks run in a fixed order, and the first one that fails shows its toast
                // and stops; register runs only when all of them pass.
                if (!check) {
                    ToastUtil.ShowMsg(context, "请勾选用户注册协议");
                    break;
                }
                register(phone, code, password);
                break;
        }
    }

    private void sendCode(String phone) {
        showLoadingDialog();
        HashMap<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        // The type is fixed at 6, and the time stamp is in whole seconds.
        params.put("type", 6);
        params.put("timeStamp", System.currentTimeMillis() / 1000);
        // The sign is built from the JSON of phone, type and timeStamp only, because frontFlatform
        // is added after it and so is not part of the signed string.
        params.put("sign", RSAUtil.enc(JSON.toJSONString(params)));
        params.put("frontFlatform", "1");
        OkHttpHelper.getInstance(requireActivity()).post(OkHttpHelper.getSimCode, params, BaseResponse.class, new OkHttpHelper.CallBack() {
            @Override
            public void success(Object o) {
                // The button is disabled only after the server accepts the request, so a failed
                // send can be retried at once.
                getSimCodeButton.setClickable(false);
                hideLoadingDialog();
                timer.start();
                ToastUtil.ShowMsg(context, "发送成功");
            }

            @Override
            public void error(int code, String error) {
                // On error only the dialog is hidden; the button stays clickable and no countdown
                // starts.
                hideLoadingDialog();
            }
        });
    }


    private void register(String phone, String code, String password) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("code", code);
        params.put("password", password);
        params.put("third_type", 6);
        params.put("channel", Util.getManifestsValue(requireActivity()));
        // A fresh random UUID is sent as device_code on every register call.
        params.put("device_code", UUID.randomUUID().toString());
        // On success this dialog stays up until onLoginResult hides it after the IM login
        // finishes.
        showLoadingDialog();
        OkHttpHelper.getInstance(context).post(OkHttpHelper.register, params, LoginResponse.class, new OkHttpHelper.CallBack() {
            @Override
            public void success(Object o) {
                LoginResponse response = (LoginResponse) o;
                uid = response.getResult().getUid();
                User user = response.getResult();
                LLApplication application = (LLApplication) requireActivity().getApplication();
                application.saveUserResult(user);
                // Copies the token, id, phone, face URL, nickname, sig and secret into MySelfInfo;
                // the id and sig are read back from it below for the IM login.
                MySelfInfo.getInstance().setAccessToken(response.getResult().getAccessToken());
                MySelfInfo.getInstance().setId(response.getResult().getUid());
                MySelfInfo.getInstance().setPhone(response.getResult().getPhone());
                MySelfInfo.getInstance().setFaceUrl(response.getResult().getFace_url());
                MySelfInfo.getInstance().setNickName(response.getResult().getNickname());
                MySelfInfo.getInstance().setSign(response.getResult().getSig());
                MySelfInfo.getInstance().setTokenSecret(response.getResult().getTokenSecret());

                // Null or empty values are turned into empty strings before they are passed to the
                // IM login.
                String loginId = MySelfInfo.getInstance().getId();
                String userSig = MySelfInfo.getInstance().getSign();
                String nick = response.getResult().getNickname();
                String avatar = response.getResult().getFace_url();
                // 登录imsdk
                IMSdkManager.Companion.getInstance().login(TextUtils.isEmpty(loginId) ? "" : loginId,
                        TextUtils.isEmpty(userSig) ? "" : userSig,
                        TextUtils.isEmpty(nick) ? "" : nick,
                        TextUtils.isEmpty(avatar) ? "" : avatar);
            }

            @Override
            public void error(int code, String error) {
                // A failed register hides the dialog and never starts an IM login.
                hideLoadingDialog();
            }
        });
    }

    /**
     * Bound to the main looper so the activity start and toasts run on the main thread, whatever
     * thread delivers onLoginResult.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case LoginIMSuccess:
                    if (context != null) {
                        // Caches the user info before leaving, then finishes the host activity so
                        // Back does not return to the sign-up form.
                        MySelfInfo.getInstance().writeToCache(context);
                        Intent intent = new Intent(context, PerfectInfoActivity.class);
                        startActivity(intent);
                        requireActivity().finish();
                        ToastUtil.ShowMsg(context, "注册成功");
                    }
                    break;
                case LoginIMFail:
                    if (context != null) {
                        ToastUtil.ShowMsg(context, "注册失败");
                    }
                    break;
            }
        }
    };

    @Override
    public void onLoginResult(boolean isLogin, int code, String msg) {
        // Hides the dialog shown by register and hands the outcome to the handler.
        hideLoadingDialog();
        if (isLogin) {
            handler.sendEmptyMessage(LoginIMSuccess);
        } else {
            handler.sendEmptyMessage(LoginIMFail);
        }
    }
}
