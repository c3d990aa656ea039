/*
 * Checks SomaMopubAdapter, which loads a banner for a MoPub slot and relays the banner's callbacks
 * to MoPub. A local ad server is started once and its URL set as the smaato.ad.url system
 * property; each test also gets an activity, an initialised SDK and an ad space id in the server
 * extras. The moPub listener writes each callback into events. The load helper gives a new adapter
 * the slot size and waits until events reaches a running total. Reflection reads the adapter's
 * bannerView and the banner's eventListener so tests can fire callbacks directly.
 */
package com.smaato.soma.mopubcustomevent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.mopub.mobileads.CustomEventBanner;
import com.mopub.mobileads.MoPubErrorCode;
import com.smaato.sdk.banner.widget.BannerError;
import com.smaato.sdk.banner.widget.BannerView;
import com.smaato.sdk.core.SmaatoSdk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import srl.midnighttea.pushit.Await;
import srl.midnighttea.pushit.R;
import srl.midnighttea.pushit.standin.SmaatoAdServer;

@RunWith(RobolectricTestRunner.class)
public class SomaMopubAdapterTest {
    /**
     * Static so the server is started by the first test and reused by the rest, since JUnit makes
     * a new instance per test.
     */
    private static String server;
    private final List<String> events = new ArrayList<>();
    private final Map<String, Object> localExtras = new HashMap<>();
    private final Map<String, String> serverExtras = new HashMap<>();
    private Activity activity;
    /**
     * Holds the banner from the latest onBannerLoaded, which later steps attach, inspect or replay
     * callbacks on.
     */
    private BannerView loaded;
    // MoPub's side: records each callback; a loaded banner's size is that of the ad in it
    private final CustomEventBanner.CustomEventBannerListener moPub = new CustomEventBanner.CustomEventBannerListener() {
        public void onBannerLoaded(View bannerView) {
            loaded = (BannerView) bannerView;
            // The banner's first child carries the ad's layout size, so a 320x50 ad is logged as
            // "loaded 320x50".
            ViewGroup.LayoutParams ad = loaded.getChildAt(0).getLayoutParams();
            events.add("loaded " + ad.width + "x" + ad.height);
        }

        public void onBannerFailed(MoPubErrorCode errorCode) {
            events.add("failed " + errorCode);
        }

        public void onBannerImpression() {
            events.add("impression");
        }

        public void onBannerClicked() {
            events.add("clicked");
        }
    };

    @Before
    public void initialiseSmaato() throws Exception {
        if (server == null) {
            server = SmaatoAdServer.start();
        }
        System.setProperty("smaato.ad.url", server);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        SmaatoSdk.init(activity.getApplication(), "1100042525");
        // Reset before each test because some tests replace or clear it.
        serverExtras.put("adSpaceId", "130626424");
    }

    @Test
    public void loadsTheBannerOfTheSlotFromTheAdServer() throws Exception {
        load(320, 50, 1);
        assertEquals("[loaded 320x50]", events.toString());
    }

    @Test
    public void relaysTheBannersEventsToMoPub() throws Exception {
        load(320, 50, 1);
        activity.setContentView(loaded);
        WebView webView = loaded.findViewById(R.id.webView);
        // Calling the WebView client's callbacks directly produces an impression for
        // onPageFinished and a click for shouldOverrideUrlLoading.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, null);
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://example.com/");
        // An unknown ad space gives NO_FILL as the fourth event, and the next load with the real
        // id brings the total to five.
        serverExtras.put("adSpaceId", "no-such-space");
        load(320, 50, 4);
        serverExtras.put("adSpaceId", "130626424");
        load(320, 50, 5);
        // Advancing the main looper six minutes makes exactly one failure with EXPIRED reach
        // MoPub.
        ShadowLooper.idleMainLooper(6, TimeUnit.MINUTES);
        assertEquals("[loaded 320x50, impression, clicked, failed NO_FILL, loaded 320x50, failed EXPIRED]", events.toString());
    }

