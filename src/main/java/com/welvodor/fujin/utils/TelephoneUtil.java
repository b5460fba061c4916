package com.welvodor.fujin.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import ll.lib.util.OkHttpHelper;

public class TelephoneUtil {

    /**
     * Mainland mobile number: 11 digits, 1 then 3-9.
     */
    public static boolean isMobileNO(String mobile) {
        return mobile.matches("1[3-9]\\d{9}");
    }

    public static String getVersionName(Context context) {
        return OkHttpHelper.getVersionName(context);
    }

    /**
     * "unknown" where the IMEI can't be read (no permission, or Android 10 and later).
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMEI(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                && ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            String imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            if (!TextUtils.isEmpty(imei)) {
                return imei;
            }
        }
        return "unknown";
    }

    /**
     * No OAID SDK here: the per-app anonymous ANDROID_ID stands in for it.
     */
    @SuppressLint("HardwareIds")
    public static String getOAID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
