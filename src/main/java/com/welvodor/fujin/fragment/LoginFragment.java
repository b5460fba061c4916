/*
 * Runs the login screen: it checks phone and password input, or runs a third-party OAuth handshake
 * through UMShareAPI, then posts to the backend through OkHttpHelper. It copies the returned
 * account fields into MySelfInfo and logs into the IM SDK. Two flags, loginInterfaceSuccess and
 * loginIMSuccess, track completion, and the main-looper handler caches the profile and opens
 * LauncherActivity only once both are true. The third-party path runs doOauthVerify, then
 * umAuthListener, getPlatformInfo and loginListener; QQ adds a unionid lookup in getQQOauth before
 * loginPost. whichclient carries the platform across these callbacks, and the protocol checkbox
 * must be ticked before a phone login is sent.
 */
package com.welvodor.fujin.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.orhanobut.hawk.Hawk;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.welvodor.fujin.R;
import com.welvodor.fujin.activity.ForgetPasswordActivity;
import com.welvodor.fujin.activity.LauncherActivity;
import com.welvodor.fujin.activity.WebActivity;
import com.welvodor.fujin.response.LoginResponse;
import com.welvodor.fujin.utils.TelephoneUtil;
import com.welvodor.fujin.utils.ToastUtil;
import com.welvodor.fujin.view.CustomDialog;
import ll.lib.view.LLEditText;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import ll.lib.im.IMLoginResultListener;
import ll.lib.im.IMSdkManager;
import ll.lib.live.MySelfInfo;
import ll.lib.util.OkHttpHelper;
import ll.lib.util.Util;

/**
 * Acts as its own click listener and IM login result listener; the IM registration made in
 * onCreateView is undone in onDestroyView, so each view lifetime registers exactly once.
 */
public class LoginFragment extends BaseFragment implements View.OnClickListener, IMLoginResultListener {
    /**
     * Assigned by initData from the host activity; it must be set before UMShareAPI.get(context)
     * runs in onCreateView.
     */
    private Context context;
    private LLEditText phoneNumberEdit;
    /**
     * Uid from the most recent successful backend response, also copied into MySelfInfo as the id.
     */
    private String uid;
    private LLEditText passwordEdit;
    /**
     * Set true by either backend success callback and only ever assigned true, so it stays true
     * for the rest of this fragment instance.
     */
    private boolean loginInterfaceSuccess = false;
    /**
     * Set true only by a successful onLoginResult; the handler needs both flags before it leaves
     * the screen.
     */
    private boolean loginIMSuccess = false;

