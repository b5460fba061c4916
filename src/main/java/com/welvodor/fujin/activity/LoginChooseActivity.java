/*
 * Offers four sign-in routes, namely the phone-number screen, QQ, WeChat and carrier one-key
 * verification, and each is allowed only after the protocol checkbox is ticked. Each third-party
 * route gathers an identity (a QQ or WeChat unionid, or a one-key opToken, token and operator),
 * records the route in whichClient, and sends it with device ids to the server login endpoint
 * through loginPost. A successful response fills and caches MySelfInfo, then starts the IM login,
 * whose result comes back to onLoginResult through the listener registered in onCreate. The main
 * screen opens only after both the server login and the IM login succeed. A one-key login that the
 * server reports as a new registration opens PerfectInfoActivity instead.
 */
package com.welvodor.fujin.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.elvishew.xlog.Logger;
import com.elvishew.xlog.XLog;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.mob.secverify.PreVerifyCallback;
import com.mob.secverify.SecVerify;
import com.mob.secverify.VerifyCallback;
import com.mob.secverify.common.exception.VerifyException;
import com.mob.secverify.datatype.VerifyResult;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.welvodor.fujin.R;
import com.welvodor.fujin.response.LoginResponse;
import com.welvodor.fujin.utils.TelephoneUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import ll.lib.im.IMLoginResultListener;
import ll.lib.im.IMSdkManager;
import ll.lib.live.MySelfInfo;
import ll.lib.util.OkHttpHelper;
import ll.lib.util.ToastUtil;
import ll.lib.util.Util;

public class LoginChooseActivity extends BaseActivity implements IMLoginResultListener {

    ImageView imgApp;
    /**
     * Filled by the first QQ authorization pass in umAuthListener and needed later by getQQOauth
     * to build the unionid lookup.
     */
    String qqAccessToken;

    /**
     * Set by each route just before loginPost. It picks which identity field loginPost adds and is
     * also sent as third_type.
     */
    int whichClient;  // 1 微信 2 QQ 3 微博 8 一键登录

    UMShareAPI mShareAPI;
    /**
     * These three hold the carrier verification result saved in oneKeyLogin's onComplete; only
     * loginPost's case 8 reads them.
     */
    String opToken;
    String token;
    String operator;
    CheckBox ckProtocal;
    /**
     * Both must be true before the handler opens the main screen. They are set by two separate
     * asynchronous callbacks, the server response and the IM result.
     */
    boolean loginIMSuccess, loginInterfaceSuccess;

    private final Logger logger = XLog.tag("login").disableStackTrace().disableThreadInfo().build();

