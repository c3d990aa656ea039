/*
 * Checks that ClickTouchListener turns a tap into a click but not a drag of five pixels or more,
 * including a drag that follows a cancelled gesture. Each gesture is fed as raw MotionEvents
 * straight into onTouch, and the clicks field counts the callbacks.
 */
package com.smaato.sdk.video.vast.widget.element;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ClickTouchListenerTest {
    private int clicks;
    private final View view = new View(RuntimeEnvironment.getApplication());
    private final ClickTouchListener listener = new ClickTouchListener(v -> clicks++);

    private void touch(int action, float x, float y) {
        // Down time, event time and meta state are all 0, so only the action and the position vary
        // between events.
        listener.onTouch(view, MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void aTapClicksAndADragOfFiveOrMoreDoesNot() {
        // A move of 2 pixels on each axis, about 2.8 in all, stays under five, so the up event
        // counts as a click.
        touch(MotionEvent.ACTION_DOWN, 10, 10);
        touch(MotionEvent.ACTION_MOVE, 12, 12);
        touch(MotionEvent.ACTION_UP, 12, 12);
        assertEquals(1, clicks);

        touch(MotionEvent.ACTION_DOWN, 10, 10);
        // A move of 3 and 4 pixels is a distance of exactly 5, so the up event adds no click and
        // the count stays at 1.
        touch(MotionEvent.ACTION_MOVE, 13, 14);
        touch(MotionEvent.ACTION_UP, 13, 14);
        assertEquals(1, clicks);

        // a drag after a cancelled gesture
        touch(MotionEvent.ACTION_DOWN, 10, 10);
        // The cancel gives no click, and the next 80-pixel drag gives none either, so the count
        // stays 1.
        touch(MotionEvent.ACTION_CANCEL, 10, 10);
        touch(MotionEvent.ACTION_DOWN, 10, 10);
        touch(MotionEvent.ACTION_MOVE, 90, 90);
        touch(MotionEvent.ACTION_UP, 90, 90);
        assertEquals(1, clicks);
    }
}
