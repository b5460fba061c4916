/*
 * Makes an activity draw under a transparent status bar and switches the bar's icons and text
 * between dark and light. hideTitleBar runs the steps in order: it extends content under the bar,
 * changes the icon color, then makes the bar transparent. Icon color is tried first through MIUI
 * or Flyme window flags reached by reflection. It falls back to the platform light-status-bar flag
 * on API 23 and above, and each setter reports whether it took effect. getStatueBarHeight reads
 * the system status bar height resource.
 */
package com.welvodor.fujin.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 状态栏相关辅助函数
 */

public class StatusBarHelper {

    private static final String TAG = "StatusBarHelper";

    public static boolean isHideTitleBar() {
        return true;
    }

    /**
     * 隐藏状态栏
     *
     * @param activity
     * @param isBlackIcon true表示黑色的ICON(即字体为黑色)，false表示白色的ICON(即字体为白色)
     */
    public static void hideTitleBar(Activity activity, boolean isBlackIcon) {
        if (activity == null) {
            return;
        }
        //设置透明栏
        setTranslucentStatus(activity);
        //魅族和小米支持改变状态栏字体颜色
        boolean isStatusText = true;
        // White icons skip the mode change and keep isStatusText true, so the bar is made
        // transparent. Dark icons get a transparent bar only if the change succeeded; for example,
        // on an API 21 device that is neither MIUI nor Flyme the color is left untouched.
        if (isBlackIcon){
            // Must follow setTranslucentStatus, which overwrites every system UI flag and would
            // erase a light-status-bar flag set before it.
            isStatusText = changeStatusBarMode(activity, isBlackIcon);
        }
        setStatusBarColor(activity, isStatusText);
    }





    /**
     * 将页面内容扩展至状态栏
     *
     * @param activity
     */
    public static void setTranslucentStatus(Activity activity) {
        // The translucent flags must be cleared for a status bar color to take effect.
        Window window = activity.getWindow();
        //清除半透明状态栏和导航栏
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        // Replaces the whole visibility value instead of OR-ing into it, so flags set earlier,
        // such as light status bar, are cleared.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /**
     * 更改状态栏颜色
     *
     * @param activity
     * @param isStatusText 更改结果
     */
    public static void setStatusBarColor(Activity activity, boolean isStatusText) {
        Window window = activity.getWindow();
        if (isStatusText) {
            // 设置状态栏底色颜色
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // Takes effect only with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS added just above and the
            // translucent flag cleared by setTranslucentStatus.
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * 更改状态栏图标、文字颜色
     *
     * @param activity
     * @param isBlack  true表示黑色的ICON(即字体为黑色)，false表示白色的ICON(即字体为白色)
     * @return boolean 更改状态栏图标文字颜色是否成功
     */
    public static boolean changeStatusBarMode(Activity activity, boolean isBlack) {
        boolean result = false;
        if (RomHelper.isMIUI()) {
            result = setMIUIStatusBarTextMode(activity, isBlack);
        } else if (RomHelper.isFlyme()) {
            result = setFlymeStatusBarTextMode(activity, isBlack);
        }
        // Falls back to the platform flag when the ROM call failed or the ROM is neither; below
        // API 23 on such ROMs the result stays false.
        if (!result && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = activity.getWindow();
            //修改状态栏字体颜色为黑色或白色
            int flag = activity.getWindow().getDecorView().getSystemUiVisibility();
            // Only the light-status-bar bit is set or cleared; other visibility flags are kept.
            if (isBlack) {
                flag |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flag &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            window.getDecorView().setSystemUiVisibility(flag);
            result = true;
        }
        return result;
    }


    /**
     * Flyme 更改状态栏图标及文字颜色
     *
     * @param activity
     * @param dark     是否把状态栏文字及图标颜色设置为深色
     * @return boolean 成功执行返回true
     */
    public static boolean setFlymeStatusBarTextMode(Activity activity, boolean dark) {
        boolean result = false;
        Window window = activity.getWindow();
        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                // On builds without these fields getDeclaredField throws, and the catch turns that
                // into a false result.
                Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // The constant is static, hence the null receiver; the per-window mask is read
                // from this window's LayoutParams, changed, and applied back through
                // setAttributes.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                window.setAttributes(lp);
                result = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 设置 MIUI 状态栏字体图标颜色
     *
     * @param activity
     * @param dark     是否把状态栏字体及图标颜色设置为深色
     * @return boolean 成功执行返回 true
     */
    public static boolean setMIUIStatusBarTextMode(Activity activity, boolean dark) {
        boolean result = false;
        Window window = activity.getWindow();
        if (window != null) {
            Class clazz = window.getClass();
            try {
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                int darkModeFlag = field.getInt(layoutParams);
                // setExtraFlags takes a value and a mask: passing the flag as both turns dark mode
                // on, and passing 0 with the flag as mask turns it off.
                Method setExtraFlags = clazz.getMethod("setExtraFlags", int.class, int.class);

                if (dark) {
                    setExtraFlags.invoke(window, darkModeFlag, darkModeFlag);//黑色字体
                } else {
                    setExtraFlags.invoke(window, 0, darkModeFlag);//清除黑色字体
                }
                result = true;
                // On API 23 and above the standard light-status-bar flag is also set or cleared;
                // the dark case also adds LAYOUT_FULLSCREEN.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int flag = activity.getWindow().getDecorView().getSystemUiVisibility();
                    if (dark) {
                        flag |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                        flag |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                        activity.getWindow().getDecorView().setSystemUiVisibility(flag);
                    } else
                        activity.getWindow().getDecorView().setSystemUiVisibility(flag & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                }
                result = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static int getStatueBarHeight(Context context) {
        // -1 means the system dimension was not found, because getIdentifier returned 0; otherwise
        // the result is the height in pixels.
        int result = -1;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
}
