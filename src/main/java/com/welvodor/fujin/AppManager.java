package com.welvodor.fujin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.welvodor.fujin.activity.LoginChooseActivity;

import java.util.ArrayList;
import java.util.Stack;

import ll.lib.im.IMSdkManager;
import ll.lib.live.MySelfInfo;
import ll.lib.util.ToastUtil;

/**
 * Stack of the open activities; the base screens add and remove themselves.
 */
public class AppManager {

    private static final AppManager appManager = new AppManager();

    private final Stack<Activity> activityStack = new Stack<>();

    public static AppManager getAppManager() {
        return appManager;
    }

    public void addActivity(Activity activity) {
        if (!activityStack.contains(activity)) {
            activityStack.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * Finishes every stacked instance of cls.
     */
    public void finishActivity(Class<?> cls) {
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (activity.getClass().equals(cls)) {
                activityStack.remove(activity);
                activity.finish();
            }
        }
    }

    public void finishAllActivity() {
        for (Activity activity : new ArrayList<>(activityStack)) {
            activity.finish();
        }
        activityStack.clear();
    }

    /**
     * True when activity is the only one left, so leaving it would leave the app without a screen.
     */
    public boolean isSameActivity(Activity activity) {
        return activityStack.size() == 1 && activityStack.peek() == activity;
    }

    /**
     * Logs out of IM, forgets the signed-in user, closes every screen and opens the login screen.
     * kickedOut (IM forced the logout) tells the user why.
     */
    public void logout(Context context, boolean kickedOut) {
        IMSdkManager.Companion.getInstance().logout();
        MySelfInfo.getInstance().clearCache(context);
        LLApplication.getApplication().saveUserResult(null);
        finishAllActivity();
        if (kickedOut) {
            ToastUtil.ShowMsg(context, context.getString(R.string.logout_kicked_out));
        }
        Intent intent = new Intent(context, LoginChooseActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
