/*
 * Names files in the IM cache directory that IMSdkManager supplies. getTempFile creates a new,
 * uniquely named file whose prefix is the type name and whose suffix is its extension, such as img
 * followed by digits and .jpg, and returns null on failure. The uuid helpers build and test paths
 * directly under the same directory.
 */
package ll.lib.im.util;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

import ll.lib.im.IMSdkManager;

/**
 * IM文件缓存, 目录为IMSdkManager.getAppCacheFilePath()
 */
public final class FileUtil {

    public enum FileType {
        IMG(".jpg"), GIF(".gif"), AUDIO(".m4a");

        private final String suffix;

        FileType(String suffix) {
            this.suffix = suffix;
        }
    }

    private FileUtil() {
    }

    /**
     * 在缓存目录下新建一个临时文件, 失败返回null
     */
    public static File getTempFile(FileType type) {
        try {
            // createTempFile needs a prefix of at least three characters, which img, gif and audio
            // all meet.
            return File.createTempFile(type.name().toLowerCase(Locale.ROOT), type.suffix, new File(getCacheDir()));
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 以SDK文件uuid命名的缓存路径, uuid自带的扩展名保留
     */
    public static String getCacheFilePath(String uuid) {
        return getCacheDir() + File.separator + uuid;
    }

    public static boolean isCacheFileExist(String uuid) {
        return new File(getCacheFilePath(uuid)).exists();
    }

    private static String getCacheDir() {
        return IMSdkManager.Companion.getInstance().getAppCacheFilePath();
    }
}
