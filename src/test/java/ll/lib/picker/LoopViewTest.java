/*
 * Drives LoopView, a wheel picker, with taps. A tap some items above or below the centre line
 * scrolls by that many items, and once the scroll settles the loop listener gets the new index.
 * The tests check wrapping with setCanLoop(true), stopping at the ends without it, and clamping of
 * setInitPosition.
 */
package ll.lib.picker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoopViewTest {
    private final List<Integer> selected = new ArrayList<>();

    /** Five items on a wheel 700 px high, so each item is 100 px and the centre is at 350. */
    private LoopView wheel(boolean canLoop) {
        LoopView view = new LoopView(RuntimeEnvironment.getApplication());
        view.setCanLoop(canLoop);
        view.setDataList(Arrays.asList("a", "b", "c", "d", "e"));
        view.setLoopListener(selected::add);
        view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 100, 700);
        return view;
    }

    private static void tap(LoopView view, int itemsBelowCentre) {
        // Each item is 100 px, so y = 350 + n * 100 is the middle of the item n rows from the
        // centre. For example, n = -1 gives 250, one item above.
        float y = 350 + itemsBelowCentre * 100;
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 50, y, 0));
        // Idling a second runs the posted scroll steps. computeScroll is then called directly
        // because no frame is ever drawn here to call it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        for (int i = 0; i < 3; i++) {
            view.computeScroll();
        }
    }

    @Test
    public void loopingWheelWrapsPastBothEnds() {
        LoopView view = wheel(true);
        tap(view, -1);
        tap(view, 2);
        // Starting at index 0, one item up wraps to 4, then two down gives (4 + 2) mod 5 = 1.
        assertEquals(Arrays.asList(4, 1), selected);
    }

    @Test
    public void plainWheelStopsAtBothEnds() {
        LoopView view = wheel(false);
        tap(view, -1);
        tap(view, 3);
        tap(view, 3);
        // Without looping, one up from 0 stays at 0 and three down reaches 3. Three more stop at
        // the last index, 4, instead of reaching 6.
        assertEquals(Arrays.asList(0, 3, 4), selected);
    }

    @Test
    public void initPositionIsKeptInsideTheList() {
        LoopView view = new LoopView(RuntimeEnvironment.getApplication());
        view.setInitPosition(9);
        view.setDataList(Arrays.asList("a", "b", "c"));
        assertEquals(2, view.getSelectedItem());
    }
}
