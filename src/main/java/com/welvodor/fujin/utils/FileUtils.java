/*
 * Resolves the app's "common" storage folder, falling back to internal storage when external
 * storage is unavailable, and tells http and https addresses apart.
 */
package com.welvodor.fujin.utils;

import android.content.Context;

import java.io.File;

public class FileUtils {

    /**
     * App-specific "common" folder (external files dir, else internal); its parent always exists.
     */
    public static File getCommonFileDir(Context context) {
        File root = context.getExternalFilesDir(null);
        // Only builds the File object; the common folder itself isn't created here, so callers run
        // mkdirs before writing into it.
        return new File(root != null ? root : context.getFilesDir(), "common");
    }

    public static String getCommonFileDirPath(Context context) {
        return getCommonFileDir(context).getAbsolutePath();
    }

    public static boolean isHttp(String url) {
        return url.startsWith("http://") || url.startsWith("https://");
    }
}
