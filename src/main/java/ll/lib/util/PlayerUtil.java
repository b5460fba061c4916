/*
 * Wraps a PLVideoTextureView that plays one video path. The constructor configures the view with
 * options, a MediaController and listeners, then hands it the path. Speed buttons on the
 * controller change the play rate, and a finished video is started again from onCompletion. Errors
 * other than IO errors show a toast and notify the owner through OnFinishListener. The owner
 * drives playback with onResume, onPause and onDestroy from its own lifecycle.
 */
package ll.lib.util;

import android.content.Context;
import android.util.Log;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.widget.PLVideoTextureView;

import ll.lib.im.IMSdkManager;
import ll.lib.shortVideo.MediaController;

public class PlayerUtil {

    private String TAG = this.getClass().getSimpleName();
    private Context context;
    private PLVideoTextureView mVideoView;
    private String videoPath;
    private OnFinishListener onFinishListener;

    public PlayerUtil(Context context, PLVideoTextureView view, String videoPath, OnFinishListener onFinishListener) {
        this.context = context;
        this.mVideoView = view;
        this.videoPath = videoPath;
        this.onFinishListener = onFinishListener;
        // The listener fields below are initialized before this constructor body runs, so init can
        // register them without null checks.
        init();
    }

    private void init() {
        AVOptions options = new AVOptions();
        options.setInteger("timeout", 10 * 1000);
        // Zero marks the source as not a live stream; these options reach the view before the path
        // is set at the end of init.
        options.setInteger("live-streaming", 0);
        // 1 -> hw codec enable, 0 -> disable
        int codec = 0;
        options.setInteger("mediacodec", codec);
        options.setInteger("log-level", 0);
        options.setInteger("start-position", 0);
        mVideoView.setAVOptions(options);
        // The two boolean flags are passed through as given; the controller's speed buttons report
        // to the listener registered on the next line.
        MediaController mMediaController = new MediaController(context, true, false);
        mMediaController.setOnClickSpeedAdjustListener(mOnClickSpeedAdjustListener);
        mVideoView.setMediaController(mMediaController);
        mVideoView.setOnInfoListener(mOnInfoListener);
        mVideoView.setOnCompletionListener(mOnCompletionListener);
        mVideoView.setOnErrorListener(mOnErrorListener);
        // With looping off, the end of playback reaches mOnCompletionListener, which starts the
        // video again via onResume.
        mVideoView.setLooping(false);
        mVideoView.setVideoPath(videoPath);
    }

    // play speed is encoded as (numerator << 16) | denominator
    private MediaController.OnClickSpeedAdjustListener mOnClickSpeedAdjustListener = new MediaController.OnClickSpeedAdjustListener() {
        @Override
        public void onClickNormal() {
            // 0x10001 is 1/1, normal speed; 0x20001 below is 2/1, double speed, and 0x10002 is
            // 1/2, half speed.
            mVideoView.setPlaySpeed(0x10001);
        }

        @Override
        public void onClickFaster() {
            mVideoView.setPlaySpeed(0x20001);
        }

        @Override
        public void onClickSlower() {
            mVideoView.setPlaySpeed(0x10002);
        }
    };


    private PLOnInfoListener mOnInfoListener = new PLOnInfoListener() {
        @Override
        public void onInfo(int what, int extra, Object o) {
            Log.i(TAG, "OnInfo, what = " + what + ", extra = " + extra);
            switch (what) {
                case 200:
                    Log.i(TAG, "Connected !");
                    break;
                case 340:
                    // Metadata is read only when this code arrives, and its text goes straight to
                    // the log.
                    Log.i(TAG, mVideoView.getMetadata().toString());
                    break;
                case 802:
                    Log.i(TAG, "Hardware decoding failure, switching software decoding!");
                    break;
                case 10001:
                    Log.i(TAG, "Rotation changed: " + extra);
                    break;
                case 10002:
                    Log.i(TAG, "First audio render time: " + extra + "ms");
                    break;
                case 10003:
                    Log.i(TAG, "Gop Time: " + extra);
                    break;
                case 10004:
                    Log.i(TAG, "video frame rendering, ts = " + extra);
                    break;
                case 10005:
                    Log.i(TAG, "audio frame rendering, ts = " + extra);
                    break;
                default:
                    break;
            }
        }
    };

    private PLOnCompletionListener mOnCompletionListener = new PLOnCompletionListener() {
        @Override
        public void onCompletion() {
            Log.i(TAG, "Play Completed !");
            // Calls start on the view, so playback resumes after finishing instead of stopping.
            onResume();
        }
    };

    private PLOnErrorListener mOnErrorListener = new PLOnErrorListener() {
        @Override
        public boolean onError(int errorCode, Object o) {
            IMSdkManager.Companion.getInstance().logD(TAG, "Error happened, errorCode = " + errorCode);
            switch (errorCode) {
                case -3:
                    IMSdkManager.Companion.getInstance().logD(TAG, "IO Error!");
                    return false;
                case -2:
                    ToastUtils.s(context, "failed to open player !");
                    break;
                case -4:
                    ToastUtils.s(context, "failed to seek !");
                    break;
                default:
                    ToastUtils.s(context, "unknown error !");
                    break;
            }
            // Reached for every code except -3; onFinishListener is called without a check, so it
            // must be non-null.
            onFinishListener.onFinish();
            return true;
        }
    };

    public interface OnFinishListener {
        void onFinish();

    }

    /**
     * Each lifecycle hook does nothing when the view is null and otherwise forwards to the view.
     */
    public void onPause() {
        if (mVideoView != null) {
            mVideoView.pause();
        }
    }

    public void onResume() {
        if (mVideoView != null) {
            mVideoView.start();
        }
    }

    public void onDestroy() {
        if (mVideoView != null) {
            mVideoView.stopPlayback();
        }
    }
}
