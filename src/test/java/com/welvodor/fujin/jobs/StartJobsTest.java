/*
 * Drives LauncherActivity under Robolectric through each start-up path: the consent dialog on a
 * first start, the splash banner's countdown and skip label, a tapped banner that goes through
 * MainActivity to WebActivity, an empty splash list, and restarts with a cached sign-in that is
 * either accepted or sent back to sign-in. The AppState rule supplies the backend store, whose
 * config and accounts a test may edit before launching. Each test follows one pattern: act, let
 * work run through the main looper or AppState.settle, then take the next started intent from the
 * activity's shadow. The helpers launch, assertNext and awaitNext hold that pattern.
 */
package com.welvodor.fujin.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.mob.MobSDK;
import com.orhanobut.hawk.Hawk;
import com.welvodor.fujin.AppState;
import com.welvodor.fujin.R;
import com.welvodor.fujin.activity.LauncherActivity;
import com.welvodor.fujin.activity.LoginChooseActivity;
import com.welvodor.fujin.activity.MainActivity;
import com.welvodor.fujin.activity.WebActivity;

import java.time.Duration;

import ll.lib.live.MySelfInfo;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 1-3: the first start with its consent dialog, the splash ad, a signed-in restart. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {
    /**
     * Each test instance gets its own AppState, and tests reach the store and signedIn through
     * this field.
     */
    @Rule
    public final AppState app = new AppState();

    @Test
    public void firstStartAsksForConsentAndAgreeingIsRemembered() {
        // Clears the SDK's grant so the launcher treats this as a first start and shows the
        // consent dialog during setup.
        MobSDK.submitPolicyGrantResult(false);
        Robolectric.buildActivity(LauncherActivity.class).setup();
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        assertTrue(((TextView) consent.findViewById(R.id.content)).getText().toString().contains("《隐私政策》"));

        // Agreeing must do three things: dismiss the dialog, store the choice in Hawk under the
        // key that launch() presets, and report the grant to the SDK.
        consent.findViewById(R.id.agree).performClick();
        assertFalse(consent.isShowing());
        assertTrue(Hawk.get("agree_privacy_policy_key", false));
        assertTrue(MobSDK.isPolicyGranted());

        // A second launch after agreeing must not show a new dialog, so the latest dialog is still
        // the one from the first launch.
        ActivityController<LauncherActivity> next = Robolectric.buildActivity(LauncherActivity.class).setup();
        assertEquals(consent, ShadowDialog.getLatestDialog());
        next.destroy();
    }

    @Test
    public void decliningConsentClosesTheApp() {
        MobSDK.submitPolicyGrantResult(false);
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.disagree).performClick();

        assertTrue(launcher.isFinishing());
        // The default of true makes this pass only if false was actually stored, because an absent
        // key would read as true.
        assertFalse(Hawk.get("agree_privacy_policy_key", true));
        assertFalse(MobSDK.isPolicyGranted());
        // Lets delayed work run first, so the null check shows that no activity was started at
        // all, rather than not yet.
        AppState.settleFor(300);
        assertNull(shadowOf(launcher).getNextStartedActivity());
    }

    @Test
    public void splashAdCountsDownFromFiveAndMovesOn() {
        LauncherActivity launcher = launch();
        TextView skip = launcher.findViewById(R.id.launcher_banner_text);
        // Each pass checks that nothing has started yet, then advances the clock by one second and
        // expects the label to read the remaining count. After the first second it reads 5 and
        // after the sixth it reads 0, and only then is a next activity expected.
        for (int left = 5; left >= 0; left--) {
            assertNull(shadowOf(launcher).getNextStartedActivity());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(left + " 跳过", skip.getText().toString());
        }
        // No user is signed in here, so the countdown ends at the sign-in choice screen.
        assertNext(launcher, LoginChooseActivity.class);
    }

    @Test
    public void skippingTheSplashAdMovesOnAtOnce() {
        LauncherActivity launcher = launch();
        // Tapping the countdown label skips the ad. idle() runs only work that is already due and
        // does not advance the clock, so moving on must not depend on the countdown.
        launcher.findViewById(R.id.launcher_banner_text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNext(launcher, LoginChooseActivity.class);
    }

    @Test
    public void tappedSplashAdOpensInWebOverMain() {
        // With a signed-in user, the launcher goes to MainActivity rather than to sign-in.
        app.signedIn("13800000001");
        LauncherActivity launcher = launch();
        // The first child of the banner is taken as the page container, and its first child is the
        // first splash image.
        ViewGroup pager = (ViewGroup) ((ViewGroup) launcher.findViewById(R.id.launcher_banner)).getChildAt(0);
        pager.getChildAt(0).performClick();

        // The banner's link travels as the url extra on the MainActivity intent. MainActivity,
        // once set up from that intent, must start WebActivity with the same url.
        Intent main = awaitNext(launcher);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("http://app.example/activity.html", main.getStringExtra("url"));
        Activity home = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        Intent web = shadowOf(home).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://app.example/activity.html", web.getStringExtra("url"));
    }

    @Test
    public void withoutSplashImagesTheStartMovesOnAtOnce() {
        // Saves the store's splash list before emptying it, and the finally block puts it back
        // even if an assertion fails.
        JSONArray splash = app.store.config.getJSONArray("splash");
        app.store.config.put("splash", new JSONArray());
        try {
            // Consent is preset here instead of calling launch(), because launch() waits for the
            // banner to become visible, which never happens with no images.
            Hawk.put("agree_privacy_policy_key", true);
            LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
            assertEquals(LoginChooseActivity.class.getName(), awaitNext(launcher).getComponent().getClassName());
            assertEquals(View.GONE, launcher.findViewById(R.id.launcher_banner_layout).getVisibility());
        } finally {
            app.store.config.put("splash", splash);
        }
    }

    @Test
    public void signedInRestartRefreshesTheProfileAndOpensMain() {
        // The nickname is changed in the store after signing in, so the nickname check at the end
        // can only pass if the launcher fetched the profile again.
        app.signedIn("13800000001");
        app.store.byPhone("13800000001").nickname = "小雨2";
        LauncherActivity launcher = launch();
        launcher.findViewById(R.id.launcher_banner_text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A second tap while the profile is loading opens nothing more.
        launcher.findViewById(R.id.launcher_banner_text).performClick();

        Intent main = awaitNext(launcher);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(main.getBooleanExtra("isAutoLogin", false));
        // Lets outstanding requests finish and delayed work run, so the null check shows the
        // second tap started no second activity.
        app.settleRequests();
        AppState.settleFor(200);
        assertNull(shadowOf(launcher).getNextStartedActivity());
        assertEquals("小雨2", MySelfInfo.getInstance().getNickName());
        // The account for this phone is an anchor in the seed data, and the refreshed profile
        // carries that.
        assertTrue(MySelfInfo.getInstance().isAnchor());
    }

    @Test
    public void restartWithAnUnknownSessionOrUserSigGoesToSignIn() {
        // First case: a stale sign is written to the cache, and skipping the ad must lead to
        // sign-in.
        app.signedIn("13800000001");
        MySelfInfo.getInstance().setSign("stale");
        MySelfInfo.getInstance().writeToCache(AppState.context());
        LauncherActivity launcher = launch();
        launcher.findViewById(R.id.launcher_banner_text).performClick();
        assertEquals(LoginChooseActivity.class.getName(), awaitNext(launcher).getComponent().getClassName());

        // Second case: a different account with a stale access token. Consent is already in Hawk
        // from launch() above, so a plain build is enough, and the rejection also clears the
        // cached token.
        app.signedIn("13800000002");
        MySelfInfo.getInstance().setAccessToken("stale");
        MySelfInfo.getInstance().writeToCache(AppState.context());
        launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        Intent login = awaitNext(launcher);
        assertEquals(LoginChooseActivity.class.getName(), login.getComponent().getClassName());
        assertNull(MySelfInfo.getInstance().getAccessToken());
    }

    /** Starts the app with consent given and waits for the splash banner. */
    private static LauncherActivity launch() {
        // Presetting the consent flag keeps the consent dialog from appearing.
        Hawk.put("agree_privacy_policy_key", true);
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        View banner = launcher.findViewById(R.id.launcher_banner_layout);
        // Returns only once the banner layout is visible, so callers can click the banner's views.
        AppState.settle(() -> banner.getVisibility() == View.VISIBLE);
        return launcher;
    }

    private static void assertNext(Activity from, Class<?> next) {
        // Reads the shadow queue without waiting, so callers must run the looper first. The intent
        // is consumed, so a later call sees the next one.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(next.getName(), intent.getComponent().getClassName());
    }

    private static Intent awaitNext(Activity from) {
        // A one-element array lets the lambda keep the intent it found. A lambda can only capture
        // effectively final locals, and getNextStartedActivity removes the intent from the queue,
        // so it must be held once found.
        Intent[] next = new Intent[1];
        AppState.settle(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }
}
