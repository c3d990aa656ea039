/*
 * Checks that CloseableFrameLayout's close button calls the listener, that isCloseButtonWithin
 * tests the button's place against given bounds, and that added content counts only once the
 * layout is in a window.
 */
package com.smaato.sdk.richmedia.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class CloseableFrameLayoutTest {
    @Test
    public void itsCloseButtonCallsTheListenerAndItsPlaceIsCheckedAgainstBounds() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CloseableFrameLayout layout = new CloseableFrameLayout(activity);
        AtomicInteger clicks = new AtomicInteger();
        // Each close click increments the counter, so one click must leave it at 1.
        layout.setCloseListener(clicks::incrementAndGet);
        layout.getCloseButton().performClick();
        assertEquals(1, clicks.get());

        // the 50x50 top-right button of a 300x300 frame sits at (250,0,300,50)
        assertTrue(layout.isCloseButtonWithin(new Rect(0, 0, 300, 300), new Rect(0, 0, 300, 300)));
        // With bounds 280 wide, the button spanning 250 to 300 sticks out, so it is not within.
        assertFalse(layout.isCloseButtonWithin(new Rect(0, 0, 280, 300), new Rect(0, 0, 300, 300)));

        layout.addContent(new View(activity));
        // Per these assertions, hasContent stays false until the layout is attached as the
        // activity's content.
        assertFalse(layout.hasContent());
        activity.setContentView(layout);
        assertTrue(layout.hasContent());
    }
}
