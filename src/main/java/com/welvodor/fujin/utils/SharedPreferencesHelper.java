/*
 * Static helpers that write or read one value in a private SharedPreferences file. The typed put
 * or get call is chosen from the runtime class name of the value or default. Only String, Integer,
 * Boolean, Long and Float are handled. The two-argument setValue writes to COMMON_USER_DATA, and
 * both full methods are synchronized on the class.
 */
package com.welvodor.fujin.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesHelper {

    public final static String  COMMON_USER_DATA = "COMMON_USER_DATA";

    private SharedPreferencesHelper() {}

    /**
     * 存储
     * 
     * @param key
     * @param value
     */
    public static boolean setValue(Context context, String key, Object value) {
        return setValue(context, COMMON_USER_DATA, key, value);
    }

    /**
     * 存储
     * 
     * @param preferencesName
     * @param key
     * @param value
     */
    public static synchronized boolean setValue(Context context, String preferencesName, String key, Object value) {
        boolean isSuccess = false;
        SharedPreferences settings = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
        // value must be non-null because getClass() is called on it; other types such as Double
        // fall through with nothing put, yet commit still runs.
        String type = value.getClass().getSimpleName();
        SharedPreferences.Editor editor = settings.edit();
        if (settings != null) {
            if ("String".equals(type)) {
                editor.putString(key, (String) value);
            } else if ("Integer".equals(type)) {
                editor.putInt(key, (Integer) value);
            } else if ("Boolean".equals(type)) {
                editor.putBoolean(key, (Boolean) value);
            } else if ("Long".equals(type)) {
                editor.putLong(key, (Long) value);
            } else if ("Float".equals(type)) {
                editor.putFloat(key, (Float) value);
            }
            // commit writes synchronously and returns whether the write succeeded, and that
            // becomes the result.
            isSuccess = editor.commit();
        }
        return isSuccess;
    }

    /**
     * 获取值
     * 
     * @param key
     * @param defaultObject
     * @return Object
     */
    public static synchronized Object getValue(Context context, String preferencesName, String key,
            Object defaultObject) {
        if (context == null) {
            // Returns the String "0" whatever the type of defaultObject.
            return "0";
        }
        SharedPreferences settings = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
        String type;
        // A null default is read as a String, so a missing key yields null.
        if (defaultObject == null) {
            type = "String";
        } else {
            type = defaultObject.getClass().getSimpleName();
        }
        if (settings != null) {
            if ("String".equals(type)) {
                // The default's type must match what is stored under the key, because
                // SharedPreferences throws ClassCastException on a mismatch; for example, a stored
                // String read with default 0 fails.
                return settings.getString(key, (String) defaultObject);
            } else if ("Integer".equals(type)) {
                return settings.getInt(key, (Integer) defaultObject);
            } else if ("Boolean".equals(type)) {
                return settings.getBoolean(key, (Boolean) defaultObject);
            } else if ("Long".equals(type)) {
                return settings.getLong(key, (Long) defaultObject);
            } else if ("Float".equals(type)) {
                return settings.getFloat(key, (Float) defaultObject);
            }
        }
        // Reached only for unsupported types: a Double default of 1.5 comes back as 1.5 without
        // the file being read.
        return defaultObject;
    }
}
