/*
 * Checks that FaceOptionUtil hands back the saved beauty levels, and defaults before anything is
 * saved, as the video SDK's BeautyOptions.
 */
package com.welvodor.fujin.utils;

import static org.junit.Assert.assertEquals;

import com.orhanobut.hawk.Hawk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.agora.rtc.video.BeautyOptions;

@RunWith(RobolectricTestRunner.class)
public class FaceOptionUtilTest {

    @Before
    public void setUp() {
        // Hawk is set up on the test application and wiped before each test, so the first read
        // sees defaults and no test sees another's saved levels.
        Hawk.init(RuntimeEnvironment.getApplication()).build();
        Hawk.deleteAll();
    }

    @Test
    public void savedLevelsComeBackAsBeautyOptions() {
        BeautyOptions defaults = FaceOptionUtil.getInstance().getBeautyOptions();
        assertEquals(0.7f, defaults.lighteningLevel, 0f);
        assertEquals(0.5f, defaults.smoothnessLevel, 0f);

        // The four arguments map in order to lightening, smoothness, redness and sharpness, and
        // the zero delta demands exact floats.
        FaceOptionUtil.getInstance().saveOption(0.2f, 0.4f, 0.6f, 0.8f);
        BeautyOptions saved = FaceOptionUtil.getInstance().getBeautyOptions();
        assertEquals(BeautyOptions.LIGHTENING_CONTRAST_NORMAL, saved.lighteningContrastLevel);
        assertEquals(0.2f, saved.lighteningLevel, 0f);
        assertEquals(0.4f, saved.smoothnessLevel, 0f);
        assertEquals(0.6f, saved.rednessLevel, 0f);
        assertEquals(0.8f, saved.sharpnessLevel, 0f);
    }
}
