/*
 * Checks that writeToCache and getCache carry the signed-in user across MySelfInfo instances
 * through the Robolectric application context. A new instance reads back every field written,
 * including the auditing flag as a boolean.
 */
package ll.lib.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MySelfInfoTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void cachedUserIsReadBackByAFreshInstance() {
        MySelfInfo info = new MySelfInfo();
        info.setId("1001");
        info.setAccessToken("token");
        info.setNickName("Ann");
        info.setFaceUrl("http://x/face.png");
        info.setIs_vip("1");
        info.setAuditing(1);
        info.writeToCache(context);

        MySelfInfo fresh = new MySelfInfo();
        fresh.getCache(context);
        assertEquals("1001", fresh.getId());
        assertEquals("token", fresh.getAccessToken());
        assertEquals("Ann", fresh.getNickName());
        assertEquals("http://x/face.png", fresh.getFace_url());
        assertEquals("1", fresh.getIs_vip());
        assertTrue(fresh.isAuditing());
        assertTrue(fresh.isUserLogin());
    }

    @Test
    public void emptyCacheKeepsASignInNotWrittenYet() {
        MySelfInfo info = new MySelfInfo();
        info.setId("1002");
        info.setAccessToken("t2");
        // Robolectric starts each test with empty storage, so this read finds nothing cached. The
        // assertions show that an empty read leaves the id and token already set in memory, and
        // the user still counts as logged in.
        info.getCache(context);
        assertEquals("1002", info.getId());
        assertTrue(info.isUserLogin());
    }
}
