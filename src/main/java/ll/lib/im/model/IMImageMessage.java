/*
 * Renders image messages in a chat bubble and opens a full-screen viewer on tap. While a message
 * is sending, getThumb decodes a downsampled, EXIF-rotated bitmap from the local file. Once sent,
 * showImageContent walks the SDK's image variants, preferring the current user's own local
 * original. Failing that, it draws the thumbnail from the uuid-keyed cache, downloading it there
 * first when the file is absent. Tapping the origin variant opens the viewer on its remote URL and
 * fills the cache in the background, with isDownloading allowing one pending download per message
 * object.
 */
package ll.lib.im.model;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.exifinterface.media.ExifInterface;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.tencent.imsdk.v2.V2TIMDownloadCallback;
import com.tencent.imsdk.v2.V2TIMElem;
import com.tencent.imsdk.v2.V2TIMImageElem;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.io.File;
import java.io.IOException;
import java.util.Objects;

import ll.lib.R;
import ll.lib.im.IMSdkManager;
import ll.lib.im.activity.PictureViewActivity;
import ll.lib.im.adapter.ChatAdapter;
import ll.lib.im.util.FileUtil;
import ll.lib.live.MySelfInfo;
import ll.lib.util.MeasureHelper;

public class IMImageMessage extends IMMessage {

    private static final String TAG = "ImageMessage";
    /**
     * Guards downImage so repeated taps start at most one download per object at a time; it is set
     * before the request and cleared in both the success and error callbacks.
     */
    private boolean isDownloading;

    public IMImageMessage(V2TIMMessage message) {
        this.message = message;
    }

    @Override
    public void showMessage(ChatAdapter.ViewHolder viewHolder, final Context context, int position) {

        this.clearView(viewHolder);

        //撤回消息的展示
        if(checkRevoke(viewHolder,context,position)){
            return;
        }

        V2TIMImageElem imageMsg = this.message.getImageElem();
        if(imageMsg == null) return;
        // Only sending and sent messages get image content. Other statuses, such as a failed send,
        // leave the bubble empty apart from what showStatus draws.
        switch (this.message.getStatus()){
            case V2TIMMessage.V2TIM_MSG_STATUS_SENDING:
                ImageView imageView = new ImageView(context);
                // While sending, the picture is decoded from the local path through getThumb. A
                // null result (EXIF read failure) leaves an empty ImageView.
                Bitmap bmp = getThumb(imageMsg.getPath()) ;
                imageView.setImageBitmap(bmp);
                clearView(viewHolder);
                this.getBubbleView(viewHolder).addView(imageView);
                break;

            case V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC:
                showImageContent(viewHolder, context, imageMsg);
                break;

            default:
                break;
        }

        showStatus(viewHolder,position);
    }

    public void showImageContent(final ChatAdapter.ViewHolder viewHolder, final Context context, V2TIMImageElem imageMsg) {
        // Marks the message as forwardable before any variant is drawn, so it stays set even if a
        // later download fails.
        this.toForwardMessage = this.message;
        for (V2TIMImageElem.V2TIMImage imageElem : imageMsg.getImageList()) {

            V2TIMImageElem.V2TIMImage image = imageElem;
            String selfUid = MySelfInfo.getInstance().getId();
            boolean isOriginExit;
            String path = imageMsg.getPath();
            if(TextUtils.isEmpty(path)){
                isOriginExit = false;
            }else{
                // The local original is used only for the current user's own messages whose path
                // is set and whose file still exists; a received image, or a sent one whose file
                // was deleted, falls through to the cached variants.
                isOriginExit = Objects.equals(selfUid, this.message.getSender()) && new File(path).exists();
            }

            final String uuid = imageElem.getUUID();
            String cacheFilePath = FileUtil.getCacheFilePath(uuid);
            int type = image.getType();
            IMSdkManager.Companion.getInstance().logD("IMImageMessage,showMessage " + "uuid:" + uuid + "\n" +
                    "imageElemType:" + type + "\n" +
                    "path:" + path + "\n" +
                    "originExist:" + isOriginExit + "\n"+
                    "sender:" + this.message.getSender() + "\n" +
                    "selfUid:" + selfUid + "\n"+
                    "cacheFilePath:"+cacheFilePath);

            if (isOriginExit) {
                showOrigin(viewHolder, path, context);
                // Showing the original ends the loop, so no later variant adds a view or a click
                // listener.
                break;
            }else if(type == V2TIMImageElem.V2TIM_IMAGE_TYPE_THUMB){
                if (FileUtil.isCacheFileExist(uuid)) {
                    showThumb(viewHolder, uuid,context);
                } else {
                    // Downloads into the uuid-keyed cache path and draws from it only on success.
                    // Errors are only logged, so the bubble stays empty for that variant.
                    image.downloadImage(cacheFilePath, new V2TIMDownloadCallback() {

                        @Override
                        public void onProgress(V2TIMElem.V2ProgressInfo v2ProgressInfo) {
                            IMSdkManager.Companion.getInstance().logD("IMImageMessage,showMessage-onProgress "+"uuid:"+uuid+"\n"+
                                    "currentSize:"+v2ProgressInfo.getCurrentSize()+"\n"+
                                    "totalSize:"+v2ProgressInfo.getTotalSize());
                        }

                        @Override
                        public void onSuccess() {
                            IMSdkManager.Companion.getInstance().logD("IMImageMessage,showMessage-onSuccess "+"uuid:"+uuid+"\n"+
                                    "cacheFilePath:"+cacheFilePath);
                            showThumb(viewHolder,uuid,context);
                        }

                        @Override
                        public void onError(int errorCode, String errorMessage) {
                            IMSdkManager.Companion.getInstance().logD("IMImageMessage,showMessage-onError "+"uuid:"+uuid+"\n"+
                                    "errorCode:"+errorCode+"\n"+
                                    "errorMessage:"+errorMessage);
                        }
                    });

                }
            }

            // The origin variant makes a bubble tap open the viewer. Because a view holds one
            // click listener, this replaces any listener showThumb set for a GIF earlier in the
            // list.
            if (type == V2TIMImageElem.V2TIM_IMAGE_TYPE_ORIGIN) {
                getBubbleView(viewHolder).setOnClickListener(v -> navToImageview(image,context));
            }
        }
    }

