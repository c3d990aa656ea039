/*
 * Exercises the interstitial flow against a local ad server: loading by ad space, showing in
 * InterstitialAdActivity, expiry, caching and cancellation of loads, and how errors are mapped. A
 * single shared listener appends a word per callback to events and keeps loaded ads in ads, so
 * tests assert the exact callback order and compare ads by position. Shown activities are built by
 * hand from the intent Robolectric recorded, and the WebView client is called directly to produce
 * an impression and a click. The last test checks AdFormatResolver on its own, with no server
 * involved.
 */
package com.smaato.sdk.interstitial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.smaato.sdk.core.SmaatoSdk;
import com.smaato.sdk.core.ad.AdFormat;
import com.smaato.sdk.core.ad.AdLoader;
import com.smaato.sdk.core.util.collections.Lists;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import srl.midnighttea.pushit.Await;
import srl.midnighttea.pushit.R;
import srl.midnighttea.pushit.standin.SmaatoAdServer;

@RunWith(RobolectricTestRunner.class)
public class InterstitialTest {
    /**
     * Static so the server starts once and is reused by every test in the class.
     */
    private static String server;
    private final List<String> events = new ArrayList<>();
    private final List<InterstitialAd> ads = new ArrayList<>();
    /**
     * Each loaded ad is appended to ads, so ads.get(n) is the (n+1)th ad loaded in the current
     * test.
     */
    private final EventListener listener = new EventListener() {
        public void onAdLoaded(InterstitialAd ad) {
            ads.add(ad);
            events.add("loaded");
        }

        public void onAdFailedToLoad(InterstitialRequestError error) {
            events.add("failed " + error.getInterstitialError());
        }

        public void onAdError(InterstitialAd ad, InterstitialError error) {
            events.add("error " + error);
        }

        public void onAdOpened(InterstitialAd ad) {
            events.add("opened");
        }

        public void onAdImpression(InterstitialAd ad) {
            events.add("impression");
        }

        public void onAdClicked(InterstitialAd ad) {
            events.add("clicked");
        }

        public void onAdClosed(InterstitialAd ad) {
            events.add("closed");
        }

        public void onAdTTLExpired(InterstitialAd ad) {
            events.add("expired");
        }
    };
    private Activity activity;

    @Before
    public void initTheSdk() throws Exception {
        if (server == null) {
            server = SmaatoAdServer.start();
        }
        System.setProperty("smaato.ad.url", server);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        SmaatoSdk.init(activity.getApplication(), "1100042525");
    }

    @Test
    public void loadsAnInterstitialOfTheAdSpace() throws Exception {
        load("130626425", 1);
        assertEquals("[loaded]", events.toString());
        assertEquals("130626425", ads.get(0).getAdSpaceId());
        // The expected creative id is built from the ad space id, which is how the server's answer
        // is recognised.
        assertEquals("creative-130626425", ads.get(0).getCreativeId());
        assertTrue(ads.get(0).isAvailableForPresentation());
    }

