/*
 * Runs the splash screen: it gates startup on a stored privacy agreement, shows an optional image
 * banner with a skip countdown, then routes to the main screen or the login screen. Until
 * agreement is stored the dialog holds startup back; agreeing runs launchData, which loads cached
 * user info, initializes SDKs and fetches banner images. The countdown, the skip text and banner
 * taps all post SUCCESS to mHandler, and jumpActivity, guarded by jumped, acts on the first one.
 * For a logged-in user the profile is fetched and written into MySelfInfo, then an IM login
 * decides between MainActivity and login; each failure branch on that path ends at the login
 * screen.
 */
package com.welvodor.fujin.activity;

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
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.mob.MobSDK;
import com.orhanobut.hawk.Hawk;
import com.umeng.commonsdk.UMConfigure;
import com.welvodor.fujin.AppManager;
import com.welvodor.fujin.LLApplication;
import com.welvodor.fujin.R;
import com.welvodor.fujin.entity.User;
import com.welvodor.fujin.response.UserInfoResponse;
import com.welvodor.fujin.utils.FileUtils;
import com.welvodor.fujin.utils.ScheduleTask;
import com.welvodor.fujin.utils.TelephoneUtil;
import com.welvodor.fujin.view.CustomDialog;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ll.lib.im.IMSdkManager;
import ll.lib.live.MySelfInfo;
import ll.lib.response.DisplayImgResponse;
import ll.lib.util.OkHttpHelper;
import ll.lib.util.Util;

public class LauncherActivity extends BaseFragmentActivity {

    private String TAG = getClass().getSimpleName();
    private Banner banner;
    private RelativeLayout bannerLayout;
    private TextView bannerText;

