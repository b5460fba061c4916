/*
 * Checks that the edit text answers only once typing has paused for DELAY_MS, by running
 * Robolectric's paused main looper by hand. Each new setText restarts the wait, so the listener
 * gets the last text, not every edit.
 */
package com.welvodor.fujin.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class InputDelayRespondEditTextTest {

    @Test
    public void respondsOnceAfterTypingPauses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        InputDelayRespondEditText input = new InputDelayRespondEditText(activity, null);
        activity.setContentView(input);
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Runs the tasks that setup and setContentView queued now, so they don't run during the
        // timed waits below.
        looper.idle();
        List<String> responses = new ArrayList<>();
        input.setRespondListener(sequence -> responses.add(sequence.toString()));

        input.setText("a");
        looper.idleFor(Duration.ofMillis(InputDelayRespondEditText.DELAY_MS / 2));
        input.setText("ab");
        // The total time since "a" is now half of DELAY_MS plus DELAY_MS minus 1 ms, well past one
        // delay. No response yet therefore shows that "ab" cancelled the wait started by "a".
        looper.idleFor(Duration.ofMillis(InputDelayRespondEditText.DELAY_MS - 1));
        assertEquals(0, responses.size());

        looper.idleFor(Duration.ofMillis(1));
        assertEquals(1, responses.size());
        assertEquals("ab", responses.get(0));

        // Waiting twice the delay again shows the response is not repeated while the text stays
        // unchanged.
        looper.idleFor(Duration.ofMillis(InputDelayRespondEditText.DELAY_MS * 2));
        assertEquals(1, responses.size());
    }
}