    @Override
    protected boolean canHideTitleBar() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_choose);
        imgApp = findViewById(R.id.imgApp);
        imgApp.setImageResource(R.mipmap.ic_launcher);
        findViewById(R.id.layout_onekey).setOnClickListener(this);
        findViewById(R.id.layout_mobile).setOnClickListener(this);
        findViewById(R.id.layout_qq).setOnClickListener(this);
        findViewById(R.id.layout_wx).setOnClickListener(this);
        findViewById(R.id.login_tv_privacy_protocol).setOnClickListener(this);
        findViewById(R.id.login_tv_user_protocol).setOnClickListener(this);
        ckProtocal = findViewById(R.id.login_cbx_read_protocol);
        mShareAPI = UMShareAPI.get(this);

        // Registered here and removed in onDestroy, so IM login results reach onLoginResult only
        // while this screen exists.
        IMSdkManager.Companion.getInstance().addLoginResultListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        IMSdkManager.Companion.getInstance().removeLoginResultListener(this);
    }

    private void checkOneKeyLogin() {
        // verify is attempted only after preVerify succeeds; on failure the user is told to choose
        // another method, and no loading dialog has been shown yet.
        SecVerify.preVerify(new PreVerifyCallback() {

            @Override
            public void onComplete(Void result) {
                logger.d("preVerify-onComplete");
                oneKeyLogin();
            }

            @Override
            public void onFailure(VerifyException e) {
                e.printStackTrace();
                showToast("一键登录不可用，请使用其他方式登录");
            }
        });
    }

    /**
     * 一键登录
     */
    private void oneKeyLogin() {
        showLoadingDialog();
        SecVerify.verify(new VerifyCallback() {

            @Override
            public void onOtherLogin() {
                logger.d("oneKeyLogin onOtherLogin");
                hideLoadingDialog();
                // The user picked another login method, so the dialog is hidden and the
                // verification page is closed.
                SecVerify.finishOAuthPage();
            }

            @Override
            public void onUserCanceled() {
                hideLoadingDialog();
                logger.d("oneKeyLogin onUserCanceled");
            }

            @Override
            public void onComplete(VerifyResult data) {
                logger.d("oneKeyLogin onComplete");
                // whichClient and the token fields must be set before loginPost, which reads them.
                // The null and -1 arguments mean no nickname, face or third-party id, and a sex of
                // -1, which the comment in loginPost marks as unknown.
                whichClient = 8;
                opToken = data.getOpToken();
                token = data.getToken();
                operator = data.getOperator();
                loginPost(null, -1, null, null);
            }

            @Override
            public void onFailure(VerifyException e) {
                e.printStackTrace();
                hideLoadingDialog();
                logger.d("oneKeyLogin failed.");
            }
        });
    }

    @Override
    public void onClick(View v) {
        // BaseActivity's own click handling runs first.
        super.onClick(v);
        Intent intent;
        switch (v.getId()) {
            case R.id.layout_onekey:
                // The toLogin codes differ from whichClient's values: 1 phone, 2 QQ, 3 WeChat, 4
                // one-key.
                toLogin(4);
                break;
            case R.id.layout_mobile:
                toLogin(1);
                break;
            case R.id.layout_qq:
                toLogin(2);
                break;
            case R.id.layout_wx:
                toLogin(3);
                break;
            case R.id.login_tv_privacy_protocol:
                intent = new Intent();
                intent.setClass(this, WebActivity.class);
                intent.putExtra("url", "http://app.example/yinsi.html");
                intent.putExtra("content", "示例隐私政策");
                startActivity(intent);
                break;
            case R.id.login_tv_user_protocol:
                intent = new Intent();
                intent.setClass(this, WebActivity.class);
                intent.putExtra("url", "http://app.example/xieyi.html");
                intent.putExtra("content", "示例用户服务协议");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * @param type 1 手机号登录 2 QQ 3 微信 4 一键登录
     */
    private void toLogin(int type) {
        // Every route, including the phone screen, is blocked until the protocol box is ticked.
        if (!ckProtocal.isChecked()) {
            ToastUtil.ShowMsg(this, "请先同意《隐私政策》和《服务协议》");
            return;
        }
        if (type == 1){
            // Phone login happens on another screen, and this chooser finishes once it has started
            // that screen.
            com.welvodor.fujin.refactor.login.LoginActivity.Companion.startIntent(this);
            finish();
        }
        else if (type == 2){
            loginQQ();
        }
        else if (type == 3){
            loginWechat();
        }
        else if (type == 4){
            checkOneKeyLogin();
        }
    }

    private void loginWechat(){
        SHARE_MEDIA platform = SHARE_MEDIA.WEIXIN;
        if (!mShareAPI.isInstall(this, platform)) {
            showToast("未装微信客户端");
            return;
        }
        // umAuthListener only completes authorization; its onComplete asks for the platform info
        // again with loginListener to get the profile.
        mShareAPI.getPlatformInfo(this, platform, umAuthListener);
    }

    private void loginQQ() {
        final SHARE_MEDIA platform = SHARE_MEDIA.QQ;
        if (!mShareAPI.isInstall(this, platform)) {
            showToast("未安装QQ客户端");
            return;
        }
        XXPermissions permissions = XXPermissions.with(this)
                .permission(Permission.WRITE_EXTERNAL_STORAGE);
        // READ_EXTERNAL_STORAGE is added only below Android 13; WRITE_EXTERNAL_STORAGE is
        // requested on every version.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            permissions = permissions.permission(Permission.READ_EXTERNAL_STORAGE);
        }
        permissions
                .unchecked()
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(@NonNull List<String> permissions, boolean all) {
                        // QQ authorization starts only from onGranted. On denial, onDenied falls
                        // back to the interface's default, and no login starts.
                        mShareAPI.getPlatformInfo(LoginChooseActivity.this, platform, umAuthListener);
                    }
                    @Override
                    public void onDenied(@NonNull List<String> permissions, boolean never) {
                        OnPermissionCallback.super.onDenied(permissions, never);
                    }
                });
    }

    private final UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int i, Map<String, String> map) {
            // QQ keeps the access token from this first pass because getQQOauth needs it. WeChat
            // needs nothing from this pass and goes straight to the profile request.
            if (SHARE_MEDIA.QQ == platform) {
                qqAccessToken = map.get("access_token");
                mShareAPI.getPlatformInfo(LoginChooseActivity.this, platform, loginListener);
            }
            else
            if (SHARE_MEDIA.WEIXIN == platform) {
                mShareAPI.getPlatformInfo(LoginChooseActivity.this, platform, loginListener);
            }
            else {
                // Any platform other than QQ or WeChat counts as a failed authorization.
                showToast("登陆授权失败");
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int i, Throwable throwable) {
            showToast("登陆授权失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int i) {
            showToast("取消登录");
        }
    };

    private final UMAuthListener loginListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int i, Map<String, String> map) {
            if (SHARE_MEDIA.QQ == platform) {
                whichClient = 2;
                // QQ gender text "女" maps to 0; any other value, including a missing one, maps to
                // 2.
                int sex = 0;
                if ("女".equals(map.get("gender"))) {
                    sex = 0;
                } else {
                    sex = 2;
                }
                // Without the token from the first pass, the unionid lookup cannot be built, so
                // the login stops here.
                if (qqAccessToken != null) {
                    getQQOauth(map.get("screen_name"), sex, map.get("profile_image_url"));
                } else {
                    showToast("授权失败");
                }
            } else if (SHARE_MEDIA.WEIXIN == platform) {
                whichClient = 1;
                int sex = 0;
                String gender = map.get("gender");
                // WeChat gender "0" maps to 0; any other value, or no value, maps to 2, keeping
                // the server's 0 female and 2 male convention.
                if (gender != null && gender.equals("0")) {   // 女 0 男 2
                    sex = 0;
                } else {
                    sex = 2;
                }
                // The WeChat profile already carries the unionid, so no extra lookup is needed,
                // unlike QQ.
                loginPost(map.get("screen_name"), sex, map.get("profile_image_url"), map.get("unionid"));
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int i, Throwable throwable) {
            showToast("授权失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int i) {
            showToast("取消登陆");
        }
    };

    private void getQQOauth(String screenName, int sex, String faceUrl) {
        // Calls the QQ graph host's /oauth2.0/me with the stored access token; the unionid field
        // is read from the reply below.
        String url = String.format("%s/oauth2.0/me?access_token=%s&unionid=1"
                , OkHttpHelper.getQQGraphHost(), qqAccessToken);
        OkHttpHelper.getInstance(this).get(url);
        OkHttpHelper.getInstance(this).setGetCallBack(new OkHttpHelper.GetCallBack() {
            @Override
            public void success(String s) {
                if (s == null) {
                    showToast("登录失败");
                    return;
                }
                // The body comes wrapped as a JSONP call. Removing both wrapper parts leaves plain
                // JSON, for example callback({"unionid":"u1"}); becomes {"unionid":"u1"}.
                s = s.replace("callback(", "");
                s = s.replace(");", "");
                JSONObject jsonObject = JSON.parseObject(s);
                String unionid = jsonObject.getString("unionid");
                loginPost(screenName, sex, faceUrl, unionid);
            }

            @Override
            public void error() {
                showToast("登录失败");
            }
        });
    }

    private void loginPost(String screenName, int sex, String faceUrl, String thirdId) {
        Map<String, Object> params = new HashMap<>();
        params.put("nickname", screenName);
        params.put("password", "123456");
        params.put("face_url", faceUrl);
        // Only routes 1, 2, 3 and 8 add an identity field; any other value sends none. third_type
        // is always sent below.
        switch (whichClient) {
            case 1: // 微信
                params.put("third_wx", thirdId);
                break;
            case 2: // QQ
                params.put("third_qq", thirdId);
                break;
            case 3: // 微博
                params.put("third_wb", thirdId);
                break;
            case 8: // 一键登录
                params.put("opToken",opToken);
                params.put("token",token);
                params.put("operator",operator);
                break;
        }
        params.put("third_type", whichClient);
        // Sent as a string. -1 is passed only by the one-key route.
        params.put("sex", "" + sex);    // 0 女  2 男 -1 未知
        params.put("channel", Util.getManifestsValue(this));
        String imei = TelephoneUtil.getIMEI(this);
        // device_code falls back to the OAID when the IMEI is reported as "unknown"; both raw
        // values are still sent on their own keys.
        params.put("device_code", "unknown".equals(imei) ? TelephoneUtil.getOAID(this) : imei);
        params.put("imei", TelephoneUtil.getIMEI(this));
        params.put("oaid", TelephoneUtil.getOAID(this));
        OkHttpHelper.getInstance(this).post(OkHttpHelper.loginUrl, params, LoginResponse.class, new OkHttpHelper.CallBack() {
            @Override
            public void success(Object obj) {
                // First half of the two-part login; the other flag is set in onLoginResult.
                loginInterfaceSuccess = true;
                LoginResponse response = (LoginResponse) obj;
                String identifier = response.getResult().getUid();
                MySelfInfo.getInstance().setAccessToken(response.getResult().getAccessToken());
                MySelfInfo.getInstance().setId(identifier);
                MySelfInfo.getInstance().setPhone(response.getResult().getPhone());
                MySelfInfo.getInstance().setFaceUrl(response.getResult().getFace_url());
                MySelfInfo.getInstance().setNickName(response.getResult().getNickname());
                MySelfInfo.getInstance().setSign(response.getResult().getSig());
                MySelfInfo.getInstance().setTokenSecret(response.getResult().getTokenSecret());     // 业务签名串
                // The session is cached before the IM login starts, so it is stored whether or not
                // the IM step succeeds.
                MySelfInfo.getInstance().writeToCache(LoginChooseActivity.this);
                String userSig = MySelfInfo.getInstance().getSign();
                // Saved for onLoginResult, which uses them to choose between PerfectInfoActivity
                // and the normal path.
                lastLoginThirdType = response.getResult().third_type;
                lastLoginIsRegister = response.getResult().is_register;
                // The IM login needs both the uid and the signature. Without either, the dialog is
                // closed and the flow stops here.
                if (identifier != null && userSig != null) {
                    IMSdkManager.Companion.getInstance().logD("登录接口成功-2 identifier:$identifier,userSig:$userSig");
                    IMSdkManager.Companion.getInstance().login(identifier,userSig,response.getResult().getNickname(),response.getResult().getFace_url());
                } else {
                    hideLoadingDialog();
                    showToast("登录失败 无效的用户ID!");
                }
            }

            @Override
            public void error(int code, String msg) {
                hideLoadingDialog();
                // Shows the server's code and message, for example "登录失败 code:500  message:x".
                showToast(String.format(Locale.CHINA, "登录失败 code:%d  message:%s", code, msg));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // UMShareAPI needs the result to finish the QQ and WeChat authorization callbacks.
        mShareAPI.onActivityResult(requestCode, resultCode, data);
    }

    public static void lunch(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, LoginChooseActivity.class);
        context.startActivity(intent);
    }

    /**
     * The two message codes the handler tells apart; the IM result picks one.
     */
    int loginError = 0;
    int loginOK = 1;
    /**
     * Bound to the main looper, so IM results handled here always reach the views on the UI
     * thread.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == loginOK) {
                // Both flags are checked again, so the main screen opens only when the server
                // login and the IM login have both succeeded.
                if (loginInterfaceSuccess && loginIMSuccess) {
                    hideLoadingDialog();
                    MySelfInfo.getInstance().writeToCache(LoginChooseActivity.this);
                    Intent intent = new Intent(LoginChooseActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            } else if (msg.what == loginError) {
                hideLoadingDialog();
            }
        }
    };

    /**
     * Defaults of 0 keep the PerfectInfoActivity branch off until a server response sets them.
     */
    private int lastLoginThirdType = 0;
    private int lastLoginIsRegister = 0;

    //IM登陆结果
    @Override
    public void onLoginResult(boolean success, int code, @Nullable String msg) {
        if (success) {
            loginIMSuccess = true;
            // A one-key login (third_type 8) that the server reports as a new registration
            // (is_register 1) goes to PerfectInfoActivity. It skips the handler, so MainActivity
            // is not opened.
            if (lastLoginThirdType == 8 && lastLoginIsRegister == 1){
                Intent intent = new Intent();
                intent.setClass(this,PerfectInfoActivity.class);
                startActivity(intent);
                finish();
            }
            else {
                handler.sendEmptyMessage(loginOK);
            }
        } else {
            // On failure the handler only closes the dialog. The flags are left as they are, and
            // the user stays on this screen to try again.
            handler.sendEmptyMessage(loginError);
            showToast(String.format(Locale.CHINA, "登录IM失败 code:%d  message:%s", code, msg));
        }
    }
}
