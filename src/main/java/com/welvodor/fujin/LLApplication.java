package com.welvodor.fujin;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.elvishew.xlog.LogLevel;
import com.elvishew.xlog.XLog;
import com.orhanobut.hawk.Hawk;
import com.welvodor.fujin.entity.User;
import com.welvodor.fujin.utils.ScheduleTask;
import com.welvodor.fujin.utils.Util;
import com.welvodor.fujin.viewmodel.IMManagerViewModel;

import ll.lib.rsa.RSAUtil;
import ll.lib.shortVideo.Config;

/**
 * Starts the app-wide parts (Hawk, XLog, the RSA key, the short-video folder, the IM SDK) and keeps the last loaded profile.
 */
public class LLApplication extends Application {

    private static LLApplication application;

    public IMManagerViewModel imManagerViewModel;

    private User userResult;

    public static LLApplication getApplication() {
        return application;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        Hawk.init(this).build();
        XLog.init(LogLevel.ALL);
        RSAUtil.init(this);
        Config.initConfig(getFilesDir().getPath());
        // Util.isActive follows whether any screen of the app is in the foreground.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onStart(@NonNull LifecycleOwner owner) {
                Util.isActive = true;
            }

            @Override
            public void onStop(@NonNull LifecycleOwner owner) {
                Util.isActive = false;
            }
        });
        imManagerViewModel = new IMManagerViewModel(this);
        imManagerViewModel.initIMSdk();
    }

    public void saveUserResult(User user) {
        userResult = user;
    }

    public User getUserResult() {
        return userResult;
    }

    /**
     * Called when the main screen goes away: stops the heartbeat and drops the kept profile.
     */
    public void onDestroy() {
        ScheduleTask.getInstance(this).close();
        userResult = null;
    }
}