    @Override
    public String getSummary(Context context, int position) {
        // Revoked messages get the revoke text; all others get the generic image summary string.
        String result = getRevokeSummary();
        if (TextUtils.isEmpty(result)) {
            result = context.getString(R.string.summary_image);
        }
        IMSdkManager.Companion.getInstance().logD("-im","IMFileMessage getSummary str:" + result +
                ",position:" + position );
        return result;
    }

    /**
     * Decodes the file at a power-of-two sample size chosen for a 198-pixel box, then rotates the
     * result by its EXIF orientation. The first pass reads only the bounds, so no pixels are
     * allocated yet.
     */
    private Bitmap getThumb(String path) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        final int height = options.outHeight;
        final int width = options.outWidth;
        int sampleSize = 1;
        // The 198 square is shrunk on the short side to keep the aspect ratio; e.g. 4000×3000
        // gives a 198×148 target (198*3000/4000 in integer math).
        int scaleHeight = 198;
        int scaleWidth = 198;
        if(width>height){
            scaleHeight = scaleHeight*height/width;
        }else {
            scaleWidth = scaleWidth*width/height;
        }

        if (height > scaleHeight || width > scaleWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;
            // Doubles the sample size while half of both dimensions still exceed the target, so
            // the decoded size is never below the target on either side. For 4000×3000 the loop
            // stops at 16, which decodes roughly 250×188 pixels.
            while ((halfHeight / sampleSize) > scaleHeight
                    && (halfWidth / sampleSize) > scaleWidth) {
                sampleSize *= 2;
            }
        }

        try {
            options.inSampleSize = sampleSize;
            options.inJustDecodeBounds = false;
            Matrix matrix = new Matrix();

            // The second pass decodes the pixels at the chosen sample size.
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

            // Only the 90, 180 and 270 degree EXIF rotations are applied; other orientations are
            // drawn as stored.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_270:
                    matrix.postRotate(270);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    matrix.postRotate(180);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    matrix.postRotate(90);
                    break;
            }

            // Builds a new bitmap through the matrix; when no rotation case matched, the matrix is
            // the identity.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                    matrix, true);

            return bitmap;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Draws the cached file for the uuid. GIFs go through Glide at a fixed 150dp square and open
     * the viewer on the local path when tapped. Other images are decoded whole by BitmapFactory at
     * their natural size, and no click listener is set for them here.
     */
    private void showThumb(ChatAdapter.ViewHolder viewHolder,String uuid,Context context){
        String cacheFilePath = FileUtil.getCacheFilePath(uuid);
        // GIF handling is chosen only from the cache path's extension.
        boolean isGif = cacheFilePath.endsWith(".gif");
        ImageView imageView = new ImageView(context);
        if (isGif){
            Glide.with(imageView).asGif()
                    .diskCacheStrategy(DiskCacheStrategy.DATA).load(cacheFilePath).into(imageView);
            getBubbleView(viewHolder).addView(imageView, MeasureHelper.dp2px(150), MeasureHelper.dp2px(150));
            getBubbleView(viewHolder).setOnClickListener(v -> {
                Intent intent = new Intent(context, PictureViewActivity.class);
                intent.putExtra("uri", Uri.parse(cacheFilePath).toString());
                intent.putExtra("isGif", true);
                context.startActivity(intent);
            });

        } else {
            Bitmap bitmap = BitmapFactory.decodeFile(cacheFilePath);
            imageView.setImageBitmap(bitmap);
            getBubbleView(viewHolder).addView(imageView);
        }
    }