    private final int MSG_CODE_LOGIN_IM_Fail = 106;
    private final int MSG_CODE_LOGIN_IM_Finish = 107;
    /**
     * Bound to the main looper so that hiding the dialog, showing toasts and starting the next
     * activity run on the UI thread whichever thread posts the message.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // IM login failure: drop the loading dialog and report; the flags are left as they
                // are.
                case MSG_CODE_LOGIN_IM_Fail:
                    hideLoadingDialog();
                    ToastUtil.ShowMsg(requireActivity(), "登录IM失败");
                    break;
                case MSG_CODE_LOGIN_IM_Finish:
                    // The finish message can arrive twice. In phone login, the backend callback
                    // posts it before IM login starts, so loginIMSuccess is still false and
                    // nothing happens; the later post from onLoginResult finds both flags true and
                    // navigates.
                    if (loginInterfaceSuccess && loginIMSuccess) {
                        hideLoadingDialog();
                        // Persists the MySelfInfo fields filled in by the backend success
                        // callbacks before the app moves on.
                        MySelfInfo.getInstance().writeToCache(requireActivity());
                        ToastUtil.ShowMsg(requireActivity(), "登录成功");
                        Intent intent = new Intent(requireActivity(), LauncherActivity.class);
                        requireActivity().startActivity(intent);
                        // Finishing the host activity keeps Back from returning to the login
                        // screen after a successful login.
                        requireActivity().finish();
                    }
                    break;
            }
        }
    };
    private CheckBox cbxReadProtocol;
    private CustomDialog mPrivacyDialog;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, null);
        // Must run before UMShareAPI.get(context) below, otherwise context would still be null.
        initData();
        phoneNumberEdit = view.findViewById(R.id.login_phone_number);
        passwordEdit = view.findViewById(R.id.login_password);
        Button loginInButton = view.findViewById(R.id.login_loginIn);
        loginInButton.setOnClickListener(this);
        Button forgetPasswordButton = view.findViewById(R.id.login_forget_password);
        forgetPasswordButton.setOnClickListener(this);

        TextView qqLoginButton = view.findViewById(R.id.login_qq_button);
        TextView tvPrivacyPolicy = view.findViewById(R.id.login_tv_privacy_protocol);
        TextView tvUserProtocol = view.findViewById(R.id.login_tv_user_protocol);
        cbxReadProtocol = view.findViewById(R.id.login_cbx_read_protocol);
        TextView wxLoginButton = view.findViewById(R.id.login_wx_button);
        TextView wbLoginButton = view.findViewById(R.id.login_wb_button);
        qqLoginButton.setOnClickListener(this);
        wxLoginButton.setOnClickListener(this);
        wbLoginButton.setOnClickListener(this);
        tvPrivacyPolicy.setOnClickListener(this);
        tvUserProtocol.setOnClickListener(this);
        mShareAPI = UMShareAPI.get(context);
        // Registers for onLoginResult; the matching removal is in onDestroyView.
        IMSdkManager.Companion.getInstance().addLoginResultListener(this);
        return view;
    }

    private void initData() {
        context = requireActivity();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        IMSdkManager.Companion.getInstance().removeLoginResultListener(this);
    }

    @Override
    public void onClick(View view) {
        // Dispatches on view id for every clickable view wired in onCreateView.
        switch (view.getId()) {
            case R.id.login_loginIn:
                loginIn();
                break;
            case R.id.login_forget_password:
                Intent intent = new Intent(requireActivity(), ForgetPasswordActivity.class);
                startActivity(intent);
                break;
            case R.id.login_qq_button:
                loginQQ();
                break;
            case R.id.login_wx_button:
                loginWechat();
                break;
            case R.id.login_wb_button:
                loginWeibo();
                break;
            case R.id.login_tv_privacy_protocol:
                // Both protocol links open WebActivity with a "url" and a "content" title extra,
                // the same extras the clickable spans in getDialogContent send.
                Intent intent2 = new Intent();
                intent2.setClass(requireContext(), WebActivity.class);
                intent2.putExtra("url", "http://app.example/yinsi.html");
                intent2.putExtra("content", "星语隐私政策");
                startActivity(intent2);
                break;
            case R.id.login_tv_user_protocol:
                Intent intent3 = new Intent();
                intent3.setClass(requireContext(), WebActivity.class);
                intent3.putExtra("url", "http://app.example/xieyi.html");
                intent3.putExtra("content", "星语用户服务协议");
                startActivity(intent3);
                break;

        }
    }

    /**
     * Checks the phone number first, then the password, then the protocol checkbox. For example, a
     * 10-digit number gets the phone_error toast; a valid 11-digit number with "abc" gets the
     * length toast; "abcd" with the box unticked opens the privacy dialog and sends no request.
     */
    private void loginIn() {
        // A null text becomes an empty string, and trimming stops leading or trailing spaces from
        // counting toward the length checks.
        String phoneNumber = phoneNumberEdit.getText() == null ? "" : phoneNumberEdit.getText().toString().trim();
        String password = passwordEdit.getText() == null ? "" : passwordEdit.getText().toString().trim();
        // Length below 11 and a failed isMobileNO check both end in the same phone_error message.
        if (!TextUtils.isEmpty(phoneNumber) && phoneNumber.length() >= 11) {
            if (!TelephoneUtil.isMobileNO(phoneNumber)) {
                ToastUtil.ShowMsg(context, getString(R.string.phone_error));
                return;
            }
            if (TextUtils.isEmpty(password)) {
                ToastUtil.ShowMsg(context, "请输入密码");
                return;
            }
            // Accepts trimmed passwords of 4 to 20 characters inclusive.
            if (password.length() >= 4 && password.length() <= 20) {
                if (!cbxReadProtocol.isChecked()) {
                    // Returns without logging in even if the user agrees; the login button has to
                    // be tapped again afterwards.
                    showPrivacyPolicy();
                    return;
                }
                login(phoneNumber, password);
            } else {
                ToastUtil.ShowMsg(context, "请输入长度为4-20字符的密码");
            }
        } else {
            // 手机号错误提示
            ToastUtil.ShowMsg(context, getString(R.string.phone_error));
        }
    }


