// Stand-in for MobTech SecVerify (com.mob.secverify): carrier one-tap sign-in. It needs a SIM and
// the operator's network, which are not here, so preVerify and verify answer onFailure on the
// main thread (code 1 before the privacy policy is accepted, else 2), and the app
// falls back to its other sign-ins.
package com.mob.secverify;

import android.os.Handler;
import android.os.Looper;

import com.mob.MobSDK;
import com.mob.secverify.common.exception.VerifyException;

public class SecVerify {

    public static void preVerify(PreVerifyCallback callback) {
        final VerifyException e = unavailable();
        new Handler(Looper.getMainLooper()).post(() -> callback.onFailure(e));
    }

    public static void verify(VerifyCallback callback) {
        final VerifyException e = unavailable();
        new Handler(Looper.getMainLooper()).post(() -> callback.onFailure(e));
    }

    /** verify never opens an authorisation page, so there is none to close. */
    public static void finishOAuthPage() {
    }

    private static VerifyException unavailable() {
        return MobSDK.isPolicyGranted()
                ? new VerifyException(2, "one-tap sign-in not available: no operator network")
                : new VerifyException(1, "privacy policy not accepted");
    }
}