    /**
     * Draws the sender's local original through Glide in a 150dp square, animated when the path
     * ends in .gif. A tap opens the viewer on that same local path with the matching isGif flag.
     */
    private void showOrigin(ChatAdapter.ViewHolder viewHolder, String filePath, Context context) {

        boolean isGif = filePath.endsWith(".gif");
        ImageView imageView = new ImageView(context);
        if (isGif) {
            Glide.with(imageView).asGif()
                    .diskCacheStrategy(DiskCacheStrategy.DATA).load(filePath).into(imageView);
        } else {
            Glide.with(imageView).asDrawable()
                    .diskCacheStrategy(DiskCacheStrategy.DATA).load(filePath).into(imageView);
        }

        IMSdkManager.Companion.getInstance().logD("IMImageMessage,showOrigin "+"filePath:" + filePath+"\n"+
                "isGif:"+isGif);

        getBubbleView(viewHolder).addView(imageView,MeasureHelper.dp2px(150),MeasureHelper.dp2px(150));
        getBubbleView(viewHolder).setOnClickListener(v -> {
            Intent intent=new Intent(context, PictureViewActivity.class);
            intent.putExtra("uri", Uri.parse(filePath).toString());
            intent.putExtra("isGif", isGif);
            context.startActivity(intent);
        });
    }

    /**
     * Opens the viewer on the remote URL at once, without waiting for the cache. Only afterwards
     * does it start filling the cache, and only if the uuid's file is missing. isGif comes from
     * the cache path's extension, so it is set whether or not the file exists yet.
     */
    private void navToImageview(V2TIMImageElem.V2TIMImage image,Context context) {

        String uuid = image.getUUID();
        boolean isUuidExit = FileUtil.isCacheFileExist(uuid);
        String cacheFilePath = FileUtil.getCacheFilePath(uuid);
        boolean isGif = cacheFilePath.endsWith(".gif");
        IMSdkManager.Companion.getInstance().logD("IMImageMessage,navToImageview " + "uuid:" + uuid + "\n" +
                "isUuidExit:" + isUuidExit + "\n" +
                "isDownloading:" + isDownloading + "\n" +
                "selfUid:" + MySelfInfo.getInstance().getId() + "\n" +
                "msgSender:" + message.getSender()+"\n"+
                "isGif:" +isGif+"\n"+
                "cacheFilePath:" +cacheFilePath);

        Intent intent = new Intent(context, PictureViewActivity.class);
        intent.putExtra("uri", image.getUrl());
        intent.putExtra("isGif", isGif);

        context.startActivity(intent);

        if (!isUuidExit) {
            downImage(image,context,cacheFilePath);
        }
    }

    private void downImage(V2TIMImageElem.V2TIMImage image,Context context,String cacheFilePath){

        boolean isGif = cacheFilePath.endsWith(".gif");
        IMSdkManager.Companion.getInstance().logD("IMImageMessage,downImage "+"isGif:"+isGif+"\n"+
                "isDownloading:"+isDownloading+"\n"+
                "cacheFilePath:"+cacheFilePath);
        // While a download is pending, further calls only log. Because the flag is cleared on
        // success and on error, a failed download can be retried by another tap, and a failure
        // shows a short toast through the passed context.
        if (!isDownloading) {
            isDownloading = true;
            image.downloadImage(cacheFilePath, new V2TIMDownloadCallback() {

                @Override
                public void onProgress(V2TIMElem.V2ProgressInfo v2ProgressInfo) {
                    IMSdkManager.Companion.getInstance().logD("IMImageMessage,downImage-onProgress "+"uuid:" + image.getUUID() + ","+
                            "currentSize:"+v2ProgressInfo.getCurrentSize()+","+
                            "totalSize:"+v2ProgressInfo.getTotalSize());
                }

                @Override
                public void onSuccess() {
                    IMSdkManager.Companion.getInstance().logD("IMImageMessage,downImage-onSuccess "+"uuid:" + image.getUUID() + ","+
                            "cacheFilePath:"+cacheFilePath);
                    isDownloading = false;
                }

                @Override
                public void onError(int errorCode, String errorMessage) {
                    IMSdkManager.Companion.getInstance().logD("IMImageMessage,downImage-onError "+"uuid:" + image.getUUID() + "," +
                            "errorCode:" + errorCode + "," +
                            "errorMessage:" + errorMessage);
                    isDownloading = false;
                    Toast.makeText(context, context.getString(R.string.download_fail), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }


}