    private void login(String phoneNumber, String password) {
        // The loading dialog stays up until the handler finishes, IM login fails or the request
        // errors.
        showLoadingDialog();
        HashMap<String, Object> loginParams = new HashMap<>();
        loginParams.put("phone", phoneNumber);
        loginParams.put("password", password);

        // Marks a phone login; loginPost sends whichclient (1 to 3) in the same field.
        loginParams.put("third_type", 4);
        loginParams.put("channel", Util.getManifestsValue(requireActivity()));
        // A new random UUID is generated for every request, so device_code differs on each
        // attempt.
        loginParams.put("device_code", UUID.randomUUID().toString());

        // Posts to the OkHttpHelper.register endpoint and parses the reply as a LoginResponse.
        OkHttpHelper.getInstance(requireActivity()).post(OkHttpHelper.register, loginParams, LoginResponse.class, new OkHttpHelper.CallBack() {
            @Override
            public void success(Object object) {
                // The flag and the finish message go out before IM login starts, so this message
                // alone cannot open the next screen; onLoginResult's later message does.
                loginInterfaceSuccess = true;
                handler.sendEmptyMessage(MSG_CODE_LOGIN_IM_Finish);
                IMSdkManager.Companion.getInstance().logD("登录接口成功");
                LoginResponse msg = (LoginResponse) object;
                // MySelfInfo is filled before IM login because the id and sig passed to it are
                // read back from MySelfInfo.
                uid = msg.getResult().getUid();
                MySelfInfo.getInstance().setAccessToken(msg.getResult().getAccessToken());
                MySelfInfo.getInstance().setId(uid);
                MySelfInfo.getInstance().setPhone(msg.getResult().getPhone());
                MySelfInfo.getInstance().setFaceUrl(msg.getResult().getFace_url());
                MySelfInfo.getInstance().setNickName(msg.getResult().getNickname());
                MySelfInfo.getInstance().setSign(msg.getResult().getSig());
                MySelfInfo.getInstance().setTokenSecret(msg.getResult().getTokenSecret());

                String id = MySelfInfo.getInstance().getId();
                String sig = MySelfInfo.getInstance().getSign();

                // An empty or null id or sig is passed as ""; the outcome comes back through
                // onLoginResult.
                IMSdkManager.Companion.getInstance().login(TextUtils.isEmpty(id) ? "" : id, TextUtils.isEmpty(sig) ? "" : sig, msg.getResult().getNickname(), msg.getResult().getFace_url());
            }

            @Override
            public void error(int code, String msg) {
                // A failed request only hides the dialog; no message is shown here.
                hideLoadingDialog();
            }
        });
    }

    // 微信登录
    private void loginWechat() {
        // Stops early with a toast when the client app is missing; doOauthVerify is only called
        // when it is installed.
        if (!mShareAPI.isInstall(requireActivity(), SHARE_MEDIA.WEIXIN)) {
            ToastUtil.ShowMsg(requireActivity(), "未装微信客户端");
            return;
        }
        // The result reaches umAuthListener only if onActivityResult forwards to mShareAPI.
        mShareAPI.doOauthVerify(requireActivity(), SHARE_MEDIA.WEIXIN, umAuthListener);
    }

    // QQ登录
    private void loginQQ() {
        if (!mShareAPI.isInstall(requireActivity(), SHARE_MEDIA.QQ)) {
            ToastUtil.ShowMsg(requireActivity(), "未安装QQ客户端");
            return;
        }
        mShareAPI.doOauthVerify(requireActivity(), SHARE_MEDIA.QQ, umAuthListener);
    }

    // 微博登录
    private void loginWeibo() {
        if (!mShareAPI.isInstall(requireActivity(), SHARE_MEDIA.SINA)) {
            ToastUtil.ShowMsg(requireActivity(), "未安装新浪微博客户端");
            return;
        }
        mShareAPI.doOauthVerify(requireActivity(), SHARE_MEDIA.SINA, umAuthListener);
    }

    /**
     * Created in onCreateView; the login methods and onActivityResult use it after that.
     */
    private UMShareAPI mShareAPI;
    // 是从微信还是qq微博登录标记
    private int whichclient;
    /**
     * Taken from the QQ authorization map and put into the getQQOauth request; null leads to an
     * "授权失败" toast instead of a login.
     */
    private String qq_access_token = null;

