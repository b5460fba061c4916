/*
 * Shows a video message as its snapshot image and, once the video file is in the local cache,
 * makes the bubble clickable. The SDK message is either wrapped as received or created from local
 * video and snapshot paths. showMessage picks its source by send status: the local snapshot while
 * sending, and the UUID-keyed cache files after a successful send. Missing cache files are
 * downloaded asynchronously, and the download callbacks finish the drawing and wiring. The click
 * handler only logs the cached video path.
 */
package ll.lib.im.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import com.tencent.imsdk.v2.V2TIMDownloadCallback;
import com.tencent.imsdk.v2.V2TIMElem;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMVideoElem;

import java.io.File;

import ll.lib.R;
import ll.lib.im.IMSdkManager;
import ll.lib.im.adapter.ChatAdapter;
import ll.lib.im.util.FileUtil;

public class IMVideoMessage extends IMMessage {
    public IMVideoMessage(V2TIMMessage v2TIMMessage) {
        this.message = v2TIMMessage;
    }

    private static final String TAG = "VideoMessage";
    /**
     * Builds an outgoing video message; the message set by the new V2TIMMessage() line is replaced
     * by the one createVideoMessage returns, with the container type fixed to "MP4".
     */
    public IMVideoMessage(String videoPath, String snapshotPath, int duration) {
        message = new V2TIMMessage();
        File file = new File(snapshotPath);
        IMSdkManager.Companion.getInstance().logD("-im","IMVideoMessage videoPath:"+videoPath+"\n" +
                "coverPath:"+snapshotPath+"\nduration:"+duration+"\nexists:"+file.exists());
        if (file.exists()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // With inJustDecodeBounds set, decodeFile fills only the out dimensions and allocates
            // no pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(snapshotPath, options);
            int height = options.outHeight;
            int width = options.outWidth;
        }
        message = V2TIMManager.getMessageManager().createVideoMessage(videoPath,
                "MP4", duration, snapshotPath);
    }

