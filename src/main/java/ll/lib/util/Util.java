/*
 * Static helpers and shared constants for the library: resource ids are looked up by name through
 * reflection on the app's generated R class, network state is read from ConnectivityManager, and a
 * channel string is read from manifest meta-data. The public static fields act as process-wide
 * shared state, and the mutable ones can be changed by any caller.
 */
package ll.lib.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import ll.lib.im.IMSdkManager;

public class Util {
    /**
     * Mutable statics with no initializer, so they read 0 until some caller assigns them.
     */
    public static int AllStationDanMuPrice;
    public static int DanMuPrice;
    public static int NotInIM = 6011;


    public static final int InterfaceVersion = 2;

    /**
     * Key strings, presumably for Intent or Bundle extras; each helper that writes a value and
     * each that reads it must use the same constant.
     */
    public static final String EXTRA_ROOM_NUM = "roomnum";
    public static final String EXTRA_ROOM_MEMBERS = "roommembers";
    public static final String EXTRA_ROOM_TIME = "roomtime";
    public static final String EXTRA_ROOM_PIAO = "roompiao";
    public static final String EXTRA_LEAVE_MODE = "leave_mode";
    public static final String QUITROOM = "quitRoom";
    public static final String SELECTEDGIFT = "selectedGift";

    /**
     * 是否禁言
     */
    public static boolean isShutUp = false;
    public static int MY_PERMISSIONS_REQUEST = 100;

    /**
     * Resolves drawable "level" plus id, so id "3" looks up the field drawable.level3; the result
     * is 0 when no such drawable exists.
     */
    public static int getLevel(Context context, String id) {
        return getIdByName(context, "drawable", "level" + id);
    }

    public static int getLV(Context context, String id) {
        return getIdByName(context, "drawable", "lv" + id);
    }

    public static int getMessageFace(Context context, String id){
        return getIdByName(context, "drawable", "message_face_" + id);
    }

    /**
     * Loads packageName + ".R" and scans its nested classes for the one named className, then
     * reads the static int field called name from it. Every caught failure only prints a stack
     * trace, so the caller sees 0 as the "not found" result.
     */
    private static int getIdByName(Context context, String className, String name) {
        String packageName = context.getPackageName();
        Class r = null;
        int id = 0;
        try {
            // The package comes from the running Context, so this only finds resources compiled
            // into that application's own R class.
            r = Class.forName(packageName + ".R");
            Class[] classes = r.getClasses();
            Class desireClass = null;
            for (int i = 0; i < classes.length; ++i) {
                // Nested class binary names look like "pkg.R$drawable", so the part after '$' is
                // compared with className.
                if (classes[i].getName().split("\\$")[1].equals(className)) {
                    desireClass = classes[i];
                    break;
                }
            }
            if (desireClass != null)
                id = desireClass.getField(name).getInt(desireClass);

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (NoClassDefFoundError e)
        {
            e.printStackTrace();
        }
        return id;
    }

    public static boolean isNetworkAvailable(Context context) {
        boolean ret = false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo ni = cm.getActiveNetworkInfo();
            // Reports true only when an active network exists, reports itself connected, and is
            // also in state CONNECTED; a null service or null network gives false.
            if (ni != null && ni.isConnected()) {
                if (ni.getState() == NetworkInfo.State.CONNECTED) {
                    ret = true;
                }
            }
        }

        return ret;
    }

    /**
     * Returns the UMENG_CHANNEL string from the application's manifest meta-data, or "" when the
     * package lookup fails.
     */
    public static String getManifestsValue(Context context){
        // 获取APP渠道
        String channel;
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            channel = appInfo.metaData.getString("UMENG_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            IMSdkManager.Companion.getInstance().logD("Exception", e.getMessage());
            channel = "";
        }
        return channel;
    }
}
