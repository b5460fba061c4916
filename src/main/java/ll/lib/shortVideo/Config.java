/*
 * Holds the short-video storage paths as mutable statics under one directory. initConfig re-roots
 * every derived path, so it must run before any path is read.
 */
package ll.lib.shortVideo;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Config {
    public static String VIDEO_STORAGE_DIR = "/ShortVideo";
    private static final String AUFFIX = ".mp4";

    public static String RECORD_FILE_PATH = VIDEO_STORAGE_DIR + "/record.mp4";
    public static String EDITED_FILE_PATH = VIDEO_STORAGE_DIR + "/edited.mp4";

    public static String CAPTURED_FRAME_FILE_PATH = VIDEO_STORAGE_DIR + "/captured_frame.jpg";

    /**
     * Rebuilds each derived path from the new root. Without this call, every path stays under the
     * bare "/ShortVideo" default.
     */
    public static void initConfig(String roodPath) {
        VIDEO_STORAGE_DIR = roodPath + "/ShortVideo";
        RECORD_FILE_PATH = VIDEO_STORAGE_DIR + "/record.mp4";
        EDITED_FILE_PATH = VIDEO_STORAGE_DIR + "/edited.mp4";
        CAPTURED_FRAME_FILE_PATH = VIDEO_STORAGE_DIR + "/captured_frame.jpg";
    }


    /**
     * Builds a name from the uid and the current millisecond, e.g. uid 42 gives
     * <dir>/42_<millis>.mp4. Two calls within one millisecond yield the same path.
     */
    public static String getVideoFilePath(String uid) {
        return VIDEO_STORAGE_DIR + "/" + uid + "_" + System.currentTimeMillis() + AUFFIX;
    }

    /**
     * Parses createTime as epoch milliseconds. Null or empty input returns an empty string, and
     * non-numeric input throws NumberFormatException.
     */
    public static String getDate(String createTime) {
        if (TextUtils.isEmpty(createTime)) return "";
        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");
        Date date = new Date(Long.parseLong(createTime));
        return sdf.format(date);
    }
}