    @Override
    public void showMessage(ChatAdapter.ViewHolder holder, Context context, int position) {
        clearView(holder);
        if (checkRevoke(holder, context, position)) {
            return;
        }
        V2TIMVideoElem elem = message.getVideoElem();
        // Without a video element the method returns before showStatus, so no status is drawn.
        if (elem == null) {
            return;
        }
        String snapShotPath = elem.getSnapshotPath();
        String snapShotUuid = elem.getSnapshotUUID();
        String videoUuid = elem.getVideoUUID();
        // Cache paths are derived from the server UUIDs, so the same snapshot or video is looked
        // up in the same place on every bind.
        String cacheSnapShotFilePath = FileUtil.getCacheFilePath(snapShotUuid);
        boolean isCacheFileExist = FileUtil.isCacheFileExist(snapShotUuid);
        String cacheVideoFilePath = FileUtil.getCacheFilePath(videoUuid);
        boolean isCacheVideoFileExist = FileUtil.isCacheFileExist(videoUuid);
        BitmapFactory.Options options = new BitmapFactory.Options();
        IMSdkManager.Companion.getInstance().logD("-im","IMVideoMessage showMessage,snapShotPath:"+snapShotPath+"\nsnapShotUuid:"+snapShotUuid+"\n" +
                "cacheSnapShotFilePath:"+cacheSnapShotFilePath+"\nstatus:"+message.getStatus()+"," +
                "videoUuid:"+videoUuid+"\ncacheVideoFilePath:"+cacheVideoFilePath+"\n" +
                "isCacheVideoFileExist:"+isCacheVideoFileExist);
        // Only the sending and sent states are handled; any other status draws no snapshot and
        // sets no click, but still reaches showStatus.
        switch (message.getStatus()) {
            case V2TIMMessage.V2TIM_MSG_STATUS_SENDING: // 消息发送中
                // While sending, the snapshot is read from the local path given at creation, since
                // nothing is cached yet.
                Bitmap bitmap = BitmapFactory.decodeFile(snapShotPath, new BitmapFactory.Options());
                showSnapshot(holder, context, bitmap);
                break;
            case V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC:
                if (isCacheFileExist) {
                    Bitmap downloadBitmap = BitmapFactory.decodeFile(cacheSnapShotFilePath, options);
                    showSnapshot(holder, context, downloadBitmap);
                } else {
                    // The snapshot is downloaded into the cache path and drawn only in onSuccess;
                    // on error nothing is drawn and the failure is only logged.
                    elem.downloadSnapshot(cacheSnapShotFilePath, new V2TIMDownloadCallback() {
                        @Override
                        public void onProgress(V2TIMElem.V2ProgressInfo v2ProgressInfo) {
                            IMSdkManager.Companion.getInstance().logD("-im","IMVideoMessage onProgress,snapShotUuid:"+snapShotUuid+"\n" +
                                    "currentSize:"+v2ProgressInfo.getCurrentSize()+"\ntotalSize:"+v2ProgressInfo.getTotalSize());
                        }

                        @Override
                        public void onSuccess() {
                            IMSdkManager.Companion.getInstance().logD("-im","IMVideoMessage onSuccess,snapShotUuid:"+snapShotUuid);
                            Bitmap bitmap = BitmapFactory.decodeFile(cacheSnapShotFilePath, options);
                            showSnapshot(holder, context, bitmap);
                        }

                        @Override
                        public void onError(int code, String desc) {
                            IMSdkManager.Companion.getInstance().logD("-im","IMVideoMessage onError,snapShotUuid:"+snapShotUuid+",errorCode:"+code+",errorMessage:"+desc);
                        }
                    });
                }
                // The video itself is fetched as well, and the click handler is set only after the
                // file is in the cache, or at once when it already is.
                if (!isCacheVideoFileExist) {
                    elem.downloadVideo(cacheVideoFilePath, new V2TIMDownloadCallback() {
                        @Override
                        public void onProgress(V2TIMElem.V2ProgressInfo v2ProgressInfo) {
                            IMSdkManager.Companion.getInstance().logD("-im","IMVideoMessage onProgress,videoUuid:"+videoUuid+"\n" +
                                    "currentSize:"+v2ProgressInfo.getCurrentSize()+"\ntotalSize:"+v2ProgressInfo.getTotalSize());
                        }

                        @Override
                        public void onSuccess() {
                            IMSdkManager.Companion.getInstance().logD("-im","IMVideoMessage onSuccess,videoUuid:"+videoUuid);
                            setVideoEvent(holder, cacheVideoFilePath, context, position);
                        }

                        @Override
                        public void onError(int i, String s) {
                            IMSdkManager.Companion.getInstance().logD("-im","IMVideoMessage onError,videoUuid:"+videoUuid+",errorCode:"+i+",errorMessage:"+s);
                        }
                    });
                } else {
                    setVideoEvent(holder, cacheVideoFilePath, context, position);
                }
                break;
        }
        showStatus(holder, position);
    }

    @Override
    public String getSummary(Context context, int position) {
        String str = getRevokeSummary();
        // isEmpty covers both null and an empty revoke summary, and either falls back to the
        // generic video label.
        if (TextUtils.isEmpty(str)) str = context.getString(R.string.summary_video);
        IMSdkManager.Companion.getInstance().logD("-im","IMVideoMessage getSummary,position:"+position+",str:"+str);
        return str;
    }

    /**
     * A null bitmap, e.g. from a missing or undecodable file, adds no view to the bubble.
     */
    private void showSnapshot(ChatAdapter.ViewHolder holder, Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        ImageView snapshotImage = new ImageView(context);
        snapshotImage.setImageBitmap(bitmap);
        getBubbleView(holder).addView(snapshotImage);
    }

    private void showVideo(String cacheVideoFilePath, Context context) {
        IMSdkManager.Companion.getInstance().logD("-im","IMVideoMessage showVideo,path,:"+cacheVideoFilePath);
    }

    /**
     * Clicking the bubble hands the cached video path to showVideo.
     */
    private void setVideoEvent(final ChatAdapter.ViewHolder holder, final String cacheVideoFilePath, final Context context, int position) {
        IMSdkManager.Companion.getInstance().logD("-im","IMVideoMessage setVideoEvent,cacheVideoFilePath:"+cacheVideoFilePath+"\nposition:"+position);
        getBubbleView(holder).setOnClickListener(v -> showVideo(cacheVideoFilePath, context));
    }
}
