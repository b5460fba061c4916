/*
 * Detects MIUI by reading a system property, and Flyme by searching the build display string.
 */
package com.welvodor.fujin.utils;

import android.os.Build;
import android.text.TextUtils;

public class RomHelper {

    public static boolean isMIUI() {
        return !TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name"));
    }

    public static boolean isFlyme() {
        // The string is lowercased first, so "Flyme" and "FLYME" both match.
        return Build.DISPLAY != null && Build.DISPLAY.toLowerCase().contains("flyme");
    }

    private static String getSystemProperty(String key) {
        try {
            // SystemProperties is hidden from the public SDK, so it is reached by reflection; any
            // failure returns null, and isMIUI then reports false.
            Class<?> properties = Class.forName("android.os.SystemProperties");
            return (String) properties.getMethod("get", String.class).invoke(null, key);
        } catch (Exception e) {
            return null;
        }
    }
}
