/*
 * Keeps a video URL, an image URL and an image file path in memory and mirrors them into the
 * private SharedPreferences file named by SPName. Every setter rewrites all three keys from the
 * current fields. getCache should therefore load the stored values first; otherwise a single
 * setter writes the other fields' nulls over what was saved.
 */
package ll.lib.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SaveInfo {

    private static final String TAG = "SaveInfo";

    private final String SPName = "info";

    private final String VIDEO_URL = "video_url";

    private final String IMAGE_URL = "image_url";

    private final String IMAGE_FILE = "image_file";

    private String video_url;//视屏路径

    private String image_url;//图片的路径

    /**
     * Set only by the constructor, so the context from the first getInstance call is kept for the
     * life of the process.
     */
    private static Context context;

    private String imageFile;

    public String getImageFile(){
        return imageFile;
    }

    public void setImageFile(String value){
        imageFile = value;
        writeToCache(context);
    }

    /**
     * 获取单例
     */

    public static SaveInfo getInstance(Context context) {
        // Not synchronized; any context passed after the first call is ignored.
        if (instance == null) {
            instance = new SaveInfo(context);
        }
        return instance;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
        writeToCache(context);
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
        writeToCache(context);
    }

    /**
     * 私有构造方法
     */
    private SaveInfo(Context context) {
        SaveInfo.context = context;
    }

    /**
     * 写入SharePerefens
     */
    private void writeToCache(Context context) {
        // With a null context nothing is written, and the new values stay in memory only.
        if (context == null)
            return;
        if (context.getSharedPreferences(SPName,
                android.content.Context.MODE_PRIVATE) == null)
            return;
        SharedPreferences.Editor editor = context.getSharedPreferences(
                SPName, android.content.Context.MODE_PRIVATE).edit();

        // A null field goes through putString with null, which removes that key instead of storing
        // a value.
        editor.putString(VIDEO_URL, video_url);
        editor.putString(IMAGE_URL, image_url);
        editor.putString(IMAGE_FILE, imageFile);

        // commit writes synchronously on the calling thread before returning.
        editor.commit();
    }

    public void clearCache() {
        if (context != null) {
            SharedPreferences.Editor editor = context.getSharedPreferences(SPName,
                    android.content.Context.MODE_PRIVATE).edit();
            // Only the stored file is cleared; the in-memory fields keep their values, and the
            // next setter writes all of them back.
            editor.clear();

            editor.commit();
        }
    }

    /**
     * 读取数据
     */
    public void getCache() {

        // Uses the stored context without a null check, so getInstance must have received a
        // non-null context; missing keys load as null.
        SharedPreferences sharedPreferences = context.getSharedPreferences(SPName,
                android.content.Context.MODE_PRIVATE);
        video_url = sharedPreferences.getString(VIDEO_URL, null);
        image_url = sharedPreferences.getString(IMAGE_URL, null);
        imageFile = sharedPreferences.getString(IMAGE_FILE, null);
    }

    private static SaveInfo instance;
}