    @Test
    public void invalidationDestroysTheBannerAndNothingMoreReachesMoPub() throws Exception {
        SomaMopubAdapter adapter = load(320, 50, 1);
        // The relay is taken before invalidation because invalidation clears the banner's
        // listener, as the null check below shows.
        BannerView.EventListener relay = relayOf(loaded);
        adapter.onInvalidate();
        ShadowLooper.idleMainLooper(6, TimeUnit.MINUTES);
        assertEquals(0, loaded.getChildCount());
        assertNull(relayOf(loaded));
        // Every callback sent to the old relay after invalidation is dropped, so events still
        // holds only the first load.
        relay.onAdLoaded(loaded);
        relay.onAdFailedToLoad(loaded, BannerError.NETWORK_ERROR);
        relay.onAdImpression(loaded);
        relay.onAdClicked(loaded);
        relay.onAdTTLExpired(loaded);
        assertEquals("[loaded 320x50]", events.toString());
    }

    @Test
    public void picksTheLargestSizeThatFitsTheSlotAndFailsASlotTooSmall() throws Exception {
        // A 728x250 slot gets 300x250. At 728x249, 250 is too tall, so it gets 728x90. 727x90 is
        // too narrow for 728 and gets 320x50. 299x89 fits nothing and fails.
        load(728, 250, 1);
        // MoPub invalidates a banner before it loads the next one for the slot
        load(728, 249, 2).onInvalidate();
        load(728, 90, 3);
        load(727, 90, 4);
        load(299, 89, 5);
        assertEquals("[loaded 300x250, loaded 728x90, loaded 728x90, loaded 320x50, failed ADAPTER_CONFIGURATION_ERROR]", events.toString());
    }

    @Test
    public void aMissingAdSpaceIdFailsAndOneNotAStringIsTurnedIntoText() throws Exception {
        // With no id in the server extras the load fails. The integer id placed in the local
        // extras next is accepted as text and loads.
        serverExtras.clear();
        load(320, 50, 1);
        localExtras.put("adSpaceId", 130626424);
        load(320, 50, 2);
        assertEquals("[failed ADAPTER_CONFIGURATION_ERROR, loaded 320x50]", events.toString());
    }

    @Test
    public void mapsEachSmaatoErrorToMoPubs() throws Exception {
        // bannerView is read right after loadBanner without waiting, then one failure per
        // BannerError is fired in order, giving six; the last two both map to INTERNAL_ERROR.
        SomaMopubAdapter adapter = new SomaMopubAdapter();
        localExtras.put("com_mopub_ad_width", 320);
        localExtras.put("com_mopub_ad_height", 50);
        adapter.loadBanner(activity, moPub, localExtras, serverExtras);
        BannerView view = (BannerView) field(adapter, "bannerView");
        for (BannerError error : BannerError.values()) {
            relayOf(view).onAdFailedToLoad(view, error);
        }
        assertEquals("[failed NO_FILL, failed ADAPTER_CONFIGURATION_ERROR, failed NETWORK_TIMEOUT, failed EXPIRED, "
                + "failed INTERNAL_ERROR, failed INTERNAL_ERROR]", events.toString());
    }

    // MoPub asks a new adapter for a banner for the slot, then waits for its callbacks
    private SomaMopubAdapter load(int width, int height, int eventsAfter) throws InterruptedException {
        SomaMopubAdapter adapter = new SomaMopubAdapter();
        localExtras.put("com_mopub_ad_width", width);
        localExtras.put("com_mopub_ad_height", height);
        adapter.loadBanner(activity, moPub, localExtras, serverExtras);
        // eventsAfter is the running total of callbacks in the test, not the count for this load,
        // so each call passes the expected size of events.
        Await.until(() -> events.size() >= eventsAfter);
        return adapter;
    }

    // The adapter's listener on the banner
    private static BannerView.EventListener relayOf(BannerView view) throws ReflectiveOperationException {
        return (BannerView.EventListener) field(view, "eventListener");
    }

    /**
     * getDeclaredField looks only at the runtime class itself, so the field must be declared there
     * rather than in a superclass.
     */
    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
