/*
 * Robolectric tests of the AppManager singleton's activity stack. The first test shows that
 * finishing by class and finishing everything mark the right activities as finishing, and that
 * isSameActivity follows what is left. The second shows that logout forgets the user in memory and
 * in the cache, closes open screens, shows the kicked-out toast and starts the login screen in a
 * new task.
 */
package com.welvodor.fujin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.welvodor.fujin.activity.LoginChooseActivity;
import com.welvodor.fujin.entity.User;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import ll.lib.live.MySelfInfo;

@RunWith(RobolectricTestRunner.class)
public class AppManagerTest {

    public static class FirstActivity extends Activity {
    }

    public static class SecondActivity extends Activity {
    }

    /**
     * One shared instance for all tests; clearStack empties it after each test so no activity
     * leaks into the next.
     */
    private final AppManager appManager = AppManager.getAppManager();

    @After
    public void clearStack() {
        appManager.finishAllActivity();
    }

    private Activity open(Class<? extends Activity> cls) {
        // The activity is only created, never started or resumed, then pushed onto the manager's
        // stack.
        Activity activity = Robolectric.buildActivity(cls).create().get();
        appManager.addActivity(activity);
        return activity;
    }

    @Test
    public void finishingByClassAndFinishingAllEmptyTheStack() {
        Activity first1 = open(FirstActivity.class);
        Activity first2 = open(FirstActivity.class);
        Activity second = open(SecondActivity.class);
        appManager.addActivity(second);
        // False while the two FirstActivity instances are still on the stack.
        assertFalse(appManager.isSameActivity(second));

        appManager.finishActivity(FirstActivity.class);
        assertTrue(first1.isFinishing());
        assertTrue(first2.isFinishing());
        assertFalse(second.isFinishing());
        // Added twice, kept once: it is now the only one left.
        assertTrue(appManager.isSameActivity(second));

        appManager.finishAllActivity();
        assertTrue(second.isFinishing());
        assertFalse(appManager.isSameActivity(second));
    }

    @Test
    public void logoutForgetsTheUserClosesScreensAndOpensTheLoginScreen() {
        Application app = RuntimeEnvironment.getApplication();
        // An id and token are saved to memory and the cache, so the test can check that logout
        // clears both.
        MySelfInfo.getInstance().setId("1001");
        MySelfInfo.getInstance().setAccessToken("token");
        MySelfInfo.getInstance().writeToCache(app);
        LLApplication.getApplication().saveUserResult(new User());
        Activity screen = open(FirstActivity.class);

        appManager.logout(app, true);
        // Runs whatever is queued on the main looper before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(MySelfInfo.getInstance().isUserLogin());
        // Reloading from the cache shows the login was cleared there too, not only in memory.
        MySelfInfo.getInstance().getCache(app);
        assertFalse(MySelfInfo.getInstance().isUserLogin());
        assertNull(LLApplication.getApplication().getUserResult());
        assertTrue(screen.isFinishing());
        assertEquals(app.getString(R.string.logout_kicked_out), ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginChooseActivity.class.getName(), next.getComponent().getClassName());
        // NEW_TASK is needed because the screen is started from the application context rather
        // than from an activity.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