    // 授权监听
    private final UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            // Every OAuth attempt shows the loading dialog here; the later stages hide it on
            // failure.
            showLoadingDialog();
            IMSdkManager.Companion.getInstance().logD("第三方登录", "登陆开始");
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            IMSdkManager.Companion.getInstance().logD("登录返回信息", map.keySet().toString());
            // Matches on the enum constant's name; only QQ, WEIXIN and SINA continue to
            // getPlatformInfo.
            switch (share_media.name()) {
                case "QQ": {
                    IMSdkManager.Companion.getInstance().logD("第三方登录", "QQ登陆成功");
                    // Only QQ needs the access token, for the unionid lookup in getQQOauth.
                    qq_access_token = map.get("access_token");
                    mShareAPI.getPlatformInfo(requireActivity(), share_media, loginListener);
                    break;
                }
                case "WEIXIN":
                    IMSdkManager.Companion.getInstance().logD("第三方登录", "微信登陆成功");
                    mShareAPI.getPlatformInfo(requireActivity(), share_media, loginListener);

                    break;
                case "SINA":
                    IMSdkManager.Companion.getInstance().logD("第三方登录", "微博登陆成功");
                    mShareAPI.getPlatformInfo(requireActivity(), share_media, loginListener);
                    break;
                // Any other platform ends the flow with an error toast.
                default:
                    ToastUtil.ShowMsg(requireActivity(), "登陆授权失败");
                    hideLoadingDialog();
                    break;
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            ToastUtil.ShowMsg(requireActivity(), "登陆授权失败");
            hideLoadingDialog();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            hideLoadingDialog();
            ToastUtil.ShowMsg(requireActivity(), "取消登陆");
        }
    };

    // 获取登录返回资料
    private final UMAuthListener loginListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            IMSdkManager.Companion.getInstance().logD("权限授权返回信息", map.keySet().toString());
            if ("QQ".equals(share_media.name())) {
                int sex = 0;
                whichclient = 2;
                // QQ sex mapping: 0 only when gender is exactly "女"; a missing value or any other
                // value such as "男" gives 2.
                if (map.get("gender") == null || !Objects.equals(map.get("gender"), "女")) {
                    sex = 2;
                }
                if (qq_access_token != null)
                    getQQOauth(map.get("screen_name"), sex, map.get("profile_image_url"));
                else {
                    hideLoadingDialog();
                    ToastUtil.ShowMsg(requireActivity(), "授权失败");
                }
            } else if ("WEIXIN".equals(share_media.name())) {
                int sex;
                whichclient = 1;
                String gender = map.get("gender");
                // WEIXIN sex mapping: gender "0" gives 0; null or any other value gives 2.
                if (gender != null && gender.equals("0")) {
                    sex = 0;
                } else {
                    sex = 2;
                }
                // WEIXIN sends its unionid straight to loginPost, with no extra request.
                loginPost(map.get("screen_name"), sex, map.get("profile_image_url"), map.get("unionid"));

            } else if ("SINA".equals(share_media.name())) {
                int sex;
                whichclient = 3;
                String gender = map.get("gender");
                IMSdkManager.Companion.getInstance().logD("第三方登陆", gender == null ? "" : gender);
                // SINA sex mapping: "女" gives 0; anything else, including null, gives 2.
                if ("女".equals(gender)) {
                    sex = 0;
                } else {
                    sex = 2;
                }
                // SINA reads the avatar from "iconurl" and the account id from "id", not
                // profile_image_url and unionid.
                loginPost(map.get("screen_name"), sex, map.get("iconurl"), map.get("id"));
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            ToastUtil.ShowMsg(requireActivity(), "授权失败");
            hideLoadingDialog();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            ToastUtil.ShowMsg(requireActivity(), "取消登陆");
            hideLoadingDialog();
        }
    };

    // 通过QQ access_token 获取 unionid 后登录
    private void getQQOauth(String name, int sex, String icon) {
        // Asks the QQ graph host for the token owner, with unionid=1 so the reply includes a
        // unionid. The reply goes to the GetCallBack set on the same helper instance just below.
        OkHttpHelper.getInstance(context).get(OkHttpHelper.getQQGraphHost() + "/oauth2.0/me?access_token=" + qq_access_token + "&unionid=1");
        OkHttpHelper.getInstance(context).setGetCallBack(new OkHttpHelper.GetCallBack() {
            @Override
            public void success(String result) {
                if (result == null) {
                    IMSdkManager.Companion.getInstance().logD("！！QQQQQQ", "result==null");
                    hideLoadingDialog();
                    ToastUtil.ShowMsg(requireActivity(), "登录失败");
                    return;
                }
                // Strips a JSONP wrapper, so "callback( {...} );" becomes " {...} " and can be
                // parsed as a JSON object.
                String s = result.replace("callback(", "").replace(");", "");

                IMSdkManager.Companion.getInstance().logD("！！QQQQQQ", s);

                JSONObject jsonObject = JSON.parseObject(s);
                // If the reply has no "unionid" key this is null, and loginPost sends null as the
                // QQ id.
                String unionId = (String) jsonObject.get("unionid");

                loginPost(name, sex, icon, unionId);

            }

            @Override
            public void error() {
                hideLoadingDialog();
                Toast.makeText(requireActivity(), "授权失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    // 用第三方账号信息登录并获取用户个人信息
    private void loginPost(String name, int sex, String iconUrl, String id) {
        HashMap<String, Object> loginParams = new HashMap<>();
        loginParams.put("nickname", name);
        loginParams.put("password", "123456");
        loginParams.put("face_url", iconUrl);
        // The platform id is sent under the key that matches whichclient; a value outside 1 to 3
        // adds no id key at all.
        switch (whichclient) {
            case 1:
                loginParams.put("third_wx", id);
                break;
            case 2:
                loginParams.put("third_qq", id);
                break;
            case 3:
                loginParams.put("third_wb", id);
                break;
        }
        loginParams.put("third_type", whichclient);
        // sex is sent as a String, while third_type goes in as an Integer.
        loginParams.put("sex", String.valueOf(sex));
        loginParams.put("channel", Util.getManifestsValue(requireActivity()));
        loginParams.put("device_code", UUID.randomUUID().toString());

        // Posts to OkHttpHelper.loginUrl with the same LoginResponse parsing as phone login.
        OkHttpHelper.getInstance(requireActivity()).post(OkHttpHelper.loginUrl, loginParams, LoginResponse.class, new OkHttpHelper.CallBack() {
            @Override
            public void success(Object object) {
                // No finish message is posted here. Navigation comes from onLoginResult, which
                // finds this flag already true because it is set before IM login begins.
                loginInterfaceSuccess = true;
                LoginResponse msg = (LoginResponse) object;
                uid = msg.getResult().getUid();
                MySelfInfo.getInstance().setAccessToken(msg.getResult().getAccessToken());
                MySelfInfo.getInstance().setId(uid);
                MySelfInfo.getInstance().setPhone(msg.getResult().getPhone());
                MySelfInfo.getInstance().setFaceUrl(msg.getResult().getFace_url());
                MySelfInfo.getInstance().setNickName(msg.getResult().getNickname());
                MySelfInfo.getInstance().setSign(msg.getResult().getSig());
                MySelfInfo.getInstance().setTokenSecret(msg.getResult().getTokenSecret());

                String id = MySelfInfo.getInstance().getId();
                String sig = MySelfInfo.getInstance().getSign();

                // Same IM login step as in login(), again with empty fallbacks for a missing id or
                // sig.
                IMSdkManager.Companion.getInstance().login(TextUtils.isEmpty(id) ? "" : id, TextUtils.isEmpty(sig) ? "" : sig, msg.getResult().getNickname(), msg.getResult().getFace_url());
            }

            @Override
            public void error(int code, String msg) {
                hideLoadingDialog();
                // Unlike phone login, a failed third-party request shows "登录失败".
                ToastUtil.ShowMsg(requireActivity(), "登录失败");
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        IMSdkManager.Companion.getInstance().logD("onActivityResult ", "第三方登陆返回");
        // Forwarding the result is what lets UMShareAPI deliver callbacks to umAuthListener and
        // loginListener.
        mShareAPI.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The dialog is built once and cached in mPrivacyDialog; later calls only show it again.
     */
    private void showPrivacyPolicy() {
        CustomDialog.Builder builder = new CustomDialog.Builder(requireContext());
        if (mPrivacyDialog == null) {
            mPrivacyDialog = builder
                    .setContentView(R.layout.dialog_privacy_policy)
                    .setGravity(Gravity.CENTER)
                    .style(android.R.style.Theme_DeviceDefault_Dialog_NoActionBar)
                    .widthpx(ViewGroup.LayoutParams.MATCH_PARENT)
                    .heightpx(ViewGroup.LayoutParams.WRAP_CONTENT)
                    .cancelable(false)
                    .cancelTouchout(false)
                    .build();
            TextView tvContent = (TextView) mPrivacyDialog.getView(R.id.content);
            // LinkMovementMethod is needed for the ClickableSpans from getDialogContent to receive
            // taps.
            tvContent.setMovementMethod(LinkMovementMethod.getInstance());
            tvContent.setText(getDialogContent());
            TextView disagree = mPrivacyDialog.getTextView(R.id.disagree);
            disagree.setText("不同意");
            // Disagreeing saves false under the Hawk key and unticks the box, so loginIn keeps
            // reopening this dialog.
            disagree.setOnClickListener(v -> {
                mPrivacyDialog.dismiss();
                Hawk.put("agree_privacy_policy_key", false);
                cbxReadProtocol.setChecked(false);
            });
            TextView agree = mPrivacyDialog.getTextView(R.id.agree);
            agree.setText("同意");
            // Agreeing saves true under the Hawk key and ticks the box; the user still taps login
            // to continue.
            agree.setOnClickListener(v -> {
                mPrivacyDialog.dismiss();
                Hawk.put("agree_privacy_policy_key", true);
                cbxReadProtocol.setChecked(true);
            });
        }

        // Skips show() when the dialog is already on screen.
        if (!mPrivacyDialog.isShowing()) {
            mPrivacyDialog.show();
        }

    }

    private SpannableStringBuilder getDialogContent() {
        String content = getString(R.string.privacy_policy_dialog_content);
        // The string resource must contain both markers: indexOf returns -1 for a missing one, and
        // setSpan rejects a negative start.
        int startPrivacyPolicy = content.indexOf("《隐私政策》");
        int startUserProtocol = content.indexOf("《用户协议》");
        SpannableStringBuilder ssb = new SpannableStringBuilder(content);

        //《隐私政策》
        ClickableSpan privacyPolicy = new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Drops the default underline so the link shows only through the colour span.
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(@NonNull View widget) {
                Intent intent2 = new Intent();
                intent2.setClass(requireContext(), WebActivity.class);
                intent2.putExtra("url", "http://app.example/yinsi.html");
                intent2.putExtra("content", "星语隐私政策");
                startActivity(intent2);
            }
        };
        // 6 is the length of "《隐私政策》" (two brackets plus four characters); a marker at index 10
        // gives a span of 10 to 16.
        ssb.setSpan(privacyPolicy, startPrivacyPolicy, startPrivacyPolicy + 6, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        ForegroundColorSpan privacyForegroundColorSpan = new ForegroundColorSpan(Color.parseColor("#EF7E30"));
        // Colours the same range as the clickable span.
        ssb.setSpan(privacyForegroundColorSpan, startPrivacyPolicy, startPrivacyPolicy + 6, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        //《用户协议》
        ClickableSpan userProtocol = new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent();
                intent.setClass(requireContext(), WebActivity.class);
                intent.putExtra("url", "http://app.example/xieyi.html");
                intent.putExtra("content", "星语用户服务协议");
                startActivity(intent);
            }
        };
        // "《用户协议》" is also 6 characters long, so the same +6 end offset applies.
        ssb.setSpan(userProtocol, startUserProtocol, startUserProtocol + 6, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        ForegroundColorSpan userProtocolForegroundColorSpan = new ForegroundColorSpan(Color.parseColor("#EF7E30"));
        ssb.setSpan(userProtocolForegroundColorSpan, startUserProtocol, startUserProtocol + 6, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return ssb;
    }

    @Override
    public void onLoginResult(boolean result, int errorCode, @Nullable String errorMsg) {
        if (result) {
            // Hides the dialog right away; the handler checks loginInterfaceSuccess before leaving
            // the screen.
            hideLoadingDialog();
            loginIMSuccess = true;
            handler.sendEmptyMessage(MSG_CODE_LOGIN_IM_Finish);
        } else {
            // On failure the handler hides the dialog and shows "登录IM失败"; loginIMSuccess stays
            // false.
            handler.sendEmptyMessage(MSG_CODE_LOGIN_IM_Fail);
        }
    }
}
