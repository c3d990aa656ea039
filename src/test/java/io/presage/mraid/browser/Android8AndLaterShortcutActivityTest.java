/*
 * Builds the shortcut activity from an intent whose data is a page URL. It checks that the first
 * content child is a WebView that loaded that URL, and that the activity logs each touch to SafeDK
 * before its views get it.
 */
package io.presage.mraid.browser;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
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
public class Android8AndLaterShortcutActivityTest {
    @Test
    public void showsThePageAndReportsEachTouchToSafeDkBeforeDispatch() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Android8AndLaterShortcutActivity.class).setData(Uri.parse("https://example.com/page"));
        Android8AndLaterShortcutActivity activity = Robolectric.buildActivity(Android8AndLaterShortcutActivity.class, intent).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        WebView view = (WebView) content.getChildAt(0);
        assertEquals("https://example.com/page", shadowOf(view).getLastLoadedUrl());

        List<Long> touchesReportedAtDispatch = new ArrayList<>();
        // The WebView has no size under Robolectric, so the touch is dispatched to its parent.
        content.setOnTouchListener((v, event) -> touchesReportedAtDispatch.add(ShadowLog.getLogsForTag("SafeDK").stream().filter(item -> item.msg.startsWith("touch ")).count()) && false);
        // One down event at 10, 200; the list must then hold exactly one count, equal to 1.
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 200, 0));
        assertEquals(Arrays.asList(1L), touchesReportedAtDispatch);
    }
}
