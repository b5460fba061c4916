package com.welvodor.fujin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.orhanobut.hawk.Hawk;
import com.tencent.imsdk.v2.IMCloud;
import com.welvodor.fujin.activity.LauncherActivity;
import com.welvodor.fujin.activity.MainActivity;
import com.welvodor.fujin.utils.ScheduleTask;

import io.agora.rtc.RtcEngine;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import backend.Backend;
import backend.Store;
import ll.lib.live.MySelfInfo;
import ll.lib.util.OkHttpHelper;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * For tests that run the app: the backend stand-in runs (one per class loader) and the app's
 * setting points at it; after each test the process-wide state a real restart would clear (the
 * backend's and the IM cloud's data, the app's singletons) is cleared, so that the next test's
 * application starts fresh.
 */
public class AppState extends ExternalResource {
    private static final String[] SINGLETONS = {
            "ll.lib.util.OkHttpHelper", "ll.lib.live.MySelfInfo", "ll.lib.im.IMSdkManager",
            "com.welvodor.fujin.utils.ScheduleTask", "ll.lib.util.GlideUtil", "ll.lib.util.SaveInfo"};

    public final Backend backend = Backend.start();
    public final Store store = backend.store();

    /** A device has an ANDROID_ID, which the sign-in screens send as its OAID; Robolectric's has none. */
    @Override
    protected void before() {
        Settings.Secure.putString(context().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
    }

    @Override
    protected void after() {
        ScheduleTask.getInstance(context()).close();
        stopRequests();
        RtcEngine.destroy();
        IMCloud.reset();
        backend.reset();
        try {
            for (String name : SINGLETONS) {
                Class<?> c = Class.forName(name);
                for (Field f : c.getDeclaredFields()) {
                    if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers()) && f.getType() == c) {
                        f.setAccessible(true);
                        f.set(null, null);
                    }
                }
            }
            Field stack = AppManager.class.getDeclaredField("activityStack");
            stack.setAccessible(true);
            ((Collection<?>) stack.get(AppManager.getAppManager())).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Requests still queued must not reach the next test's server state or its main looper. */
    private static void stopRequests() {
        try {
            Field helper = OkHttpHelper.class.getDeclaredField("okHttpHelper");
            helper.setAccessible(true);
            Object instance = helper.get(null);
            if (instance == null) return;
            Field executor = OkHttpHelper.class.getDeclaredField("executor");
            executor.setAccessible(true);
            ExecutorService requests = (ExecutorService) executor.get(instance);
            requests.shutdownNow();
            requests.awaitTermination(10, TimeUnit.SECONDS);
        } catch (ReflectiveOperationException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds (answers of the backend come from other threads). */
    public static void settle(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            assertTrue("condition not reached in time", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Runs the main looper until the backend has been quiet for a moment: the requests a screen made are answered and handled. */
    public void settleRequests() {
        settle(() -> backend.quietFor(150));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper for a while, for things that must not happen. */
    public static void settleFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        settle(() -> System.currentTimeMillis() >= end);
    }

    /** Signed in, the app started from its launcher and the splash ad skipped: the home screen. */
    public MainActivity home(String phone) {
        signedIn(phone);
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        View skip = launcher.findViewById(R.id.launcher_banner_text);
        settle(skip::isShown);
        skip.performClick();
        Intent[] next = {null};
        settle(() -> (next[0] = shadowOf(launcher).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
    }

    /**
     * The state a signed-in user leaves behind: consent given, the session the server issued
     * cached in MySelfInfo (as the sign-in screens write it).
     */
    public void signedIn(String phone) {
        Hawk.put("agree_privacy_policy_key", true);
        JSONObject session = store.session(phone);
        MySelfInfo me = MySelfInfo.getInstance();
        me.setId(session.getString("uid"));
        me.setAccessToken(session.getString("accessToken"));
        me.setTokenSecret(session.getString("tokenSecret"));
        me.setSign(session.getString("sig"));
        me.setNickName(session.getString("nickname"));
        me.setFaceUrl(session.getString("face_url"));
        me.setPhone(phone);
        me.writeToCache(context());
    }
}
