// Stand-in for the Heytap (OPPO) push SDK (com.heytap.msp.push): no push service is reachable
// from here, so nothing is ever pushed. isSupportPush tells whether the vendor's push service app
// is installed; register answers onRegister with code -1 (and the reason) on the main thread.
package com.heytap.msp.push;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.heytap.msp.push.callback.ICallBackResultService;

public class HeytapPushManager {
    private static final String[] SERVICE_PACKAGES = {"com.heytap.mcs", "com.coloros.mcs"};
    private static volatile boolean initialised;

    public static void init(Context context, boolean debug) {
        initialised = true;
    }

    public static boolean isSupportPush(Context context) {
        for (String name : SERVICE_PACKAGES) {
            try {
                context.getPackageManager().getPackageInfo(name, 0);
                return true;
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        return false;
    }

    public static void register(Context context, String appKey, String appSecret, ICallBackResultService callback) {
        final String reason = !initialised ? "not initialised: call init first"
                : isSupportPush(context) ? "push service not reachable" : "push service not installed";
        new Handler(Looper.getMainLooper()).post(() -> callback.onRegister(-1, reason));
    }
}
