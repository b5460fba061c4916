package com.welvodor.fujin.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.orhanobut.hawk.Hawk;
import com.welvodor.fujin.AppState;
import com.welvodor.fujin.R;
import com.welvodor.fujin.activity.LauncherActivity;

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
    @Rule
    public final AppState app = new AppState();

    @Test
    public void firstStartAsksForConsentAndAgreeingIsRemembered() {
        Robolectric.buildActivity(LauncherActivity.class).setup();
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        assertTrue(((TextView) consent.findViewById(R.id.content)).getText().toString().contains("《隐私政策》"));

        consent.findViewById(R.id.agree).performClick();
        assertFalse(consent.isShowing());
        assertTrue(Hawk.get("agree_privacy_policy_key", false));

        ActivityController<LauncherActivity> next = Robolectric.buildActivity(LauncherActivity.class).setup();
        assertEquals(consent, ShadowDialog.getLatestDialog());
        next.destroy();
    }
}
