/*
 * Draws the text twice. First the layout is drawn with the shared paint switched to a white
 * stroke. Then super.onDraw draws the normal fill on top, covering the stroke's inner half so only
 * an outline shows.
 */
package ll.lib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text with a white outline around the glyphs, drawn under the normal text.
 */
public class StrokeTextView extends AppCompatTextView {
    private final float strokeWidth;

    public StrokeTextView(Context context) {
        this(context, null);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 2dp in pixels; for example, density 3 gives 6px.
        strokeWidth = 2 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Layout layout = getLayout();
        if (layout != null) {
            // the layout draws with getPaint(); super.onDraw sets its colour back
            TextPaint paint = getPaint();
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            paint.setColor(Color.WHITE);
            canvas.save();
            // The layout draws from its own origin, so it is shifted by the total padding to line
            // up with where super.onDraw places the text.
            canvas.translate(getTotalPaddingLeft(), getTotalPaddingTop());
            layout.draw(canvas);
            canvas.restore();
            // FILL is restored before super.onDraw so the normal text is filled rather than
            // outlined.
            paint.setStyle(Paint.Style.FILL);
        }
        super.onDraw(canvas);
    }
}
