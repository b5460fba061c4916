/*
 * Keeps the wheel's state as a fractional centre position measured in items, turning it into
 * pixels only for the OverScroller. Touches pass through a GestureDetector: drags move the
 * position directly, while flings and taps start scroller motion that computeScroll advances each
 * frame. Each motion ends in settle, a short scroll onto a whole item. When that ends,
 * computeScroll folds the position back into the list and reports the item.
 */
package ll.lib.picker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of text items: the item between the two lines is the selected one. It is dragged,
 * flung or tapped, always settles on an item and then tells the listener. With canLoop the last
 * item is followed by the first again; without it the wheel stops at both ends.
 */
public class LoopView extends View {
    /**
     * Seven rows fill the height, so itemHeight is one seventh of it and three rows show on each
     * side of the centre.
     */
    private static final int VISIBLE_ITEMS = 7;
    private static final int SELECTED_COLOR = 0xFF313131;
    private static final int OTHER_COLOR = 0xFFAFAFAF;
    private static final int LINE_COLOR = 0xFFD8D8D8;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller scroller;
    private final GestureDetector gestureDetector;
    private List<String> dataList = new ArrayList<>();
    /**
     * Decides wrapping in indexOf, clamping in moveTo and settle, and the fling bounds.
     */
    private boolean canLoop = true;
    /**
     * Read only by setDataList, so it must be set before the list to take effect.
     */
    private int initPosition;
    private LoopScrollListener loopListener;
    private int selectedItem;
    private float itemHeight;
    /** Index (fractional while moving) of the item at the centre; beyond the list when looping. */
    private float position;
    /**
     * flinging and settling mark which scroller run is active, and computeScroll chooses the next
     * step from them.
     */
    private boolean flinging;
    private boolean settling;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        setTextSize(16);
        scroller = new OverScroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                scroller.forceFinished(true);
                flinging = false;
                settling = false;
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceY is the previous y minus the current one, so moving the finger up by
                // one itemHeight raises position by 1.
                moveTo(position + distanceY / itemHeight);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // A looping wheel gets practically unbounded pixel limits; otherwise the fling
                // stops at the last item, e.g. 11 item heights for 12 items.
                int max = canLoop ? Integer.MAX_VALUE / 2 : (int) ((dataList.size() - 1) * itemHeight);
                // Velocity is negated to match onScroll: an upward fling has a negative velocityY
                // and must raise the position.
                scroller.fling(0, (int) (position * itemHeight), 0, (int) -velocityY, 0, 0, canLoop ? -max : 0, max);
                flinging = true;
                invalidate();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Picks the item under the tap: with position 3 and a tap two item heights below
                // the centre, round(3 + 2) settles on item 5.
                settle(Math.round(position + (e.getY() - getHeight() / 2f) / itemHeight));
                return true;
            }
        });
    }

    /** Text size in sp. */
    public void setTextSize(float size) {
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics()));
        requestLayout();
        invalidate();
    }

    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
    }

    /** The item selected when the next data list is set. */
    public void setInitPosition(int initPosition) {
        this.initPosition = initPosition;
    }

    public void setLoopListener(LoopScrollListener loopListener) {
        this.loopListener = loopListener;
    }

    /** Shows the items with the init position (kept within the list) selected. */
    public void setDataList(List<String> dataList) {
        this.dataList = dataList;
        scroller.forceFinished(true);
        flinging = false;
        settling = false;
        // Clamps into the list: an init position of 20 with 12 items selects 11, and an empty list
        // gives 0.
        selectedItem = Math.max(0, Math.min(initPosition, dataList.size() - 1));
        position = selectedItem;
        requestLayout();
        invalidate();
    }

    public int getSelectedItem() {
        return selectedItem;
    }

    private int indexOf(int item) {
        int size = dataList.size();
        if (canLoop) {
            // Wraps both ways: with 12 items, -1 maps to 11 and 14 to 2; the outer add and modulo
            // fix the negative remainder.
            return (item % size + size) % size;
        }
        // -1 tells onDraw to leave that row blank beyond either end.
        return item >= 0 && item < size ? item : -1;
    }

    private void moveTo(float newPosition) {
        position = canLoop ? newPosition : Math.max(0, Math.min(newPosition, dataList.size() - 1));
        invalidate();
    }

    private void settle(int item) {
        if (!canLoop) {
            item = Math.max(0, Math.min(item, dataList.size() - 1));
        }
        flinging = false;
        settling = true;
        scroller.startScroll(0, Math.round(position * itemHeight), 0, Math.round((item - position) * itemHeight), 250);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            moveTo(scroller.getCurrY() / itemHeight);
            postInvalidateOnAnimation();
        } else if (flinging) {
            // The fling stopped between items, so snap to the nearest one; settle also turns
            // settling on.
            settle(Math.round(position));
        } else if (settling) {
            settling = false;
            // A looping wheel may have drifted past the list, e.g. position 14 with 12 items; it
            // resets to 2, which draws the same.
            selectedItem = indexOf(Math.round(position));
            position = selectedItem;
            invalidate();
            if (loopListener != null) {
                loopListener.onItemSelect(selectedItem);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (dataList.isEmpty()) {
            return false;
        }
        // The detector runs first so a fling sets flinging before the check below; otherwise this
        // snap would replace the fling.
        gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && !flinging && !settling) {
            settle(Math.round(position));
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float textWidth = 0;
        for (String item : dataList) {
            textWidth = Math.max(textWidth, paint.measureText(item));
        }
        int width = (int) (textWidth + paint.getTextSize() * 2);
        // Each row is twice the text size tall; the width is the widest item plus one text size of
        // margin on each side.
        int height = (int) (paint.getTextSize() * 2 * VISIBLE_ITEMS);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        itemHeight = h / (float) VISIBLE_ITEMS;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float center = getHeight() / 2f;
        if (!dataList.isEmpty()) {
            // Starts one row above the topmost visible row and draws ten rows, so rows partly
            // scrolled in at either edge appear too.
            int first = (int) Math.floor(position) - VISIBLE_ITEMS / 2 - 1;
            for (int item = first; item <= first + VISIBLE_ITEMS + 2; item++) {
                int index = indexOf(item);
                if (index < 0) {
                    continue;
                }
                float distance = Math.abs(item - position);
                paint.setColor(distance < 0.5f ? SELECTED_COLOR : OTHER_COLOR);
                // Fades with distance from the centre: 255 at 0, about half at 2 rows, and zero at
                // 4 rows.
                paint.setAlpha((int) (255 * Math.max(0, 1 - distance / (VISIBLE_ITEMS / 2 + 1))));
                // Subtracting half of ascent plus descent centres the text vertically on its row.
                float y = center + (item - position) * itemHeight - (paint.descent() + paint.ascent()) / 2;
                canvas.drawText(dataList.get(index), getWidth() / 2f, y, paint);
            }
        }
        paint.setColor(LINE_COLOR);
        // The lines sit half a row above and below the centre, framing the selected row.
        canvas.drawLine(0, center - itemHeight / 2, getWidth(), center - itemHeight / 2, paint);
        canvas.drawLine(0, center + itemHeight / 2, getWidth(), center + itemHeight / 2, paint);
    }
}