    /**
     * Seconds shown on the skip text; it counts down from 5, and the tick that shows 0 posts
     * SUCCESS.
     */
    private int jumpCount = 5;
    /**
     * Message codes for mHandler: TIMEDOWN advances the countdown and SUCCESS leaves the splash
     * screen.
     */
    private final int TIMEDOWN = 123;
    private final int SUCCESS = 1234;
    private CustomDialog mPrivacyDialog;
    /**
     * Banner target, set only when a tapped item has an http link, and forwarded to MainActivity
     * as the url extra.
     */
    private String adUrl;
    /** Set by the first jump, so later skip or banner taps don't start a second one. */
    private boolean jumped = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launcher);

        // Registered on the shared helper instance; when it signals logout, AppManager logs out
        // with this activity as context.
        OkHttpHelper.getInstance(LauncherActivity.this).setLogoutListener(() -> {
            AppManager.getAppManager().logout(LauncherActivity.this, false);
        });


        banner = findViewById(R.id.launcher_banner);
        bannerLayout = findViewById(R.id.launcher_banner_layout);
        bannerText = findViewById(R.id.launcher_banner_text);


        // The skip text jumps at once by posting SUCCESS, without waiting for the countdown to
        // finish.
        bannerText.setOnClickListener(v -> {
            mHandler.sendEmptyMessage(SUCCESS);
        });

        // The flag lives in Hawk and defaults to false when absent, so the dialog is shown on each
        // start until agree has been tapped.
        boolean isAgreePrivacyPolicy = Hawk.get("agree_privacy_policy_key", false);
        if (isAgreePrivacyPolicy) {
            launchData();
        } else {
            showPrivacyPolicy();
        }
    }


    private void launchData() {
        // Cached user info is loaded before anything else, so the login check in jumpActivity and
        // the id read in initData see it.
        MySelfInfo.getInstance().getCache(LauncherActivity.this);
        UMConfigure.init(getApplicationContext(), UMConfigure.DEVICE_TYPE_PHONE, "");
        //隐私政策确认
        MobSDK.submitPolicyGrantResult(true);
        getDisplayImg();
    }

    private void getDisplayImg() {
        HashMap<String, Object> param = new HashMap<>();
        // Sends version 2, the same value initData sends with the user info request.
        param.put("version", 2);
        OkHttpHelper.getInstance(LauncherActivity.this).post(OkHttpHelper.getDisplayImg, param, DisplayImgResponse.class, new OkHttpHelper.CallBack() {
            @Override
            public void success(Object response) {
                DisplayImgResponse displayImgResponse = (DisplayImgResponse) response;
                // A null or empty image list skips the banner and jumps at once; a failed request
                // does the same in error below.
                if (displayImgResponse.getResult() != null && displayImgResponse.getResult().size() > 0) {
                    bannerLayout.setVisibility(View.VISIBLE);

                    // Only image URLs go to the banner; the full result list is kept for tap
                    // handling, where the tapped position indexes it.
                    List<String> imageUrlList = new ArrayList<>();
                    for (int i = 0; i < displayImgResponse.getResult().size(); i++) {
                        imageUrlList.add(displayImgResponse.getResult().get(i).getImg_url());
                    }
                    banner.setImages(imageUrlList);
                    banner.setImageLoader(new GlideImageLoader());
                    banner.setBannerAnimation(Transformer.CubeIn);
                    banner.setOnBannerListener(position -> {
                        DisplayImgResponse.Item result = displayImgResponse.getResult().get(position);
                        // Taps on items without a non-empty http link are ignored, and the
                        // countdown keeps running.
                        if (!TextUtils.isEmpty(result.getTo_url()) && FileUtils.isHttp(result.getTo_url())) {
                            adUrl = result.getTo_url();
                            mHandler.sendEmptyMessage(SUCCESS);
                        }
                    });
                    banner.start();
                    IMSdkManager.Companion.getInstance().logD(TAG, "开屏广告 " + "banner.start()");
                    // The first tick comes after one second. Trace: ticks show 5, 4, 3, 2, 1 and 0
                    // one second apart, and the tick showing 0 posts SUCCESS, about six seconds
                    // after the banner starts.
                    mHandler.sendEmptyMessageDelayed(TIMEDOWN, 1000);
                } else {
                    mHandler.sendEmptyMessage(SUCCESS);
                }
            }

            @Override
            public void error(int code, String message) {
                mHandler.sendEmptyMessage(SUCCESS);
            }
        });
    }

    /**
     * Bound to the main looper, so every message, whether posted from a click, a network callback
     * or a delay, updates views on the UI thread.
     */
    Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TIMEDOWN:
                    IMSdkManager.Companion.getInstance().logD(TAG, "开屏广告,jumpCount " + " " + jumpCount);
                    // Drops any queued tick so at most one countdown message is pending at a time.
                    mHandler.removeMessages(TIMEDOWN);
                    bannerText.setText(jumpCount + " 跳过");
                    if (jumpCount > 0) {
                        IMSdkManager.Companion.getInstance().logD(TAG, "开屏广告,jumpCount>0");
                        mHandler.sendEmptyMessageDelayed(TIMEDOWN, 1000);
                    } else {
                        mHandler.sendEmptyMessage(SUCCESS);
                    }
                    // Decremented after the check, so the value shown is checked before it drops;
                    // after the final tick jumpCount ends at -1.
                    --jumpCount;
                    break;
                case SUCCESS:
                    IMSdkManager.Companion.getInstance().logD(TAG, "开屏广告");
                    jumpActivity();
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops every pending tick and SUCCESS so none reaches this activity after it is
        // destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }


    private void navToLogin() {
        // Finishing right after the launch removes the splash from the back stack.
        LoginChooseActivity.lunch(this);
        finish();
    }

    /**
     * Stops the countdown and any queued jump; called as soon as the first jump begins.
     */
    private void removeMessage() {
        mHandler.removeMessages(TIMEDOWN);
        mHandler.removeMessages(SUCCESS);
    }

    private void jumpActivity() {
        // Any later SUCCESS, from skip taps, banner taps or the countdown, returns here without
        // effect.
        if (jumped) {
            return;
        }
        jumped = true;
        boolean userLogin = MySelfInfo.getInstance().isUserLogin();
        IMSdkManager.Companion.getInstance().logD(TAG, "开屏广告,isUserLogin:" + userLogin);
        removeMessage();
        if (userLogin) {
            initData();
        } else {
            navToLogin();
        }
    }

    /**
     * 获取用户信息
     */
    private void initData() {
        // Sends the user id, the channel value read from the manifest, and version 2.
        HashMap<String, Object> param = new HashMap<>();
        param.put("uid", MySelfInfo.getInstance().getId());
        param.put("channel", Util.getManifestsValue(this));
        param.put("version", 2);
        OkHttpHelper.getInstance(LauncherActivity.this).post(OkHttpHelper.userInfo, param, UserInfoResponse.class, new OkHttpHelper.CallBack() {
            @Override
            public void success(Object response) {
                if (response != null) {
                    UserInfoResponse userInfoResponse = (UserInfoResponse) response;
                    User userInfo = userInfoResponse.getResult().getUserInfo();
                    ((LLApplication) getApplication()).saveUserResult(userInfo);
                    MySelfInfo.getInstance().setPhone(userInfoResponse.getResult().getUserInfo().getPhone());
                    MySelfInfo.getInstance().setFaceUrl(userInfoResponse.getResult().getUserInfo().getFace_url());
                    MySelfInfo.getInstance().setNickName(userInfoResponse.getResult().getUserInfo().getNickname());
                    MySelfInfo.getInstance().setBirth_day(userInfoResponse.getResult().getUserInfo().getBirthday());
                    MySelfInfo.getInstance().setChatCoin(userInfoResponse.getResult().getAccountInfo().getChatCoin());
                    MySelfInfo.getInstance().setLevel(userInfoResponse.getResult().getUserInfo().getLevel());
                    MySelfInfo.getInstance().setIs_vip(userInfoResponse.getResult().getAccountInfo().getIsVip());
                    //是否是主播1是0否
                    String isAnchor = userInfoResponse.getResult().getIs_anchor();
                    // Only the exact string "1" marks an anchor; null or any other value gives
                    // false.
                    MySelfInfo.getInstance().setAnchor(isAnchor != null && isAnchor.equals("1"));

                    String channelVersion = userInfoResponse.getResult().getAccountInfo().getChannel_version();
                    String versionName = TelephoneUtil.getVersionName(LauncherActivity.this);
                    // Example: channel version "2.1" with installed version "2.1" gives true, as
                    // does an empty channel version, while "2.0" against "2.1" gives false.
                    boolean shouldGone = TextUtils.isEmpty(channelVersion) || channelVersion.equals(versionName);
                    IMSdkManager.Companion.getInstance().logD(TAG, "initData-success channelVersion:" + channelVersion + ",versionName:" + versionName);
                    MySelfInfo.getInstance().setShouldGone(shouldGone);

                    MySelfInfo.getInstance().setChannelState(userInfoResponse.getResult().getAccountInfo().getChannel_state());
                    // The updated fields are persisted before the IM login, so they are cached
                    // whichever way that login goes.
                    MySelfInfo.getInstance().writeToCache(LauncherActivity.this);
                    // Enabled here on success and disabled in the error callback below.
                    ScheduleTask.getInstance(LauncherActivity.this).setCanSend(true);
                    String id = MySelfInfo.getInstance().getId();
                    String sign = MySelfInfo.getInstance().getSign();
                    // The IM login needs both id and sign; if either is null the user goes to the
                    // login screen instead.
                    if (id != null && sign != null) {
                        IMSdkManager.Companion.getInstance().login(id, sign, (isSuccess, errorCode, errorMessage) -> {
                            IMSdkManager.Companion.getInstance().logD("initData-loginIM isSuccess:" + isSuccess + ",errorCode:" + errorCode + ",errorMessage:" + errorMessage);
                            if (isSuccess) {
                                Intent intent = new Intent();
                                intent.setClass(LauncherActivity.this, MainActivity.class);
                                // The ad URL is added only if a banner tap set it, while
                                // isAutoLogin is set on every launch from this path.
                                if (!TextUtils.isEmpty(adUrl)) {
                                    intent.putExtra("url", adUrl);
                                }
                                intent.putExtra("isAutoLogin", true);
                                startActivity(intent);
                                finish();
                            } else {
                                navToLogin();
                            }
                            return null;
                        });
                    } else {
                        navToLogin();
                    }
                } else {
                    navToLogin();
                }
            }

            @Override
            public void error(int code, String message) {
                // On error shouldGone is forced to true, and the cache is written only when that
                // value actually changes.
                if (!MySelfInfo.getInstance().isShouldGone()) {
                    MySelfInfo.getInstance().setShouldGone(true);
                    MySelfInfo.getInstance().writeToCache(LauncherActivity.this);
                }
                ScheduleTask.getInstance(LauncherActivity.this).setCanSend(false);
                IMSdkManager.Companion.getInstance().logD(TAG, "initData-error code:" + code + ",message:" + message);
                navToLogin();
            }
        });
    }


    /**
     * 展示隐私政策
     */
    private void showPrivacyPolicy() {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        // The dialog is built once and reused; later calls only show it again when it is not
        // already showing.
        if (mPrivacyDialog == null) {
            mPrivacyDialog = builder.setContentView(R.layout.dialog_privacy_policy).setGravity(Gravity.CENTER)
                    .style(android.R.style.Theme_DeviceDefault_Dialog_NoActionBar).widthpx(ViewGroup.LayoutParams.MATCH_PARENT).heightpx(ViewGroup.LayoutParams.WRAP_CONTENT)
                    .cancelable(false).cancelTouchout(false).build();

            TextView content = (TextView) mPrivacyDialog.getView(R.id.content);
            // LinkMovementMethod lets the clickable spans from getDialogContent receive taps.
            content.setMovementMethod(LinkMovementMethod.getInstance());
            content.setText(getDialogContent());

            mPrivacyDialog.getView(R.id.disagree).setOnClickListener(v -> {
                mPrivacyDialog.dismiss();
                // Disagreeing stores false and closes this screen without launching anything, so
                // the next start asks again.
                Hawk.put("agree_privacy_policy_key", false);
                finish();
            });
            mPrivacyDialog.getView(R.id.agree).setOnClickListener(v -> {
                mPrivacyDialog.dismiss();
                Hawk.put("agree_privacy_policy_key", true);
                launchData();
            });
        }

        // Any exception while showing the dialog is caught and printed instead of ending startup.
        try {
            if (!mPrivacyDialog.isShowing()) {
                mPrivacyDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private SpannableStringBuilder getDialogContent() {
        String content = getString(R.string.privacy_policy_dialog_content);
        // Each marker is found by its text in the resource string; its spans start there and run 6
        // characters, the marker's length, so a marker at index 10 covers 10 to 16.
        int privacyIndex = content.indexOf("《隐私政策》");
        int protocolIndex = content.indexOf("《用户协议》");
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(content);
        ClickableSpan privacyPolicy = new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Removes the default link underline; the color comes from the separate foreground
                // span set over the same range.
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent();
                intent.setClass(LauncherActivity.this, WebActivity.class);
                intent.putExtra("url", "http://app.example/yinsi.html");
                intent.putExtra("content", "星河隐私政策");
                startActivity(intent);
            }
        };

        // Two spans cover the same six characters: one makes them tappable and opens the web page,
        // the other colors them.
        spannableStringBuilder.setSpan(privacyPolicy, privacyIndex, privacyIndex + 6, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#EF7E30")), privacyIndex, privacyIndex + 6, Spannable.SPAN_INCLUSIVE_INCLUSIVE);


        ClickableSpan protocolPolicy = new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent();
                intent.setClass(LauncherActivity.this, WebActivity.class);
                intent.putExtra("url", "http://app.example/xieyi.html");
                intent.putExtra("content", "星河用户服务协议");
                startActivity(intent);

            }
        };

        spannableStringBuilder.setSpan(protocolPolicy, protocolIndex, protocolIndex + 6, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#EF7E30")), protocolIndex, protocolIndex + 6, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        return spannableStringBuilder;
    }


    /**
     * Adapter that lets the banner load each image URL into its ImageView with Glide.
     */
    private static class GlideImageLoader extends ImageLoader {

        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            Glide.with(context).load(path).into(imageView);
        }
    }
}
