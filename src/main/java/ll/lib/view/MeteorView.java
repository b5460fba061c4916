/*
 * Plays a one-shot meteor-shower animation over a bitmap background. The constructor decodes both
 * images at reduced resolution, and the first meteor is created when the view first gets a size.
 * Each onDraw moves and paints every meteor, then posts a runnable 10 ms later that may add a
 * meteor and calls invalidate, so drawing and the runnable drive each other in a loop. Once ten
 * meteors exist and the last one has left the left edge, the loop stops, the list empties and the
 * listener is told.
 */
package ll.lib.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import ll.lib.R;

public class MeteorView extends View {

    private Bitmap meteorBitmap;
    private Context context;
    private List<Meteor> meteors = new ArrayList<>();
    private Paint meteorPaint;
    private boolean isstart = true;
    private double count = 0;
    private OnStateListener onStateListener;

    public MeteorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_4444;
        options.inPurgeable = true;
        options.inInputShareable = true;
        // A sample size of 2 decodes each side at half size, so a 200x200 image becomes 100x100 in
        // memory.
        options.inSampleSize = 2;
        final Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.metror_bg, options);
        setBackground(new BitmapDrawable(getResources(), bitmap));
        meteorBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.meteor, options);
    }

    public MeteorView(Context context) {
        this(context, null);
    }

    public MeteorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The first meteor and its paint are created once, when the view first has a size.
        if (meteorPaint == null && w > 0 && h > 0) {
            initPaint();
        }
    }

    private void initPaint() {
        meteorPaint = new Paint();
        meteors.add(Meteor.create(getWidth(), getHeight(), meteorPaint, meteorBitmap));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Meteor meteor : meteors) {
            meteor.draw(canvas);
        }
        if (isstart) {
            getHandler().postDelayed(runnable, 10);
            // Adds between 0 and 1 per frame, so count reaches 10 after about 20 frames on
            // average.
            count += Math.random() * 1;
        }
    }

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Caps the list at ten meteors, and resetting count makes the next one wait for a
            // fresh sum.
            if (count >= 10 && meteors.size() < 10) {
                meteors.add(Meteor.create(getWidth(), getHeight(), meteorPaint, meteorBitmap));
                count = 0;
            }
            // Finish once the last of the ten meteors has left the screen on the left
            if (meteors.size() == 10) {
                // Only the newest meteor is tested, and the test passes when its right edge, x
                // plus the bitmap width, is below zero.
                if (meteors.get(meteors.size() - 1).getX() + meteorBitmap.getWidth() < 0) {
                    isstart = false;
                    meteors.clear();
                    if (onStateListener != null) {
                        onStateListener.showFinish();
                    }
                }
            }
            invalidate();
        }
    };

    public void setOnStateListener(OnStateListener onStateListener) {
        this.onStateListener = onStateListener;
    }

    public interface OnStateListener {
        void showFinish();
    }

}
