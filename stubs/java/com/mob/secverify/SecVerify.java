// Stand-in for MobTech SecVerify (com.mob.secverify) and the operator behind it: carrier one-tap
// sign-in. The operator knows the number of the device's SIM; here that is the TelephonyManager's
// line-1 number. With one, preVerify and verify succeed, and verify's result carries a token for
// that number and the SIM's operator, which phoneOf resolves as the operator's server would.
// Without one, they answer onFailure (code 1 before the privacy policy is accepted, else 2) and
// the app falls back to its other sign-ins. Callbacks come on the main thread.
package com.mob.secverify;

import android.app.ActivityThread;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.mob.MobSDK;
import com.mob.secverify.common.exception.VerifyException;
import com.mob.secverify.datatype.VerifyResult;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class SecVerify {
    /** Tokens verify issued, each with the phone number it stands for. */
    private static final Map<String, String> tokens = new ConcurrentHashMap<>();

    public static void preVerify(PreVerifyCallback callback) {
        final VerifyException e = unavailable(simNumber());
        new Handler(Looper.getMainLooper()).post(() -> {
            if (e == null) {
                callback.onComplete(null);
            } else {
                callback.onFailure(e);
            }
        });
    }

    public static void verify(VerifyCallback callback) {
        final String number = simNumber();
        final VerifyException e = unavailable(number);
        final VerifyResult result;
        if (e == null) {
            String token = UUID.randomUUID().toString();
            tokens.put(token, number);
            result = new VerifyResult(UUID.randomUUID().toString(), token, telephony().getSimOperatorName());
        } else {
            result = null;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (e == null) {
                callback.onComplete(result);
            } else {
                callback.onFailure(e);
            }
        });
    }

    /** The phone number a token of verify stands for, or null for an unknown token. */
    public static String phoneOf(String token) {
        return token == null ? null : tokens.get(token);
    }

    /** verify never opens an authorisation page, so there is none to close. */
    public static void finishOAuthPage() {
    }

    private static VerifyException unavailable(String number) {
        if (!MobSDK.isPolicyGranted()) {
            return new VerifyException(1, "privacy policy not accepted");
        }
        return TextUtils.isEmpty(number) ? new VerifyException(2, "one-tap sign-in not available: no SIM number") : null;
    }

    private static String simNumber() {
        try {
            return telephony().getLine1Number();
        } catch (SecurityException e) {
            return null;
        }
    }

    private static TelephonyManager telephony() {
        return (TelephonyManager) ActivityThread.currentApplication().getSystemService(Context.TELEPHONY_SERVICE);
    }
}
