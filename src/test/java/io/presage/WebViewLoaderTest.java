/*
 * Tests web view loading of ad batches through a listener that records each report of loaded,
 * timeout or error. The loader made by the factory takes its timeout from the stored config and
 * reports an error when an ad's content is empty. A TaskQueue driven by hand reports loaded only
 * after the page of every LoadTask in it has finished.
 */
package io.presage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class WebViewLoaderTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Listener reports in arrival order; each test compares the whole list, so a duplicate or
     * extra report fails it.
     */
    private final List<String> heard = new ArrayList<>();
    private final LoadListener listener = new LoadListener() {
        @Override
        public void onLoaded() {
            heard.add("loaded");
        }

        @Override
        public void onTimeout() {
            heard.add("timeout");
        }

        @Override
        public void onError() {
            heard.add("error");
        }
    };

    private static Ad ad(String content) {
        // Every ad shares the id and secondary content; only the main content varies, and an empty
        // one makes the load fail.
        return new Ad("a", content, "<p>more</p>");
    }

    @Test
    public void aBatchThatDoesNotLoadTimesOutAfterTheStoredTimeout() {
        // The stored load_timeout of 5000 ms is how long the loader waits before reporting a
        // timeout.
        context.getSharedPreferences(ProfigStore.PREFS, Context.MODE_PRIVATE).edit().putString(ProfigStore.CONFIG,
                "{\"limit\":4,\"cache_duration\":1000,\"enabled\":true,\"max_requests\":10,\"load_timeout\":5000}").commit();

        WebViewLoader.Factory.create(context).load(new Session("s"), Arrays.asList(ad("<p>ad</p>"), ad("<p>ad 2</p>")), listener);
        // Idling to one millisecond short of the timeout must report nothing; the next millisecond
        // fires exactly one timeout.
        ShadowLooper.idleMainLooper(4999, TimeUnit.MILLISECONDS);
        assertEquals(Arrays.asList(), heard);
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertEquals(Arrays.asList("timeout"), heard);
    }

    @Test
    public void anAdWithoutAViewAbortsTheLoadWithAnError() {
        // The second ad's empty content aborts the load; idling 100 s shows error is reported once
        // and no timeout follows it.
        WebViewLoader.Factory.create(context).load(new Session("s"), Arrays.asList(ad("<p>ad</p>"), ad("")), listener);
        ShadowLooper.idleMainLooper(100, TimeUnit.SECONDS);
        assertEquals(Arrays.asList("error"), heard);
    }

    @Test
    public void theQueueReportsLoadedOnceEveryAdHasLoaded() {
        TaskQueue queue = new TaskQueue();
        queue.setListener(listener);
        MraidWebView first = new MraidWebView(context);
        MraidWebView second = new MraidWebView(context);
        queue.add(new LoadTask(first, ad("<p>ad</p>"), AdTracker.instance, new Session("s")));
        queue.add(new LoadTask(second, ad("<p>ad 2</p>"), AdTracker.instance, new Session("s")));
        queue.start(new WebViewBatch(), 1000, 2);

        // Finishing the first page alone reports nothing; loaded waits for the second.
        shadowOf(first).getWebViewClient().onPageFinished(first, "about:blank");
        assertEquals(Arrays.asList(), heard);
        shadowOf(second).getWebViewClient().onPageFinished(second, "about:blank");
        // Idling the main looper lets any posted report run, and only a single loaded arrives.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(Arrays.asList("loaded"), heard);
    }
}