    @Test
    public void showsItInItsActivityWhichPostsItsEventsAndReleasesItOnClose() throws Exception {
        load("130626425", 1);
        // Robolectric records the started intent instead of launching it, so the test builds
        // InterstitialAdActivity from that intent itself.
        ads.get(0).showAd(activity);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        ActivityController<InterstitialAdActivity> shown = Robolectric.buildActivity(InterstitialAdActivity.class, intent).setup();
        WebView webView = shown.get().findViewById(R.id.webView);
        shadowOf(webView).getWebViewClient().onPageFinished(webView, null);
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://example.com/");
        ArrayList<View> close = new ArrayList<>();
        // The close control is found by its "Close" content description, not by id.
        shown.get().getWindow().getDecorView().findViewsWithText(close, "Close", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        close.get(0).performClick();
        assertTrue(shown.get().isFinishing());
        shown.pause().stop().destroy();
        // Idling one second delivers the events that were posted during close and destroy, so
        // "closed" is in the list before the assertion runs.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("[loaded, opened, impression, clicked, closed]", events.toString());
        PresenterRegistry registry = SmaatoSdk.getDiConstructor().get(PresenterRegistry.class);
        // After closing, the registry must no longer hold a presenter under the UUID carried in
        // the intent's "adUuid" extra.
        assertNull(registry.getPresenter((UUID) intent.getSerializableExtra("adUuid")));
        assertTrue(shadowOf(webView).wasDestroyCalled());
    }

    @Test
    public void anAdExpiresOnceWhenNotShownInTimeAndCanNoLongerBeShown() throws Exception {
        load("130626425", 1);
        // Six minutes of looper time pass the ad's lifetime, so "expired" fires once; the later
        // showAd then reports CREATIVE_RESOURCE_EXPIRED and starts no activity.
        ShadowLooper.idleMainLooper(6, TimeUnit.MINUTES);
        ads.get(0).showAd(activity);
        assertEquals("[loaded, expired, error CREATIVE_RESOURCE_EXPIRED]", events.toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aLoadGetsTheCachedAdUntilItIsShownAndALoadAlreadyRunningIsCancelled() throws Exception {
        // This load is deliberately not awaited; the next load cancels it, and the cancellation
        // reaches the listener as INTERNAL_ERROR before the second load's "loaded".
        Interstitial.loadAd("130626425", listener);
        load("130626425", 2);
        assertEquals("[failed INTERNAL_ERROR, loaded]", events.toString());
        load("130626425", 3);
        // The third load returns the cached ad, so both ads share one session id.
        assertEquals(ads.get(0).getSessionId(), ads.get(1).getSessionId());
        ads.get(1).showAd(activity);
        // Showing the ad takes it out of the cache; the wait for five events allows for the event
        // the shown activity posts as well as the new load, whose ad has a new session.
        Robolectric.buildActivity(InterstitialAdActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
        load("130626425", 5);
        assertNotEquals(ads.get(0).getSessionId(), ads.get(2).getSessionId());
    }

    @Test
    public void loadErrorsReachTheAppMapped() throws Exception {
        load("not-an-ad-space", 1);
        // Port 1 on loopback refuses the connection, so the second load fails with NETWORK_ERROR.
        System.setProperty("smaato.ad.url", "http://127.0.0.1:1/ad");
        load("130626425", 2);
        assertEquals("[failed NO_AD_AVAILABLE, failed NETWORK_ERROR]", events.toString());
        List<InterstitialError> mapped = new ArrayList<>();
        // Every AdLoader.Error is mapped in declaration order; unlike the banner mapping, the last
        // constant becomes INTERNAL_ERROR.
        for (AdLoader.Error error : AdLoader.Error.values()) {
            mapped.add(InterstitialAdController.toInterstitialError(error));
        }
        assertEquals("[NO_AD_AVAILABLE, INVALID_REQUEST, INTERNAL_ERROR, INTERNAL_ERROR, INTERNAL_ERROR, INTERNAL_ERROR, "
                + "INTERNAL_ERROR, CREATIVE_RESOURCE_EXPIRED, NETWORK_ERROR, NETWORK_ERROR, CREATIVE_RESOURCE_EXPIRED, INTERNAL_ERROR]", mapped.toString());
    }

    @Test
    public void theFormatResolverNarrowsTheConfiguredFormatsToThoseTheServerTakes() {
        List<AdFormat> all = Lists.of(AdFormat.STATIC_IMAGE, AdFormat.RICH_MEDIA, AdFormat.VIDEO);
        AdFormatResolver resolver = new AdFormatResolver(all);
        // Per these assertions: all three formats give INTERSTITIAL, rich media with static image
        // gives DISPLAY, static image with video gives VIDEO, rich media alone gives RICH_MEDIA,
        // and an empty set or one sharing nothing with the constructor's list gives null.
        assertEquals(AdFormat.INTERSTITIAL, resolver.apply(all));
        assertEquals(AdFormat.INTERSTITIAL, new AdFormatResolver(Lists.of(AdFormat.RICH_MEDIA)).apply(all));
        assertEquals(AdFormat.DISPLAY, resolver.apply(Lists.of(AdFormat.RICH_MEDIA, AdFormat.STATIC_IMAGE)));
        assertEquals(AdFormat.VIDEO, resolver.apply(Lists.of(AdFormat.STATIC_IMAGE, AdFormat.VIDEO)));
        assertEquals(AdFormat.RICH_MEDIA, resolver.apply(Lists.of(AdFormat.RICH_MEDIA)));
        assertNull(resolver.apply(Lists.of()));
        assertNull(new AdFormatResolver(Lists.of(AdFormat.RICH_MEDIA, AdFormat.VIDEO)).apply(Lists.of(AdFormat.STATIC_IMAGE)));
    }

    /**
     * eventsAfter is a running total of events since the test began.
     */
    private void load(String adSpaceId, int eventsAfter) throws InterruptedException {
        Interstitial.loadAd(adSpaceId, listener);
        Await.until(() -> events.size() >= eventsAfter);
    }
}
