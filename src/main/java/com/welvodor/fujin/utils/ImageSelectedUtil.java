package com.welvodor.fujin.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Takes a photo or picks one from the gallery for the given activity. The host forwards its
 * onActivityResult here; pathReturn gets a local file path and the picked uri.
 */
public class ImageSelectedUtil {

    private static final int REQUEST_CAMERA = 801;
    private static final int REQUEST_STORE = 802;
    private static final String AUTHORITY = "com.welvodor.fujin.fileprovider";

    private final Activity activity;
    private OnListener listener;
    private File photoFile;

    public ImageSelectedUtil(Activity activity) {
        this.activity = activity;
    }

    public void setOnListener(OnListener listener) {
        this.listener = listener;
    }

    public void getPicFrom(GetImageType type) {
        if (type == GetImageType.CAMERA) {
            File dir = new File(FileUtils.getCommonFileDir(activity), "images");
            dir.mkdirs();
            photoFile = new File(dir, System.currentTimeMillis() + ".jpg");
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity, AUTHORITY, photoFile));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            activity.startActivityForResult(intent, REQUEST_CAMERA);
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            activity.startActivityForResult(intent, REQUEST_STORE);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || listener == null) {
            return;
        }
        Uri uri = null;
        String path = null;
        if (requestCode == REQUEST_CAMERA && photoFile != null) {
            uri = Uri.fromFile(photoFile);
            path = photoFile.getAbsolutePath();
        } else if (requestCode == REQUEST_STORE && data != null && data.getData() != null) {
            uri = data.getData();
            path = "file".equals(uri.getScheme()) ? uri.getPath() : copyToCache(uri);
        }
        if (path != null) {
            listener.onStart();
            listener.pathReturn(path, uri.toString());
        }
    }

    /**
     * Copies a content uri into the cache folder; null when it can't be read.
     */
    private String copyToCache(Uri uri) {
        File file = new File(activity.getCacheDir(), System.currentTimeMillis() + ".jpg");
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public enum GetImageType {
        CAMERA, STORE
    }

    public interface OnListener {
        void onStart();

        void pathReturn(String path, String secondPath);
    }
}
