/*
 * Draws the list centred on selected and shifted by offset; a drag changes the offset and a
 * release turns it into a new index. onTouchEvent clamps the offset so neither end item moves past
 * the centre. On release it rounds to whole items, resets the offset to zero and reports a changed
 * selection. onDraw scales and fades each item by its distance from the centre.
 */
package com.welvodor.fujin.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel of strings: the centred item is selected (the first at start). A drag moves
 * the items; on release the wheel snaps to the nearest one and reports it.
 */
public class PickView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * itemHeight and textSize hold 40dp and 18dp converted to pixels.
     */
    private final float itemHeight;
    private final float textSize;
    private List<String> data = new ArrayList<>();
    /**
     * Index of the item at the centre when offset is zero; setData resets it to 0.
     */
    private int selected;
    /**
     * Pixels the items are drawn away from their rest position; a positive value moves them down,
     * toward earlier items.
     */
    private float offset;
    private float lastY;
    private onSelectListener selectListener;

    public PickView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        itemHeight = 40 * density;
        textSize = 18 * density;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(Color.parseColor("#333333"));
    }

    public void setData(List<String> data) {
        this.data = data;
        selected = 0;
        offset = 0;
        invalidate();
    }

    public void setOnSelectListener(onSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        for (int i = 0; i < data.size(); i++) {
            // Item i sits (i - selected) rows from the centre; for example, selected 2 and i 4
            // with offset 0 puts it two rows (80dp) below.
            float y = centerY + (i - selected) * itemHeight + offset;
            // 1 at the centre, fading to 0 three items away
            float weight = Math.max(0, 1 - Math.abs(y - centerY) / (3 * itemHeight));
            if (weight == 0) {
                continue;
            }
            // Text size runs from 60% three items away to 100% at the centre; a weight of 0.5
            // gives 80%.
            paint.setTextSize(textSize * (0.6f + 0.4f * weight));
            paint.setAlpha((int) (255 * weight));
            Paint.FontMetrics metrics = paint.getFontMetrics();
            // Subtracting half of ascent plus descent centres the glyphs on y instead of sitting
            // them on it as a baseline.
            canvas.drawText(data.get(i), getWidth() / 2f, y - (metrics.ascent + metrics.descent) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // Returning true on down is what makes the view receive the following move and up
                // events.
                return true;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                // The upper bound, selected*itemHeight, puts item 0 at the centre.
                offset = Math.min(offset, selected * itemHeight);
                // The lower bound puts the last item at the centre; for example, with 5 items and
                // selected 1, offset stays between -3 and +1 item heights.
                offset = Math.max(offset, (selected - data.size() + 1) * itemHeight);
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // With selected 3, a drag down of 1.6 items rounds to 2 and gives index 1, while a
                // drag of 0.4 rounds to 0 and keeps the selection.
                int index = selected - Math.round(offset / itemHeight);
                offset = 0;
                invalidate();
                // Only a changed index updates selected and calls the listener.
                if (index != selected && !data.isEmpty()) {
                    selected = index;
                    if (selectListener != null) {
                        selectListener.onSelect(data.get(index), index);
                    }
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    public interface onSelectListener {
        void onSelect(String text, int index);
    }
}
