/*
 * Starts an AnimationDrawable when the view is attached or given a new drawable while attached,
 * and stops it when detached. Any other drawable is shown unchanged.
 */
package ll.lib.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Plays a frame-by-frame animation (an animation-list drawable set as its image) while it is
 * on screen.
 */
public class FrameAnimationView extends AppCompatImageView {

    public FrameAnimationView(Context context) {
        super(context);
    }

    public FrameAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // This runs only while attached. A drawable set earlier waits for onAttachedToWindow to
        // start it.
        if (isAttachedToWindow()) {
            play(true);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        play(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The animation is stopped before the view leaves the window, so it stops scheduling
        // frames for a view that is no longer shown.
        play(false);
        super.onDetachedFromWindow();
    }

    private void play(boolean start) {
        if (getDrawable() instanceof AnimationDrawable) {
            AnimationDrawable animation = (AnimationDrawable) getDrawable();
            if (start) {
                animation.start();
            } else {
                animation.stop();
            }
        }
    }
}
