/*
 * Stores four beauty levels as one float array under a single Hawk key and rebuilds an Agora
 * BeautyOptions from them, always through the shared instance.
 */
package com.welvodor.fujin.utils;

import com.orhanobut.hawk.Hawk;

import io.agora.rtc.video.BeautyOptions;

/**
 * Beauty levels (0..1) kept in Hawk as lightening, smoothness, redness, sharpness.
 */
public class FaceOptionUtil {

    private static final String KEY = "face_beauty_options";
    private static final FaceOptionUtil instance = new FaceOptionUtil();

    public static FaceOptionUtil getInstance() {
        return instance;
    }

    public void saveOption(float lightening, float smoothness, float redness, float sharpness) {
        Hawk.put(KEY, new float[]{lightening, smoothness, redness, sharpness});
    }

    public BeautyOptions getBeautyOptions() {
        // Until the first save, the defaults 0.7, 0.5, 0.1 and 0.3 apply, in the same order that
        // saveOption writes them.
        float[] levels = Hawk.get(KEY, new float[]{0.7f, 0.5f, 0.1f, 0.3f});
        // The contrast is always the normal level; only the four levels come from storage.
        return new BeautyOptions(BeautyOptions.LIGHTENING_CONTRAST_NORMAL, levels[0], levels[1], levels[2], levels[3]);
    }
}
