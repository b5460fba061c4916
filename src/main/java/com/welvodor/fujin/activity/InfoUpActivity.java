/*
 * Collects identity-verification material: front and back photos of an ID card from the camera,
 * plus a short recorded selfie video, each uploaded as soon as it is captured. onClick records
 * which slot was tapped in mGetImageAction and then starts the photo capture (behind a permission
 * request) or the video capture. onActivityResult previews what came back and passes its local
 * path to the shared uploader. The single result listener reads mGetImageAction to store the
 * returned URL in imagePath1, imagePath2 or videoPath. Uploads need the token fetched at start-up,
 * and saving submits only when all three URLs exist, together with the name and ID number from the
 * starting Intent.
 */
package com.welvodor.fujin.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.alibaba.fastjson.JSON;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.qiniu.pili.droid.shortvideo.PLShortVideoUploader;
import com.qiniu.pili.droid.shortvideo.PLUploadProgressListener;
import com.qiniu.pili.droid.shortvideo.PLUploadResultListener;
import com.qiniu.pili.droid.shortvideo.PLUploadSetting;
import com.welvodor.fujin.R;
import com.welvodor.fujin.response.JustStringResponse;
import com.welvodor.fujin.utils.FileUtils;
import com.welvodor.fujin.utils.ImageSelectedUtil;
import com.welvodor.fujin.utils.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import ll.lib.im.IMSdkManager;
import ll.lib.live.MySelfInfo;
import ll.lib.util.BitmapUtil;
import ll.lib.util.OkHttpHelper;
import ll.lib.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class InfoUpActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The first two views preview the captured ID-card photos, and info_up_card3 shows the
     * recorded video's thumbnail.
     */
    private ImageView cardImage1, cardImage2,info_up_card3;
    private String realName, idCard;
    private TextView tipText;
    private TextView info_up_card3_result;
    // 上传身份证正面
    private static final int UPLOAD_IDCARD_FRONT = 0;
    // 上传身份证反面
    private static final int UPLOAD_IDCARD_REVERSE_SIDE = 1;
    // 上传视频
    private static final int UPLOAD_VIDEO = 2;
    // 选择身份证正面
    private static final int GET_IDCARD_FRONT = 9;
    // 选择身份证反面
    private static final int GET_IDCARD_REVERSE_SIDE = 10;
    // 选择视频
    private static final int GET_VIDEO = 11;
    // 当前点击的选项
    private int mGetImageAction = -1;
    /**
     * Request codes matched against requestCode in onActivityResult.
     */
    private static final int PERMISSIONS_REQUEST_CAMERA = 0xc9;
    private static final int PERMISSIONS_REQUEST_CHOOSE_FROM_PHOTOS = 0xca;
    private static final int TAKE_PHOTO_REQUEST_AS_BUFFER = 100;
    private static final int TAKE_PHOTO_REQUEST_AS_FILE = 101;
    /**
     * Target file for the current photo capture; it must still be set when the camera returns,
     * because onActivityResult reads the picture from it.
     */
    private File mOutputFile;
    private Uri parse;
    private Uri parse1;
    /**
     * Despite its name, this code is used for the selfie video recording, and its result branch
     * expects a video.
     */
    private static final int REQUEST_CODE_PICK_IMAGE = 102;
    private final int selectType = 1;
    private ImageSelectedUtil imageSelectedUtil;

    /**
     * One uploader serves photos and videos alike; both listeners are attached once in
     * initUploadManager.
     */
    private PLShortVideoUploader mVideoUploadManager;
    /**
     * Stays null until the server answers; hasFileToken checks it before every upload.
     */
    private String fileToken = null;
    /**
     * Remote URLs filled in by the upload result listener; each stays null until its upload
     * succeeds, and upPicUrl refuses to submit while any is null.
     */
    private String videoPath;
    private String imagePath1, imagePath2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_up);
        setTitle(getString(R.string.identity_authentication));
        // Both values are passed through unchanged in the final submission.
        realName = getIntent().getStringExtra("real_name");
        idCard = getIntent().getStringExtra("id_card");
        findViewById(R.id.info_up_save_btn).setOnClickListener(this);
        cardImage1 = findViewById(R.id.info_up_card1);
        cardImage1.setOnClickListener(this);
        cardImage2 = findViewById(R.id.info_up_card2);
        cardImage2.setOnClickListener(this);
        info_up_card3 = findViewById(R.id.info_up_card3);
        info_up_card3.setOnClickListener(this);
        info_up_card3_result = findViewById(R.id.info_up_card3_result);
        tipText = findViewById(R.id.info_up_tip);
        // Runs after tipText is looked up, because it writes into that view.
        copyMessage();
        // Starts the asynchronous token request early so a token is usually ready by the first
        // capture.
        initUploadManager();
        permissionRequest();
    }

    /**
     * Asks for camera and storage permissions up front; granting needs no action, because
     * takePhoto asks again before each capture.
     */
    private void permissionRequest() {
        XXPermissions xxPermissions = XXPermissions.with(this);
        xxPermissions.permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // From Android 13 the three media read permissions are requested; older versions get
        // READ_EXTERNAL_STORAGE instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            xxPermissions.permission(Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        }else {
            xxPermissions.permission(Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        xxPermissions
                .unchecked().
                request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean allGranted) {
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                        // When the user has blocked further prompts, only the library's permission
                        // settings page can grant them, so it is opened there.
                        if (doNotAskAgain) {
                            XXPermissions.startPermissionActivity(InfoUpActivity.this, permissions);
                        }
                    }
                });
    }

    private void copyMessage() {
        // The contact comes from the shared MySelfInfo singleton; the same value is what the copy
        // button puts on the clipboard.
        tipText.setText("快速审核,请联系微信:" + MySelfInfo.getInstance().getContact());
        findViewById(R.id.info_up_copy).setOnClickListener(v -> {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // getSystemService may return null, and that case is reported with the failure toast
            // instead of crashing.
            if (clipboard != null) {
                ClipData address = ClipData.newPlainText(null, MySelfInfo.getInstance().getContact());
                clipboard.setPrimaryClip(address);
                ToastUtil.ShowMsg(this, "复制到剪切板成功");
            } else {
                ToastUtil.ShowMsg(this, "复制到剪切板失败");
            }
        });
    }

    /**
     * 初始化视频上传管理类
     */
    private void initUploadManager() {
        PLUploadSetting setting = new PLUploadSetting();
        // Default upload settings; the token is passed per upload in startUpload, not here.
        mVideoUploadManager = new PLShortVideoUploader(this, setting);
        mVideoUploadManager.setUploadProgressListener(plUploadProgressListener);
        mVideoUploadManager.setUploadResultListener(plUploadResultListener);
        getTokenFromService();
    }

    private void getTokenFromService() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", MySelfInfo.getInstance().getId());
        params.put("type", 1);
        final OkHttpHelper helper = OkHttpHelper.getInstance(this);
        helper.post(OkHttpHelper.getFileToken, params, JustStringResponse.class, new OkHttpHelper.CallBack() {
            @Override
            public void success(Object response) {
                JustStringResponse stringResp = (JustStringResponse) response;
                // A null result leaves fileToken null, which hasFileToken treats as having no
                // token.
                fileToken = stringResp.getResult();
                IMSdkManager.Companion.getInstance().logD("fileToken received: " + (fileToken != null));
            }

            @Override
            public void error(int status, String msg) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // The upload callback reads the action to decide which slot gets the resulting URL.
        switch (v.getId()) {
            case R.id.info_up_save_btn:
                upPicUrl();
                break;
            case R.id.info_up_card1:
                mGetImageAction = UPLOAD_IDCARD_FRONT;
                takePhoto();
                break;
            case R.id.info_up_card2:
                mGetImageAction = UPLOAD_IDCARD_REVERSE_SIDE;
                takePhoto();
                break;
            case R.id.info_up_card3:
                // The video slot is set here so the result listener later files the upload's URL
                // as videoPath.
                mGetImageAction = UPLOAD_VIDEO;
                Intent i = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                // Quality 1 asks the recorder for high quality, and the duration limit is 10
                // seconds; no EXTRA_OUTPUT is given, so the recorder reports a content Uri in the
                // result data.
                i.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                i.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 10);
                // 录制自拍视频
                startActivityForResult(i, REQUEST_CODE_PICK_IMAGE);
                break;
            default:
                break;
        }
    }

    /**
     * Launches the camera only when CAMERA is among the granted permissions; other permissions may
     * be denied and capture still goes ahead.
     */
    public void takePhoto() {
        XXPermissions xxPermissions = XXPermissions.with(this);
        xxPermissions.permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            xxPermissions.permission(Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        }else {
            xxPermissions.permission(Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        xxPermissions
                .unchecked().
                request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean allGranted) {
                        if (!permissions.contains(Manifest.permission.CAMERA)) {
                            return;
                        }
                        takePhotoActionAsFile();
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                        if (doNotAskAgain) {
                            XXPermissions.startPermissionActivity(InfoUpActivity.this, permissions);
                        }
                    }
                });
    }

    /**
     * Combined with the "images/" prefix this gives, for example, <root>/images/test/<millis>.jpg,
     * since java.io.File collapses the doubled slash.
     */
    private static final String IMAGE_FILES_FOLDER = "/test/";

    private void takePhotoActionAsFile() {
        String rootDirectory = FileUtils.getCommonFileDirPath(getApplicationContext());
        logD("takePhotoActionAsFile rootDirPath:" + rootDirectory);
        // The millisecond timestamp gives each capture its own file, so a retake never overwrites
        // the previous picture.
        mOutputFile = new File(rootDirectory, "images/" + IMAGE_FILES_FOLDER + System.currentTimeMillis() + ".jpg");
        logD("takePhotoActionAsFile mOutputFile:" + mOutputFile.getAbsolutePath());

        // mkdirs returns false when the folder already exists, and createNewFile returns false
        // when the file exists; neither stops the capture, and an IOException is only logged.
        try {
            File parentDir = mOutputFile.getParentFile();
            if (parentDir != null) {
                boolean mkdirs = parentDir.mkdirs();
                logD("takePhotoActionAsFile mkdirs:" + mkdirs);
            }
            boolean newFile = mOutputFile.createNewFile();
            logD("takePhotoActionAsFile createNewFile:" + newFile);
        } catch (IOException e) {
            e.printStackTrace();
        }

        Uri outputFileUri;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            String authority = getApplicationContext().getPackageName() + ".filepaths";
            outputFileUri = FileProvider.getUriForFile(this,
                    authority,
                    mOutputFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            outputFileUri = Uri.fromFile(mOutputFile);
        }

        // The camera writes the full-size image into this Uri, so the result is read from
        // mOutputFile and not from the returned Intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
        startActivityForResult(intent, TAKE_PHOTO_REQUEST_AS_FILE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bitmap bitmap;
        switch (requestCode) {
            case TAKE_PHOTO_REQUEST_AS_BUFFER:
                if (resultCode == Activity.RESULT_CANCELED) {
                    Toast.makeText(this, "取消了拍照", Toast.LENGTH_LONG).show();
                } else {
                    try {
                        // This branch expects the small preview bitmap under the "data" extra; a
                        // null data Intent is caught and only logged.
                        bitmap = data.getParcelableExtra("data");
                        showBitmap(bitmap);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;

            case TAKE_PHOTO_REQUEST_AS_FILE:
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        String outputFilePath = mOutputFile.getAbsolutePath();
                        // Only a downscaled copy is decoded for the preview, while the upload
                        // below sends the full file at outputFilePath.
                        bitmap = BitmapUtil.getSmallBitmap(outputFilePath);
                        showBitmap(bitmap);
                        // 上传本地图片
                        uploadImage(outputFilePath);
                    } catch (Exception e) {
                        // Any failure while decoding or starting the upload is shown as a toast
                        // with the exception message.
                        Toast.makeText(this, "程序崩溃!" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    Toast.makeText(this, "取消了拍照", Toast.LENGTH_LONG).show();
                } else {
                    Log.d(TAG, "失败");
                }
                break;
            case REQUEST_CODE_PICK_IMAGE: {
                // A cancelled recording returns no data, so nothing is previewed or uploaded.
                if (null != data) {
                    Uri fileUri = data.getData();
                    ContentResolver resolver = getContentResolver();
                    // The MediaStore row for the recorded video supplies its filesystem path,
                    // which the thumbnail call and the uploader both need.
                    Cursor cursor = resolver.query(fileUri, null, null, null, null);
                    if (cursor != null && cursor.moveToNext()) {
                        int id_index = cursor.getColumnIndex(MediaStore.MediaColumns._ID);
                        int id = -1;
                        if (-1 != id_index) {
                            id = cursor.getInt(id_index);
                        }
                        int data_index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                        String filePath = null;
                        if (-1 != data_index) {
                            filePath = cursor.getString(data_index);
                        }
                        // When the DATA column is absent or null, the video is neither previewed
                        // nor uploaded and videoPath stays unset.
                        if (filePath != null) {
                            Bitmap bitmap2 = ThumbnailUtils.createVideoThumbnail(filePath, MediaStore.Video.Thumbnails.MICRO_KIND);
                            info_up_card3.setImageBitmap(bitmap2);
                            // 上传本地视频
                            uploadVideo(filePath);
                        }
                        // The cursor is closed on both paths: after reading a row, or when the
                        // query returned no row.
                        cursor.close();
                    } else if (cursor != null) {
                        cursor.close();
                    }

                }
            }
            break;
        }
    }

    /**
     * Picks the preview view from mGetImageAction; a null bitmap or the video action leaves every
     * view unchanged.
     */
    private void showBitmap(Bitmap bitmap) {
        if (null != bitmap) {
            Bitmap icon = BitmapUtil.scaleBitmap(bitmap);
            if (mGetImageAction == UPLOAD_IDCARD_FRONT) {
                cardImage1.setImageBitmap(bitmap);
            } else if (mGetImageAction == UPLOAD_IDCARD_REVERSE_SIDE) {
                cardImage2.setImageBitmap(icon);
            }
        }
    }

    /**
     * Without an upload token nothing is uploaded: a new token is asked for and the user is told
     * to try again.
     */
    private boolean hasFileToken() {
        if (fileToken != null) {
            return true;
        }
        // The new request is asynchronous and this method returns false without waiting, so the
        // current capture is dropped and must be retaken once the token arrives.
        getTokenFromService();
        ToastUtil.ShowMsg(this, "上传凭证获取失败,请重试");
        return false;
    }

    /**
     * 上传图片
     */
    private void uploadImage(String filePath) {
        if (!hasFileToken()) {
            return;
        }
        // The loading dialog stays up until the result listener dismisses it on success or
        // failure.
        loadingDialog.show();
        // The remote key is "<uid>_<millis>.jpg", for example "42_<millis>.jpg" for uid 42, which
        // keeps keys unique per user and millisecond.
        mVideoUploadManager.startUpload(filePath, MySelfInfo.getInstance().getId() + "_" + System.currentTimeMillis() + ".jpg", fileToken);
    }

    /**
     * 上传视频
     */
    private void uploadVideo(String filePath) {
        if (!hasFileToken()) {
            return;
        }
        loadingDialog.show();
        // Same key scheme as uploadImage but with an .mp4 extension.
        mVideoUploadManager.startUpload(filePath, MySelfInfo.getInstance().getId() + "_" + System.currentTimeMillis() + ".mp4", fileToken);
    }

    /**
     * Checks front photo, back photo and video in that order; the first one missing shows its
     * toast and stops the submission before any request is sent.
     */
    private void upPicUrl() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", MySelfInfo.getInstance().getId());
        if (imagePath1 == null) {
            ToastUtil.ShowMsg(this, "请上传身份证正面照片");
            return;
        }
        if (imagePath2 == null) {
            ToastUtil.ShowMsg(this, "请上传身份证背面照片");
            return;
        }
        if (videoPath == null) {
            ToastUtil.ShowMsg(this, "请上传自拍视频");
            return;
        }
        loadingDialog.show();
        params.put("real_name", realName);
        params.put("id_card", idCard);
        // The three remote URLs go to the server under _ef1, _ef2 and _ef3, in the order front,
        // back, video.
        params.put("_ef1", imagePath1);
        params.put("_ef2", imagePath2);
        params.put("_ef3", videoPath);
        OkHttpHelper.getInstance(this).post(OkHttpHelper.updateRealName, params, JustStringResponse.class, new OkHttpHelper.CallBack() {
            @Override
            public void success(Object response) {
                loadingDialog.dismiss();
                ToastUtil.ShowMsg(InfoUpActivity.this, "保存信息成功");
                // The screen closes only on success; on error it stays open with all uploaded URLs
                // kept, so saving can be retried.
                finish();
            }

            @Override
            public void error(int status, String msg) {
                loadingDialog.dismiss();
            }
        });
    }

    //视频上传回调
    private final PLUploadProgressListener plUploadProgressListener = (s, v) -> {
    };

    /**
     * Handles every upload result; the key in the returned object is the uploaded file's name,
     * which is turned into a full URL below.
     */
    private final PLUploadResultListener plUploadResultListener = new PLUploadResultListener() {
        // object 中的 key 为上传后的文件名
        @Override
        public void onUploadVideoSuccess(JSONObject object) {
            IMSdkManager.Companion.getInstance().logD("onUploadVideoSuccess, response = " + JSON.toJSONString(object));
            loadingDialog.dismiss();
            try {
                // A response without "key" throws JSONException here, so no toast is shown and no
                // slot is updated, although the dialog is already dismissed.
                String filePath = String.format("http://media-review.example/%s", object.getString("key"));
                ToastUtils.l(InfoUpActivity.this, "上传成功");
                IMSdkManager.Companion.getInstance().logD("filePath, response = " + filePath);
                // The slot is chosen from mGetImageAction as it is when the upload completes, not
                // as it was when the upload started.
                switch (mGetImageAction) {
                    case UPLOAD_IDCARD_FRONT: {
                        imagePath1 = filePath;
                    }
                    break;
                    case UPLOAD_IDCARD_REVERSE_SIDE: {
                        imagePath2 = filePath;

                    }
                    break;
                    case UPLOAD_VIDEO: {
                        info_up_card3_result.setText("自拍视频上传成功   " + "地址:" + filePath);
                        videoPath = filePath;
                    }
                    break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onUploadVideoFailed(int errno, String errMsg) {
            // The failing slot's URL stays as it was, so that photo or video has to be captured
            // again.
            loadingDialog.dismiss();
            IMSdkManager.Companion.getInstance().logD("Upload failed, statusCode = " + errno + " error = " + errMsg);
            ToastUtils.l(InfoUpActivity.this, "Upload failed, statusCode = " + errno + " error = " + errMsg);
        }
    };

    @Override
    protected String getLogTag() {
        // Tag used by the logD calls in this class.
        return "InfoUpActivity";
    }

}
