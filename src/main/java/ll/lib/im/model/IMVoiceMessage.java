/*
 * Shows a voice message as a duration label beside an animated speaker icon. The order of icon and
 * label is mirrored for the local user. A click downloads the sound into a new temp file and plays
 * it through the shared MediaUtil player. The icon animation runs until the player's event
 * listener stops it and resets it.
 */
package ll.lib.im.model;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.imsdk.v2.V2TIMDownloadCallback;
import com.tencent.imsdk.v2.V2TIMElem;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSoundElem;

import java.io.File;
import java.io.FileInputStream;

import ll.lib.R;
import ll.lib.im.IMSdkManager;
import ll.lib.im.adapter.ChatAdapter;
import ll.lib.im.util.FileUtil;
import ll.lib.im.util.MediaUtil;

/**
 * 语音消息类
 */
public class IMVoiceMessage extends IMMessage {
    private static final String TAG = "VoiceMessage";

    public IMVoiceMessage(V2TIMMessage v2TIMMessage) {
        this.message = v2TIMMessage;
    }

    @Override
    public void showMessage(ChatAdapter.ViewHolder holder, Context context, int position) {
        clearView(holder);
        // The forward target is set before the revoke check, so it is set for revoked messages as
        // well.
        toForwardMessage = message;
        //设置语音消息显示
        V2TIMSoundElem elem = message.getSoundElem();
        if (checkRevoke(holder, context, position)) {
            return;
        }
        LinearLayout voiceLayout = new LinearLayout(context);
        voiceLayout.setOrientation(LinearLayout.HORIZONTAL);
        voiceLayout.setGravity(Gravity.CENTER);
        ImageView voiceImg = new ImageView(context);
        voiceImg.setBackgroundResource(message.isSelf() ? R.drawable.right_voice : R.drawable.left_voice);
        // The icon background must be an AnimationDrawable, otherwise this cast throws.
        final AnimationDrawable frameAnim = (AnimationDrawable) voiceImg.getBackground();
        TextView voiceTime = new TextView(context);
        voiceTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        voiceTime.setTextColor(context.getResources().getColor(isSelf() ? R.color.white : R.color.black));
        if (elem != null) {
            // Duration is shown followed by a right single quotation mark, e.g. 5 becomes 5’.
            voiceTime.setText(elem.getDuration() + "\u2019");
        }
        // The icon size is given in dp and converted to pixels, e.g. 14x18 dp at density 2 gives
        // 28x36 px.
        int imageHeigth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, context.getResources().getDisplayMetrics());
        int imageWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, context.getResources().getDisplayMetrics());
        LinearLayout.LayoutParams lpTime = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams lpImage = new LinearLayout.LayoutParams(imageWidth, imageHeigth);
        // Own messages put the label first and the icon last; others are mirrored. The 10-pixel
        // gap always sits on whichever view comes second.
        if (message.isSelf()) {
            voiceLayout.addView(voiceTime);
            lpImage.setMargins(10, 0, 0, 0);
            voiceImg.setLayoutParams(lpImage);
            voiceLayout.addView(voiceImg);
        } else {
            voiceImg.setLayoutParams(lpImage);
            voiceLayout.addView(voiceImg);
            lpTime.setMargins(10, 0, 0, 0);
            voiceTime.setLayoutParams(lpTime);
            voiceLayout.addView(voiceTime);
        }
        getBubbleView(holder).addView(voiceLayout);
        // The element is captured here, so a click on a message without a sound element does
        // nothing in playAudio.
        getBubbleView(holder).setOnClickListener(v -> playAudio(frameAnim, elem, position));
        showStatus(holder, position);
    }

    @Override
    public String getSummary(Context context, int position) {
        String str = getRevokeSummary();
        if (str != null) return str;
        return context.getString(R.string.summary_voice);
    }

    /**
     * Each click downloads the sound again into a fresh temp file; a missing element or no temp
     * file ends the call silently.
     */
    private void playAudio(AnimationDrawable frameAnim, V2TIMSoundElem elem, int position) {
        if (elem == null) return;
        File file = FileUtil.getTempFile(FileUtil.FileType.AUDIO);
        if (file == null) return;
        IMSdkManager.Companion.getInstance().logD("playAudio position:"+position+",tempFilePath:"+file.getAbsolutePath());
        elem.downloadSound(file.getAbsolutePath(), new V2TIMDownloadCallback() {
            @Override
            public void onProgress(V2TIMElem.V2ProgressInfo v2ProgressInfo) {
                IMSdkManager.Companion.getInstance().logD("playAudio-onProgress position:"+position+",currentSize:"+v2ProgressInfo.getCurrentSize()+",totalSize:"+v2ProgressInfo.getTotalSize());
            }
            @Override
            public void onSuccess() {
                IMSdkManager.Companion.getInstance().logD("playAudio-onSuccess position:"+position+",tempFilePath:"+file.getAbsolutePath());
                try {
                    FileInputStream fis = new FileInputStream(file);
                    // Playback and animation start only after the download succeeds; any exception
                    // while opening or playing is printed, and no animation is left running.
                    MediaUtil.getInstance().play(fis);
                    frameAnim.start();
                    // When the player reports its event, the animation stops and returns to frame
                    // 0, its idle look.
                    MediaUtil.getInstance().setEventListener(() -> {
                        frameAnim.stop();
                        frameAnim.selectDrawable(0);
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(int i, String s) {
                // A failed download only logs, so the click has no visible effect.
                IMSdkManager.Companion.getInstance().logD("playAudio-onSuccess position:"+position+",errorCode:"+i+",errorMessage:"+s);
            }
        });
    }
}
