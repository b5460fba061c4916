/*
 * Checks that the Robolectric application is the app's LLApplication and that its onCreate has
 * made Hawk storage, XLog and the IM manager usable: each one is either used or checked for a
 * value that exists only after it is set up.
 */
package com.welvodor.fujin;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.elvishew.xlog.XLog;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ll.lib.im.IMSdkManager;

@RunWith(RobolectricTestRunner.class)
public class LLApplicationTest {

    @Test
    public void onCreateStartsHawkXLogAndTheImSdk() {
        // getApplication must return the very instance Robolectric created, not a second one.
        LLApplication app = LLApplication.getApplication();
        assertSame(RuntimeEnvironment.getApplication(), app);

        Hawk.put("agree_privacy_policy_key", true);
        assertTrue(Hawk.get("agree_privacy_policy_key", false));
        // XLog refuses to build a logger before XLog.init.
        XLog.tag("LLApplicationTest").build().d("XLog is initialised");

        assertNotNull(app.imManagerViewModel);
        // initIMSdk hands the IM manager the application's context.
        assertNotNull(IMSdkManager.Companion.getInstance().getContext());
    }
}
