// Stand-in for the Umeng share SDK (com.umeng.socialize): third-party sign-in. No platform SDK is
// here to talk to the QQ, WeChat or Weibo apps, so isInstall only asks the package manager, and
// every sign-in answers onStart, then onError (app not installed, or sign-in not available), on
// the main thread.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {
    private static UMShareAPI instance;
    private final Handler main = new Handler(Looper.getMainLooper());

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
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
        final String reason = isInstall(activity, platform) ? " sign-in is not available" : " app is not installed";
        main.post(() -> {
            listener.onStart(platform);
            listener.onError(platform, action, new UnsupportedOperationException(platform + reason));
        });
    }

    /** No third-party app is ever opened, so no result comes back for it. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
