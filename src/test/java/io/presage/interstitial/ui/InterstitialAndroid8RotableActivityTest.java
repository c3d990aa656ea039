/*
 * Builds the interstitial activity from an intent carrying HTML. It checks that the first content
 * child is a WebView loaded with that HTML, and that the activity logs a touch to SafeDK before
 * the content view receives it.
 */
package io.presage.interstitial.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAndroid8RotableActivityTest {
    @Test
    public void showsTheContentAndReportsEachTouchToSafeDkBeforeDispatch() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InterstitialAndroid8RotableActivity.class)
                .putExtra(InterstitialActivity.EXTRA_CONTENT, "<p>ad</p>");
        InterstitialAndroid8RotableActivity activity = Robolectric.buildActivity(InterstitialAndroid8RotableActivity.class, intent).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        WebView view = (WebView) content.getChildAt(0);
        assertEquals("<p>ad</p>", shadowOf(view).getLastLoadDataWithBaseURL().data);

        // The listener counts SafeDK's "touch " lines at the moment the content view gets the
        // event; add returns true, so the && false leaves the event unconsumed.
        List<Long> touchesReportedAtDispatch = new ArrayList<>();
        // The WebView has no size under Robolectric, so the touch is dispatched to its parent.
        content.setOnTouchListener((v, event) -> touchesReportedAtDispatch.add(ShadowLog.getLogsForTag("SafeDK").stream().filter(item -> item.msg.startsWith("touch ")).count()) && false);
        // A down event at x 10, y 200 with zero times; a single count of 1 means the touch was
        // logged once, before it reached the views.
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 200, 0));
        assertEquals(Arrays.asList(1L), touchesReportedAtDispatch);
    }
}
