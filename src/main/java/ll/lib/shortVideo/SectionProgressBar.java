/*
 * Keeps the finished section lengths in a list and the running length in one field, in the same
 * unit as totalTime. Each length maps to its share of the view's width. addSection stores a length
 * and clears the running one, and removeLastSection drops the newest. Every change invalidates the
 * view so onDraw repaints.
 */
package ll.lib.shortVideo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Recording progress against the longest allowed video: the recorded sections one after the
 * other with a gap between them, then the section being recorded.
 */
public class SectionProgressBar extends View {
    private static final int TRACK_COLOR = 0x33FFFFFF;
    private static final int SECTION_COLOR = 0xFFFFC107;
    private final Paint paint = new Paint();
    private final List<Long> sections = new ArrayList<>();
    /**
     * Starts at 1, not 0, so the widths in onDraw stay finite before setTotalTime is called.
     */
    private long totalTime = 1;
    private long recording;

    public SectionProgressBar(Context context) {
        super(context);
    }

    public SectionProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
        invalidate();
    }

    /** Length of the section being recorded, 0 when none is. */
    public void setRecordingTime(long recording) {
        this.recording = recording;
        invalidate();
    }

    public void addSection(long duration) {
        sections.add(duration);
        recording = 0;
        invalidate();
    }

    public void removeLastSection() {
        // On an empty list this throws IndexOutOfBoundsException.
        sections.remove(sections.size() - 1);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (4 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(TRACK_COLOR);
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        paint.setColor(SECTION_COLOR);
        float gap = getResources().getDisplayMetrics().density * 2;
        float x = 0;
        for (long section : sections) {
            // Each section spans section / totalTime of the width: 3 000 of 15 000 on a 1000 px
            // bar is 200 px.
            float end = x + section * getWidth() / (float) totalTime;
            // Trims a 2 dp gap from each section's right end; max keeps a section shorter than the
            // gap from drawing backwards.
            canvas.drawRect(x, 0, Math.max(x, end - gap), getHeight(), paint);
            x = end;
        }
        canvas.drawRect(x, 0, x + recording * getWidth() / (float) totalTime, getHeight(), paint);
    }
}
