/*
 * Checks camera, microphone and one storage permission against the given activity. It requests
 * only the ungranted ones, under request code 100. The outcome reaches the activity's own
 * permission callback, not this class.
 */
package ll.lib.shortVideo;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * What recording and picking videos needs: camera, microphone and media storage.
 */
public class PermissionChecker {
    private static final int REQUEST_CODE = 100;
    private final Activity activity;

    public PermissionChecker(Activity activity) {
        this.activity = activity;
    }

    /**
     * True when all are granted; otherwise asks for the missing ones and returns false.
     */
    public boolean checkPermission() {
        // From Android 13 (TIRAMISU) on, read access to videos takes the place of the older
        // external storage write permission.
        String storage = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Manifest.permission.READ_MEDIA_VIDEO : Manifest.permission.WRITE_EXTERNAL_STORAGE;
        List<String> missing = new ArrayList<>();
        for (String permission : new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, storage}) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        // The request is asynchronous, so false means not yet granted and the caller has to check
        // again later.
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
        return false;
    }
}
