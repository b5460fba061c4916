// Stand-in for the Umeng share SDK (com.umeng.socialize) and the QQ, WeChat and Weibo accounts
// behind it: third-party sign-in. isInstall asks the package manager. When the platform's app is
// not installed, a sign-in answers onStart, then onError; when it is, onStart, then onComplete
// with the profile of the device's platform account, on the main thread. That account is
// derived from the platform and the device's ANDROID_ID, so the same device signs in as the same
// user again. A QQ sign-in issues an access token, which unionidOf resolves as QQ's server would.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class UMShareAPI {
    private static UMShareAPI instance;
    /** QQ access tokens issued, each with the unionid of its account. */
    private static final Map<String, String> qqTokens = new ConcurrentHashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /** The unionid of the QQ account an access token was issued to, or null for an unknown token. */
    public static String unionidOf(String accessToken) {
        return accessToken == null ? null : qqTokens.get(accessToken);
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        try {
            activity.getPackageManager().getPackageInfo(platform.getAppPackage(), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        signIn(activity, platform, UMAuthListener.ACTION_AUTHORIZE, listener);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        signIn(activity, platform, UMAuthListener.ACTION_GET_PROFILE, listener);
    }

    private void signIn(Activity activity, SHARE_MEDIA platform, int action, UMAuthListener listener) {
        if (!isInstall(activity, platform)) {
            main.post(() -> {
                listener.onStart(platform);
                listener.onError(platform, action, new UnsupportedOperationException(platform + " app is not installed"));
            });
            return;
        }
        Map<String, String> profile = profile(platform,
                Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));
        main.post(() -> {
            listener.onStart(platform);
            listener.onComplete(platform, action, profile);
        });
    }

    /** The device's account on the platform, in the fields the platform's SDK hands over. */
    private static Map<String, String> profile(SHARE_MEDIA platform, String androidId) {
        String id = digest(platform.getAppPackage() + ":" + androidId);
        boolean female = id.charAt(id.length() - 1) % 2 == 0;
        Map<String, String> profile = new HashMap<>();
        // No platform's picture host is here: the account has no avatar.
        profile.put(platform == SHARE_MEDIA.SINA ? "iconurl" : "profile_image_url", "");
        if (platform == SHARE_MEDIA.SINA) {
            profile.put("id", new BigInteger(id.substring(0, 12), 16).toString());
            profile.put("screen_name", "微博用户" + id.substring(0, 4));
            profile.put("gender", female ? "女" : "男");
        } else if (platform == SHARE_MEDIA.QQ || platform == SHARE_MEDIA.QZONE) {
            String token = digest(id + new SecureRandom().nextLong()).toUpperCase();
            qqTokens.put(token, "UID_" + id.toUpperCase());
            profile.put("access_token", token);
            profile.put("screen_name", "QQ用户" + id.substring(0, 4));
            profile.put("gender", female ? "女" : "男");
        } else {
            profile.put("unionid", "o" + id);
            profile.put("screen_name", "微信用户" + id.substring(0, 4));
            profile.put("gender", female ? "0" : "1");
        }
        return profile;
    }

    private static String digest(String text) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, hash)).substring(0, 32);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** No third-party app is ever opened, so no result comes back for it. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
