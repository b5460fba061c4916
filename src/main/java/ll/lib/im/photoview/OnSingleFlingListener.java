package ll.lib.im.photoview;

import android.view.MotionEvent;

/**
 * The return value follows the GestureDetector rule: true means the fling was consumed and false
 * means it was not.
 */
public interface OnSingleFlingListener {
    /**
     * A callback to receive notifications of single fling events.
     * @param e1 The first down motion event that started the fling.
     * @param e2 The move motion event that triggered the current onFling.
     * @param velocityX The velocity of this fling measured in pixels per second along the x axis.
     * @param velocityY The velocity of this fling measured in pixels per second along the y axis.
     * @return true on consumption of fling event, false otherwise.
     * @see android.view.GestureDetector
     */
    boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);
}
