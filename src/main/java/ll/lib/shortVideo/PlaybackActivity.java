/*
 * Plays a recorded video full screen and uploads it in two stages: first a cover image, then the
 * video itself. Tapping upload extracts a thumbnail from the video, saves it as PNG and compresses
 * it asynchronously, then uploads the result. The shared isImageUp flag tells the single result
 * callback which stage finished, so a cover success starts the video upload and a video success
 * stores the key and closes the screen. Both uploads use one name base built from the uid and
 * launch time, plus the token passed in the intent, and mIsUpload switches the button between
 * starting and cancelling.
 */
package ll.lib.shortVideo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;

import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.qiniu.pili.droid.shortvideo.PLShortVideoUploader;
import com.qiniu.pili.droid.shortvideo.PLUploadProgressListener;
import com.qiniu.pili.droid.shortvideo.PLUploadResultListener;
import com.qiniu.pili.droid.shortvideo.PLUploadSetting;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import ll.lib.R;
import ll.lib.im.IMSdkManager;
import ll.lib.luban.Luban;
import ll.lib.luban.OnCompressListener;
import ll.lib.util.PlayerUtil;
import ll.lib.util.SaveInfo;
import ll.lib.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PlaybackActivity extends Activity implements PLUploadResultListener, PLUploadProgressListener {
    /**
     * Intent extra key for the video path. The uid and token travel under the literal keys "uid"
     * and "token", which onCreate reads back.
     */
    private static final String MP4_PATH = "MP4_PATH";
    private Button mUploadBtn;
    private PLVideoTextureView mVideoView;
    private ProgressBar mProgressBarDeterminate;
    /**
     * Name base "<uid>_<millis>" set in onCreate, shared by the cover (.png) and the video (.mp4)
     * so both remote keys carry the same prefix.
     */
    private String fileName;
    private final String TAG = getClass().getSimpleName();

    /**
     * True while a cover or video upload is running. The click handler uses it to choose between
     * starting the pipeline and cancelling.
     */
    private boolean mIsUpload = false;
    private PlayerUtil playerUtil;
    private PLShortVideoUploader mVideoUploadManager;
    private ProgressDialog dialog;
    private String mVideoPath;

    public static void start(Activity context, String mp4Path, String uid, String qnToken) {
        Intent intent = new Intent(context, PlaybackActivity.class);
        intent.putExtra(MP4_PATH, mp4Path);
        intent.putExtra("uid", uid);
        intent.putExtra("token", qnToken);
        context.startActivity(intent);
    }

    private String fileToken = null;

    /**
     * Writes the bitmap as lossless PNG into Config.VIDEO_STORAGE_DIR. It creates the directory if
     * needed, and the FileOutputStream truncates any existing file of the same name.
     */
    private static String saveBitmap2file(Bitmap bitmap, String name) {
        Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;
        String path = Config.VIDEO_STORAGE_DIR + File.separator + name;
        int quality = 100;
        FileOutputStream stream = null;
        File dir = new File(Config.VIDEO_STORAGE_DIR);
        try {
            if (!dir.exists()) dir.mkdirs();
            File destFile = new File(path);
            if (!destFile.exists()) destFile.createNewFile();
            stream = new FileOutputStream(path);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (stream != null) {
            bitmap.compress(format, quality, stream);
            try {
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return path;
    }

    private static Bitmap compressImage(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
        int options = 80;
        while (baos.toByteArray().length / 1024 > 100) {
            options -= 10;
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        return BitmapFactory.decodeStream(isBm, null, null);
    }

    /**
     * The lifecycle callbacks forward to the player helper, so playback pauses, resumes and is
     * released together with the activity.
     */
    @Override
    public void onPause() {
        super.onPause();
        playerUtil.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        playerUtil.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        playerUtil.onDestroy();
    }

    /**
     * percent is a fraction scaled to the bar's max of 100, e.g. 0.37 becomes 37. Only an exact
     * 1.0 hides the bar.
     */
    @Override
    public void onUploadProgress(String fileName, double percent) {
        mProgressBarDeterminate.setProgress((int) (percent * 100));
        if (1.0 == percent) {
            mProgressBarDeterminate.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Marks which stage the next result callback belongs to. uploadImage sets it true and
     * uploadVideo sets it false, each before starting its upload.
     */
    private boolean isImageUp = true;

    /**
     * For the cover stage, stores the returned key as the image URL and chains straight into the
     * video upload. For the video stage, stores the key as the video URL and closes the screen. A
     * response without "key" throws JSONException, which is caught, so neither branch runs.
     */
    @Override
    public void onUploadVideoSuccess(JSONObject json) {
        String key = null;
        try {
            key = json.getString("key");
            if (isImageUp) {
                SaveInfo.getInstance(this).setImage_url(key);
                ToastUtils.l(this, "封面上传成功");
                uploadVideo();
            } else {
                SaveInfo.getInstance(this).setVideo_url(key);
                ToastUtils.l(this, "视频上传成功");
                mUploadBtn.setVisibility(View.INVISIBLE);
                finish();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUploadVideoFailed(int code, String msg) {
        ToastUtils.l(this, "Upload failed, statusCode = " + code + " error = " + msg);
        mProgressBarDeterminate.setVisibility(View.INVISIBLE);
        mUploadBtn.setText("上传");
        mIsUpload = false;
    }

    /**
     * Creates the non-cancellable dialog shown while the cover is prepared, and an uploader with
     * default settings that reports both progress and results to this activity.
     */
    private void init() {
        dialog = new ProgressDialog(this);
        dialog.setCancelable(false);
        PLUploadSetting upSetting = new PLUploadSetting();
        mVideoUploadManager = new PLShortVideoUploader(this, upSetting);
        mVideoUploadManager.setUploadProgressListener(this);
        mVideoUploadManager.setUploadResultListener(this);
    }

    /**
     * Grabs a mini thumbnail from the video and saves it as fileName.png. Compression then
     * continues asynchronously.
     */
    private void saveImage(String path) {
        Bitmap thumbnail = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND);
        String savePath = saveBitmap2file(thumbnail, fileName + ".png");
        compress(new File(savePath));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_playback);
        // Uid plus launch time gives each opening of this screen its own name base.
        fileName = getIntent().getStringExtra("uid") + "_" + System.currentTimeMillis();
        mVideoPath = getIntent().getStringExtra(MP4_PATH);
        fileToken = getIntent().getStringExtra("token");
        IMSdkManager.Companion.getInstance().logD(TAG, fileName);
        IMSdkManager.Companion.getInstance().logD(TAG, mVideoPath);
        initView();
        // The helper owns playback of mVideoPath, and the lambda closes the screen whenever the
        // helper invokes it.
        playerUtil = new PlayerUtil(this, mVideoView, mVideoPath, () -> finish());

        findViewById(R.id.img_close).setOnClickListener(view -> finish());
    }

    /**
     * On success, dismisses the dialog the click opened and uploads the compressed file. On error,
     * dismisses the dialog and shows a toast, leaving mIsUpload false so the next tap starts over.
     */
    private void compress(File file) {
        Luban.with(this)
                .load(file)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        IMSdkManager.Companion.getInstance().logD("path", file.getAbsolutePath());
                        dialog.dismiss();
                        uploadImage(file.getAbsolutePath());
                    }

                    @Override
                    public void onError(Throwable e) {
                        dialog.dismiss();
                        ToastUtils.l(PlaybackActivity.this, "封面压缩失败");
                    }
                }).launch();
    }

    /**
     * When idle, shows the blocking dialog and starts the cover pipeline; mIsUpload only turns
     * true later, in uploadImage. When uploading, cancels the running stage and restores the idle
     * UI.
     */
    public class UploadOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (!mIsUpload) {
                dialog.show();
                saveImage(mVideoPath);
            } else {
                mVideoUploadManager.cancelUpload();
                mProgressBarDeterminate.setVisibility(View.INVISIBLE);
                mUploadBtn.setText("上传");
                mIsUpload = false;
            }
        }
    }

    /**
     * Caps the bar at 100 to match the percent scaling in onUploadProgress, then builds the dialog
     * and uploader before any click can happen.
     */
    private void initView() {
        mUploadBtn = findViewById(R.id.upload_btn);
        mUploadBtn.setText("上传");
        mUploadBtn.setOnClickListener(new UploadOnClickListener());
        mProgressBarDeterminate = findViewById(R.id.progressBar);
        mProgressBarDeterminate.setMax(100);
        mVideoView = findViewById(R.id.video);
        init();
    }


    /**
     * Sets the cover stage before starting, so the result callback takes the cover branch. Records
     * the compressed file path in SaveInfo, then uploads it as fileName.png with the intent's
     * token.
     */
    private void uploadImage(String path) {
        isImageUp = true;
        IMSdkManager.Companion.getInstance().logD(TAG, path);
        SaveInfo.getInstance(PlaybackActivity.this).setImageFile(path);
        SaveInfo.getInstance(PlaybackActivity.this).getCache();
        IMSdkManager.Companion.getInstance().logD(TAG, SaveInfo.getInstance(PlaybackActivity.this).getImageFile());
        mVideoUploadManager.startUpload(path, fileName + ".png", fileToken);
        mProgressBarDeterminate.setVisibility(View.VISIBLE);
        mIsUpload = true;
    }

    /**
     * Second stage, reached only from the cover-success branch. Uploads the original, uncompressed
     * video as fileName.mp4 with the same token.
     */
    private void uploadVideo() {
        isImageUp = false;
        mVideoUploadManager.startUpload(mVideoPath, fileName + ".mp4", fileToken);
        mProgressBarDeterminate.setVisibility(View.VISIBLE);
        mIsUpload = true;
    }
}
