/*
 * Checks VastElementPresenter with a real VastElementView in an activity. The ViewAttacher holds a
 * resource URL and a click-through URL, and a listener records each callback as a string in
 * events. The tests cover loading the resource into the view's WebView on attach, a tap reporting
 * the click URL, URL checks against the package manager with an error code from the mapper, and
 * the viewable timer, which the tests drive by advancing the main looper.
 */
package com.smaato.sdk.video.vast.widget.element;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.MotionEvent;

import com.smaato.sdk.core.tracker.VisibilityTrackerCreator;
import com.smaato.sdk.video.VideoTests;
import com.smaato.sdk.video.vast.browser.BrowserLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VastElementPresenterTest {
    /**
     * CLICK is both the element's click-through URL and the URL registered with the package
     * manager in the URL test.
     */
    private static final String CLICK = "http://ads.example/click";
    private final List<String> events = new ArrayList<>();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final VastElementView view = new VastElementView(activity, null);
    /**
     * The error mapper returns 603 for every error, so any error shows up as "error 603" in
     * events.
     */
    private final VastElementPresenter presenter = new VastElementPresenter(VideoTests.logger(),
            new ViewAttacher("http://ads.example/companion.png", CLICK), new BrowserLauncher(activity),
            VideoTests.apiContext(), new VisibilityTrackerCreator(0.5, 1000), error -> 603);

    {
        activity.setContentView(view);
        presenter.setListener(new VastElement.Listener() {
            @Override
            public void onViewable() {
                events.add("viewable");
            }

            @Override
            public void onUrl(String url) {
                events.add(url);
            }

            @Override
            public void onError(int errorCode) {
                events.add("error " + errorCode);
            }

            @Override
            public void onCompleted() {
                events.add("completed");
            }
        });
    }

    /**
     * Advances the main looper's clock, running every task due within that time.
     */
    private void idleFor(long millis) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void theElementShowsItsResourceAndATapGivesItsClickThrough() {
        presenter.attachView(view);
        assertEquals("http://ads.example/companion.png", shadowOf(view.webView).getLastLoadedUrl());

        // A down and an up at the same point form a tap, and events holds only the click URL
        // because onStart was never called.
        view.webView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.webView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        assertEquals(Arrays.asList(CLICK), events);
    }

    @Test
    public void aUrlThatNoAppOpensIsAnError() {
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(CLICK)), browser);

        assertTrue(presenter.canOpenUrl(CLICK));
        assertFalse(presenter.canOpenUrl("market://unknown"));
        assertEquals(Arrays.asList("error 603"), events);
    }

    @Test
    public void theElementIsViewableAfterASecondOnScreenUnlessDetached() {
        presenter.attachView(view);
        presenter.onStart();
        // Detaching before the timer runs out means 2000 ms pass with no viewable event.
        presenter.detachView();
        idleFor(2000);
        assertTrue(events.isEmpty());

        presenter.attachView(view);
        presenter.onStart();
        // Nothing arrives after 900 ms, but it does after a further 300 ms, 1200 in all, so the
        // threshold lies between 900 and 1200 ms.
        idleFor(900);
        assertTrue(events.isEmpty());
        idleFor(300);
        assertEquals(Arrays.asList("viewable"), events);
    }
}
