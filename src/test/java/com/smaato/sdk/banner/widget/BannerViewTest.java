/*
 * Drives BannerView against a local ad server inside a Robolectric activity, recording each
 * listener callback as a word in events so a test can assert the exact sequence. The server starts
 * once and its URL is written to "smaato.ad.url" before every test; each test then initialises the
 * SDK, creates a new banner and loads through load(), which waits for a running event count.
 * Impressions and clicks are produced by calling the WebView's client directly, and reload and
 * expiry timing by advancing the main looper.
 */
package com.smaato.sdk.banner.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import com.smaato.sdk.banner.ad.BannerAdSize;
import com.smaato.sdk.core.SmaatoSdk;
import com.smaato.sdk.core.ad.AdLoader;
import com.smaato.sdk.core.util.UIUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import srl.midnighttea.pushit.Await;
import srl.midnighttea.pushit.R;
import srl.midnighttea.pushit.standin.SmaatoAdServer;

@RunWith(RobolectricTestRunner.class)
public class BannerViewTest {
    /**
     * Static so the server is started only once and shared across tests, while events, activity
     * and banner are new for each test instance.
     */
    private static String server;
    private final List<String> events = new ArrayList<>();
    private Activity activity;
    private BannerView banner;

    @Before
    public void createTheBanner() throws Exception {
        if (server == null) {
            server = SmaatoAdServer.start();
        }
        System.setProperty("smaato.ad.url", server);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        SmaatoSdk.init(activity.getApplication(), "1100042525");
        banner = new BannerView(activity);
        banner.setEventListener(new BannerView.EventListener() {
            public void onAdLoaded(BannerView bannerView) {
                events.add("loaded");
            }

            public void onAdFailedToLoad(BannerView bannerView, BannerError error) {
                events.add("failed " + error);
            }

            public void onAdImpression(BannerView bannerView) {
                events.add("impression");
            }

            public void onAdClicked(BannerView bannerView) {
                events.add("clicked");
            }

            public void onAdTTLExpired(BannerView bannerView) {
                events.add("expired");
            }
        });
    }

    @Test
    public void loadsAndShowsABannerOfTheSizeAndReportsItsImpressionAndClick() throws Exception {
        activity.setContentView(banner);
        load("130626424", BannerAdSize.MEDIUM_RECTANGLE_300x250, 1);
        // A 300x250 size must give the shown child a height of 250 dp converted to pixels for the
        // Robolectric display density.
        assertEquals(UIUtils.dpToPx(activity, 250), banner.getChildAt(0).getLayoutParams().height);
        WebView webView = banner.findViewById(R.id.webView);
        // Going by the asserted order, finishing the page yields the impression and overriding a
        // URL load yields the click.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, null);
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://example.com/");
        assertEquals("[loaded, impression, clicked]", events.toString());
    }

    @Test
    public void reloadsOnceTheIntervalHasPassedWhileShownAndIsDestroyed() throws Exception {
        activity.setContentView(banner);
        load("130626424", BannerAdSize.XX_LARGE_320x50, 1);
        View first = banner.getChildAt(0);
        WebView webView = banner.findViewById(R.id.webView);
        shadowOf(webView).getWebViewClient().onPageFinished(webView, null);
        // Advancing 60 seconds of looper time triggers the refresh; the new ad arrives
        // asynchronously, so the test then waits for the third event (loaded, impression, loaded).
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        Await.until(() -> events.size() == 3);
        assertNotSame(first, banner.getChildAt(0));
        // no reload while the view is out of its window
        activity.setContentView(new View(activity));
        // Two minutes out of the window, then a real sleep and a second idle, give any reload that
        // had started time to post its result, so the unchanged event list shows none was started.
        ShadowLooper.idleMainLooper(2, TimeUnit.MINUTES);
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        assertEquals("[loaded, impression, loaded]", events.toString());
        activity.setContentView(banner);
        banner.destroy();
        // destroy() must both remove the child and destroy the WebView, even after the banner was
        // attached to the window again.
        assertEquals(0, banner.getChildCount());
        assertTrue(shadowOf(webView).wasDestroyCalled());
    }

    @Test
    public void aBannerNeverInAWindowDoesNotReloadExpiresOnceAndARepeatedLoadShowsItAgain() throws Exception {
        // The banner is never attached to a window in this test.
        load("130626424", BannerAdSize.XX_LARGE_320x50, 1);
        View shown = banner.getChildAt(0);
        // eventsAfter is 2 because it counts all events since the test began; the same child stays
        // in place, so the cached ad is shown again rather than replaced.
        load("130626424", BannerAdSize.XX_LARGE_320x50, 2);
        assertSame(shown, banner.getChildAt(0));
        // Six minutes passes the ad's lifetime; with no window there was no reload, and "expired"
        // is expected only once.
        ShadowLooper.idleMainLooper(6, TimeUnit.MINUTES);
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        assertEquals("[loaded, loaded, expired]", events.toString());
    }

    @Test
    public void failuresReachTheListenerThroughTheErrorMap() throws Exception {
        load("not-an-ad-space", BannerAdSize.LEADERBOARD_728x90, 1);
        // Port 1 on the loopback address refuses connections, which the listener receives as
        // NETWORK_ERROR.
        System.setProperty("smaato.ad.url", "http://127.0.0.1:1/ad");
        load("130626424", BannerAdSize.LEADERBOARD_728x90, 2);
        assertEquals("[failed NO_AD_AVAILABLE, failed NETWORK_ERROR]", events.toString());
        List<BannerError> mapped = new ArrayList<>();
        // Maps every AdLoader.Error in declaration order, so the assertion pins the whole table;
        // adding or reordering enum constants changes the expected string.
        for (AdLoader.Error error : AdLoader.Error.values()) {
            mapped.add(BannerView.toBannerError(error));
        }
        assertEquals("[NO_AD_AVAILABLE, INVALID_REQUEST, INTERNAL_ERROR, INTERNAL_ERROR, INTERNAL_ERROR, INTERNAL_ERROR, "
                + "INTERNAL_ERROR, CREATIVE_RESOURCE_EXPIRED, NETWORK_ERROR, NETWORK_ERROR, CREATIVE_RESOURCE_EXPIRED, AD_UNLOADED]", mapped.toString());
    }

    /**
     * eventsAfter is a running total, not a count of new events, so each call passes the total
     * expected after it.
     */
    private void load(String adSpaceId, BannerAdSize size, int eventsAfter) throws InterruptedException {
        banner.loadAd(adSpaceId, size);
        Await.until(() -> events.size() >= eventsAfter);
    }
}
