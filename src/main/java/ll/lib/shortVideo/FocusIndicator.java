/*
 * Draws a stroked circle, 72 dp square unless the layout forces another size. focus moves it so
 * its centre sits on the given point and shows it white. The success and fail calls recolour it
 * and schedule a hide 800 ms later. Every show cancels a pending hide first, so a new tap during
 * that delay keeps the ring visible.
 */
package ll.lib.shortVideo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring shown where the user tapped to focus: white while focusing, then green or red for a
 * few moments.
 */
public class FocusIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * One shared runnable, so removeCallbacks in show cancels exactly the hide posted earlier.
     */
    private final Runnable hide = () -> setVisibility(INVISIBLE);

    public FocusIndicator(Context context) {
        this(context, null);
    }

    public FocusIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        // Stroke is 2 dp; onDraw shrinks the radius by this width so the ring stays inside the
        // view.
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        setVisibility(INVISIBLE);
    }

    /** Shows the white ring centred on (x, y), in the coordinates of this view's parent. */
    public void focus(float x, float y) {
        // Uses the laid-out size; before the first layout getWidth is 0, so the corner rather than
        // the centre lands on the point.
        setX(x - getWidth() / 2f);
        setY(y - getHeight() / 2f);
        show(Color.WHITE);
    }

    public void focusSuccess() {
        show(Color.GREEN);
        postDelayed(hide, 800);
    }

    public void focusFail() {
        show(Color.RED);
        postDelayed(hide, 800);
    }

    private void show(int color) {
        removeCallbacks(hide);
        paint.setColor(color);
        setVisibility(VISIBLE);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (72 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = (Math.min(getWidth(), getHeight()) - paint.getStrokeWidth()) / 2;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
    }
}
