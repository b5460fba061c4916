/*
 * Shows the recording hint as a centred white caption under the platform microphone icon on a
 * translucent dark panel, all set in code by the constructor. showRecording starts a blinking
 * animation on the whole view, and release clears it.
 */
package ll.lib.im.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import androidx.appcompat.widget.AppCompatTextView;

import ll.lib.util.MeasureHelper;

/**
 * 录音中的提示, 录音时图标闪烁
 */
public class VoiceSendingView extends AppCompatTextView {

    /**
     * Fades from full opacity to 30%, and it acts on the whole view, background included.
     */
    private final Animation recordingAnimation = new AlphaAnimation(1f, 0.3f);

    public VoiceSendingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Each fade lasts 600 ms and then runs backwards, without end, so one full blink down and
        // back takes 1.2 s.
        recordingAnimation.setDuration(600);
        recordingAnimation.setRepeatCount(Animation.INFINITE);
        recordingAnimation.setRepeatMode(Animation.REVERSE);
        int padding = MeasureHelper.dp2px(16);
        setPadding(padding, padding, padding, padding);
        setGravity(Gravity.CENTER);
        // The alpha byte 0x99 over black gives a see-through dark backdrop.
        setBackgroundColor(0x99000000);
        setTextColor(Color.WHITE);
        setText("正在录音，松开发送");
        setCompoundDrawablesWithIntrinsicBounds(0, android.R.drawable.ic_btn_speak_now, 0, 0);
    }

    public void showRecording() {
        startAnimation(recordingAnimation);
    }

    public void release() {
        clearAnimation();
    }
}
