// Stand-in for the Umeng share SDK (com.umeng.socialize): a share to one platform. Nothing can
// deliver the content to the QQ, WeChat or Weibo apps here, so share() answers onStart, then
// onError, on the main thread.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public ShareAction withText(String text) {
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        return this;
    }

    public void share() {
        final String reason = UMShareAPI.get(activity).isInstall(activity, platform) ? " sharing is not available" : " app is not installed";
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback != null) {
                callback.onStart(platform);
                callback.onError(platform, new UnsupportedOperationException(platform + reason));
            }
        });
    }
}
