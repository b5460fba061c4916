/*
 * Checks Util's static helpers: the free-account flag read from the MySelfInfo singleton, the
 * mapping from a state code to a status icon, and the intents and request codes that start the two
 * video players.
 */
package com.welvodor.fujin.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.welvodor.fujin.R;
import com.welvodor.fujin.activity.VideoPlayerActivity;
import com.welvodor.fujin.activity.VideoPlayerFromMessageActivity;
import com.welvodor.fujin.entity.VideoEntity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import ll.lib.live.MySelfInfo;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    /**
     * MySelfInfo is a shared singleton, so the flag is reset after each test to keep it from
     * leaking into others.
     */
    @After
    public void tearDown() {
        MySelfInfo.getInstance().setShouldGone(false);
    }

    @Test
    public void freeAccountIsTheReviewMode() {
        // isFreeAccount follows shouldGone both ways.
        MySelfInfo.getInstance().setShouldGone(true);
        assertTrue(Util.isFreeAccount());
        MySelfInfo.getInstance().setShouldGone(false);
        assertFalse(Util.isFreeAccount());
    }

    @Test
    public void stateIconTellsOnlineBusyAndOfflineApart() {
        // Only 1 and 2 get their own icons; 0 and any other code, such as 5, fall back to offline.
        assertEquals(R.drawable.ic_state_online, Util.getStateBg(1));
        assertEquals(R.drawable.ic_state_busy, Util.getStateBg(2));
        assertEquals(R.drawable.ic_state_offline, Util.getStateBg(0));
        assertEquals(R.drawable.ic_state_offline, Util.getStateBg(5));
        assertNotEquals(Util.getStateBg(1), Util.getStateBg(2));
        assertNotEquals(Util.getStateBg(1), Util.getStateBg(0));
    }

    @Test
    public void watchVideoStartsThePlayerWithTheExtrasItReads() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VideoEntity video = new VideoEntity();
        video.setVideo_url("http://v/1.mp4");
        video.setId("v1");
        video.setUser_id("u9");
        video.setComment_num(4);
        video.setLike_num("12");
        video.setIsLike("1");
        video.setUser_face_url("http://v/face.png");
        video.setUser_nickname("Ann");
        video.setUser_cp("300");

        // Starts the player for result with request code 2333 and copies each field to an extra,
        // parsing like_num from text to an int and isLike from text to a boolean.
        Util.watchVideo(activity, video);

        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        Intent intent = started.intent;
        assertEquals(VideoPlayerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(2333, started.requestCode);
        assertEquals("http://v/1.mp4", intent.getStringExtra("url"));
        assertEquals("v1", intent.getStringExtra("id"));
        assertEquals("u9", intent.getStringExtra("userId"));
        assertEquals(4, intent.getIntExtra("commentCount", -1));
        assertEquals(12, intent.getIntExtra("likeCount", -1));
        assertTrue(intent.getBooleanExtra("isLike", false));
        assertEquals("http://v/face.png", intent.getStringExtra("userFace"));
        assertEquals("Ann", intent.getStringExtra("userName"));
        assertEquals("300", intent.getStringExtra("userCP"));

        // A null like count becomes 0, and isLike of 0 becomes false.
        video.setLike_num(null);
        video.setIsLike("0");
        Util.watchVideo(activity, video);
        intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(0, intent.getIntExtra("likeCount", -1));
        assertFalse(intent.getBooleanExtra("isLike", true));

        // The message variant starts the other player with request code 291 and the given url.
        Util.watchVideoFromMessage(activity, "http://v/msg.mp4", "u9");
        started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(VideoPlayerFromMessageActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(291, started.requestCode);
        assertEquals("http://v/msg.mp4", started.intent.getStringExtra("url"));
    }
}
