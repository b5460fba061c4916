/*
 * Shows a picture through an image matrix built from two parts. base fits the drawable centred in
 * the view, zoom holds the user's scale and pan on top of it, and show multiplies them into the
 * displayed matrix. fit rebuilds base and clears zoom whenever the drawable or the size changes.
 * Touches go to the scale detector first and to the gesture detector only while no pinch runs.
 * Drags and flings move zoom only above 1x, and every scale keeps zoom between 1x and MAX_SCALE.
 */
package ll.lib.im.photoview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.animation.DecelerateInterpolator;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView whose picture starts fitted to the view. Two fingers zoom it (fit to 4x), one finger
 * drags or flings it while zoomed in, a double tap zooms 2x at the tap or back to fit, and a single
 * tap is a click.
 */
public class PhotoView extends AppCompatImageView implements OnGestureListener {
    /**
     * Cap on zoom's own scale, measured on top of the fitted size.
     */
    private static final float MAX_SCALE = 4f;
    private final Matrix base = new Matrix();
    private final Matrix zoom = new Matrix();
    private final Matrix shown = new Matrix();
    /**
     * Reused by scale() to read zoom without allocating.
     */
    private final float[] values = new float[9];
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                PhotoView.this.onScale(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                onDrag(-distanceX, -distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                PhotoView.this.onFling(e2.getX(), e2.getY(), velocityX, velocityY);
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Above 1x, a double tap returns to fit; at fit it zooms 2x about the tap, so a
                // tap at (100, 200) keeps that point still.
                if (scale() > 1f) {
                    zoom.reset();
                    show();
                } else {
                    PhotoView.this.onScale(2f, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // A tap becomes a click only once no double tap can follow.
                return performClick();
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fit();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    /** Starts over from the whole picture centred in the view; also runs from the super constructor. */
    private void fit() {
        Drawable drawable = getDrawable();
        // zoom is still null during the super-constructor call, because field initialisers run
        // after it; zero sizes give no rectangle to fit.
        if (zoom == null || drawable == null || getWidth() == 0 || drawable.getIntrinsicWidth() <= 0) {
            return;
        }
        base.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        zoom.reset();
        show();
    }

    private void show() {
        // base goes first and zoom second, so pan and scale act in view pixels on the already
        // fitted picture.
        shown.set(base);
        shown.postConcat(zoom);
        setImageMatrix(shown);
    }

    private float scale() {
        zoom.getValues(values);
        // Reading the x scale is enough, because zoom is only scaled uniformly and translation
        // leaves it unchanged.
        return values[Matrix.MSCALE_X];
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        // The event is always consumed, so the detectors receive the whole gesture.
        return true;
    }

    @Override
    public void onDrag(float dx, float dy) {
        // At fit the picture cannot be dragged.
        if (scale() > 1f) {
            zoom.postTranslate(dx, dy);
            show();
        }
    }

    /** Glides on for 300 ms, slowing down. */
    @Override
    public void onFling(float startX, float startY, final float velocityX, final float velocityY) {
        if (scale() <= 1f) {
            return;
        }
        // The value runs from 0 to 0.3 seconds, and each frame moves by velocity times the seconds
        // since the last frame; 1000 px/s therefore covers 300 px in all, just front-loaded by the
        // interpolator.
        ValueAnimator fling = ValueAnimator.ofFloat(0f, 0.3f).setDuration(300);
        fling.setInterpolator(new DecelerateInterpolator());
        // A one-element array lets the lambda keep the previous frame's time.
        final float[] done = {0f};
        fling.addUpdateListener(animation -> {
            float seconds = (float) animation.getAnimatedValue();
            onDrag(velocityX * (seconds - done[0]), velocityY * (seconds - done[0]));
            done[0] = seconds;
        });
        fling.start();
    }

    @Override
    public void onScale(float scaleFactor, float focusX, float focusY) {
        onScale(scaleFactor, focusX, focusY, 0, 0);
    }

    @Override
    public void onScale(float scaleFactor, float focusX, float focusY, float dx, float dy) {
        float current = scale();
        // Clamps the step so zoom stays within 1 to MAX_SCALE: at 3x a factor of 2 becomes 4/3,
        // and at 1x a factor of 0.5 becomes 1.
        float factor = Math.max(1f / current, Math.min(scaleFactor, MAX_SCALE / current));
        zoom.postScale(factor, factor, focusX, focusY);
        zoom.postTranslate(dx, dy);
        // Near 1x, float drift and any pan are dropped, snapping back to the exact fit.
        if (scale() <= 1.001f) {
            zoom.reset();
        }
        show();
    }
}
