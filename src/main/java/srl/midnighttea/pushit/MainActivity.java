/*
 * Builds a vertical LinearLayout as the screen, and onCreate then calls each start method in turn
 * on the main thread. Starts that add views append them to that layout, so the Mintegral
 * container, the MoPub slot and the Smaato banner stack in that order. Each start configures one
 * SDK, fires its request and logs the outcome from listeners or callbacks. The Ogury ad request
 * runs on the background scheduler and hands its answer back through the main thread scheduler.
 * Listeners and the MoPub adapter that SDKs would otherwise let go are kept in fields for the
 * activity's lifetime.
 */
package srl.midnighttea.pushit;

import android.app.Activity;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.firebase.analytics.connector.AnalyticsConnectorImpl;
import com.google.firebase.events.Event;
import com.mintegral.msdk.appwall.entry.WallEntry;
import com.mintegral.msdk.base.controller.SDKController;
import com.mopub.mobileads.CustomEventBanner;
import com.mopub.mobileads.MoPubErrorCode;
import com.obsadex.cache.CleverReporter;
import com.obsadex.cache.ReportListener;
import com.smaato.sdk.banner.ad.BannerAdSize;
import com.smaato.sdk.banner.widget.BannerError;
import com.smaato.sdk.banner.widget.BannerView;
import com.smaato.sdk.core.SmaatoSdk;
import com.smaato.sdk.interstitial.EventListener;
import com.smaato.sdk.interstitial.Interstitial;
import com.smaato.sdk.interstitial.InterstitialAd;
import com.smaato.sdk.interstitial.InterstitialError;
import com.smaato.sdk.interstitial.InterstitialRequestError;
import com.smaato.sdk.unifiedbidding.UBBannerSize;
import com.smaato.sdk.unifiedbidding.UnifiedBidding;
import com.smaato.soma.mopubcustomevent.SmaatoBannerAdapterConfiguration;
import com.smaato.soma.mopubcustomevent.SomaMopubAdapter;

import io.presage.AdRequester;
import io.presage.AdResponse;
import io.presage.ConfigLimitSource;
import io.presage.ConfigLoader;
import io.presage.DeferredTask;
import io.presage.DeviceData;
import io.presage.LoadListener;
import io.presage.ProfigRequestBuilder;
import io.presage.ProfigStore;
import io.presage.ProfileGenerator;
import io.presage.Schedulers;
import io.presage.Session;
import io.presage.WebViewLoader;
import io.presage.common.AdConfig;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * The app's launcher: starts each SDK part that the app bundles, as the app does, and logs what
 * each part did under the tag "PushIt".
 */
public final class MainActivity extends Activity {
    static final String TAG = "PushIt";
    // The SDK holds the interstitials' listeners weakly.
    private EventListener interstitialListener;
    /**
     * Kept in a field for the same reason as interstitialListener: a listener held only weakly,
     * with no field keeping it, could be collected before its ad loads, and its callbacks would
     * then never arrive.
     */
    private EventListener videoInterstitialListener;
    // MoPub holds the custom event while its banner is in use.
    private MoPubBanner moPubBanner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        setContentView(layout);
        // Runs first so that the object c.a() returns already has this activity when
        // preloadOguryAd later calls c.a().b().
        startOpenMeasurement();
        startOgury();
        startMintegralWallEntry(layout);
        startCleverReport();
        startFirebaseAnalytics();
        startMoPubSmaatoBanner(layout);
        // Calls SmaatoSdk.init, so it must run before startSmaatoAds and startSmaatoVideo load
        // their ads.
        startSmaatoUnifiedBidding();
        startPresageCore();
        startSmaatoAds(layout);
        startSmaatoVideo();
    }

    private void startOpenMeasurement() {
        com.iab.omid.library.oguryco.b.c contextHolder = com.iab.omid.library.oguryco.b.c.a();
        // A null from c.a() is logged as disabled, and the rest of this start is skipped.
        if (contextHolder == null) {
            Log.i(TAG, "Open Measurement: disabled by SafeDK");
            return;
        }
        contextHolder.a(this);
        Log.i(TAG, "Open Measurement: holds the context of " + contextHolder.b().getPackageName());
    }

    private void startOgury() {
        // The built profile request is only logged by this method.
        Log.i(TAG, "Ogury: profile sync: " + new ProfigRequestBuilder(new ProfileGenerator(), new DeviceData(), new ProfigStore(this), false).buildRequest());
        ConfigLimitSource limit = new ConfigLimitSource(new ConfigLoader(), this, getResources().getInteger(R.integer.ogury_ad_limit));
        Log.i(TAG, "Ogury: ad limit " + limit.resolveCount() + ", total " + limit.resolveTotal());
        String adUnitId = getString(R.string.ogury_ad_unit_id);
        // The returned task is run below, off the main thread.
        DeferredTask<AdResponse> request = new AdRequester(this).requestAd(adUnitId, new AdConfig(getString(R.string.ogury_campaign_id)), null);
        Schedulers.getBackgroundScheduler().execute(() -> {
            try {
                // Any Exception from run() is caught and logged, so a failed request ends there
                // and no preload happens.
                AdResponse ad = request.run();
                // The answer goes back to the main thread because preloadOguryAd builds WebViews,
                // which Android requires on the main thread.
                Schedulers.getMainThreadScheduler().execute(() -> preloadOguryAd(adUnitId, ad));
            } catch (Exception e) {
                Log.i(TAG, "Ogury: ad request failed: " + e);
            }
        });
    }

    // Starts the ad's Open Measurement session, its screen monitor on the context that c holds,
    // then preloads the ad's WebViews.
    private void preloadOguryAd(String adUnitId, AdResponse ad) {
        Log.i(TAG, "Ogury: ad request answered: " + ad);
        com.iab.omid.library.oguryco.b.b.a().a(com.iab.omid.library.oguryco.b.c.a().b());
        com.iab.omid.library.oguryco.adsession.a session = new com.iab.omid.library.oguryco.adsession.a();
        // Same a-then-b order that ScreenMonitorTest drives before reading a session's screen
        // state, which the next log prints.
        com.iab.omid.library.oguryco.b.a.a().a(session);
        com.iab.omid.library.oguryco.b.a.a().b(session);
        Log.i(TAG, "Open Measurement: ad session started, screen on: " + session.getAdSessionStatePublisher().b());
        // Each load gets a new Session keyed by the ad unit id; the listener only logs which of
        // the three outcomes happened.
        WebViewLoader.Factory.create(this).load(new Session(adUnitId), ad.getContent(), new LoadListener() {
            @Override
            public void onLoaded() {
                Log.i(TAG, "Ogury: WebView preload: loaded");
            }

            @Override
            public void onTimeout() {
                Log.i(TAG, "Ogury: WebView preload: timed out");
            }

            @Override
            public void onError() {
                Log.i(TAG, "Ogury: WebView preload: an ad has no view");
            }
        });
    }

    private void startMintegralWallEntry(LinearLayout layout) {
        // The app id goes to the shared SDKController before the entry loads; WallEntryTest shows
        // it as app_id in every request path.
        SDKController.getInstance().setAppId(getString(R.string.mintegral_app_id));
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.wall_entry_container);
        layout.addView(container);
        Map<String, Object> params = new HashMap<>();
        // unit_id is the only entry here; the wall entry reads its other options from this same
        // map, as WallEntryTest shows.
        params.put("unit_id", getString(R.string.mintegral_wall_unit_id));
        new WallEntry(container, params, getResources()).loadEntry();
        // Visibility is read right after loadEntry returns, and anything but VISIBLE is logged as
        // hidden; WallEntryTest shows stored settings with wall_entry_type 0 leaving the container
        // INVISIBLE.
        Log.i(TAG, "Mintegral wall entry: " + (container.getVisibility() == View.VISIBLE ? "loading into its container for unit " + params.get("unit_id") : "hidden by the settings"));
    }

    private void startCleverReport() {
        CleverReporter reporter = new CleverReporter(this);
        // The listener is set before report is called, so the outcome reaches it.
        reporter.setListener(new ReportListener() {
            @Override
            public void onSuccess(String answer) {
                Log.i(TAG, "Clever report: sent; the endpoint read " + answer);
            }

            @Override
            public void onFailed(String error) {
                Log.i(TAG, "Clever report: not sent, " + error);
            }
        });
        // The Mintegral wall unit id is reused as the second argument, and the tags come from a
        // string array resource.
        reporter.report(getString(R.string.clever_placement_id), getString(R.string.mintegral_wall_unit_id),
                Arrays.asList(getResources().getStringArray(R.array.clever_user_tags)), null, null);
    }

    private void startFirebaseAnalytics() {
        // A false result is logged as disabled. AnalyticsConnectorImplTest shows that a true
        // result means the event is already the last event, so getLastEvent right after reads this
        // one.
        if (!AnalyticsConnectorImpl.publish(new Event<>("app_open"))) {
            Log.i(TAG, "Firebase analytics: disabled by SafeDK");
            return;
        }
        Log.i(TAG, "Firebase analytics: the relay handed the connector the event " + AnalyticsConnectorImpl.getLastEvent().getPayload());
    }
    private void startSmaatoUnifiedBidding() {
        String publisherId = getString(R.string.smaato_publisher_id);
        String adUnitId = getString(R.string.smaato_banner_ad_unit_id);
        SmaatoSdk.init(getApplication(), publisherId);
        UnifiedBidding.enable(publisherId);
        Log.i(TAG, "Smaato unified bidding: enabled for publisher " + publisherId);
        // Asks for the same ad unit and 320x50 size that startSmaatoAds later loads as its banner.
        // error is read only when bid is null.
        UnifiedBidding.requestBannerPrebid(adUnitId, UBBannerSize.XX_LARGE_320x50, (bid, error) -> {
            if (bid != null) {
                Log.i(TAG, "Smaato unified bidding: banner prebid " + bid.bidPrice + ", keyword " + bid.mopubPrebidKeyword);
            } else {
                Log.i(TAG, "Smaato unified bidding: no banner prebid for ad unit " + adUnitId + ": " + error.error);
            }
        });
    }

    // Schedules the Ogury core's background job with the app's settings as its extras.
    private void startPresageCore() {
        // JobInfo accepts extras only as a PersistableBundle, which holds plain values such as
        // these strings and ints.
        PersistableBundle extras = new PersistableBundle();
        extras.putString("apiKey", getString(R.string.presage_api_key));
        extras.putString("appId", getString(R.string.presage_app_id));
        extras.putInt("adUnit", getResources().getInteger(R.integer.presage_ad_unit));
        extras.putString("configId", getString(R.string.presage_config_id));
        extras.putString("version", getString(R.string.presage_version));
        extras.putInt("installId", getResources().getInteger(R.integer.presage_install_id));
        extras.putString("clientId", getString(R.string.presage_client_id));
        extras.putString("title", getString(R.string.presage_notification_title));
        extras.putString("text", getString(R.string.presage_notification_text));
        // Job id 1: scheduling again with the same id replaces the pending job instead of adding a
        // second one. NETWORK_TYPE_ANY holds the job until some network is connected.
        JobInfo job = new JobInfo.Builder(1, new ComponentName(this, io.presage.core.service.SMJobService.class))
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .setExtras(extras)
                .build();
        // schedule returns RESULT_SUCCESS or RESULT_FAILURE, and only the former is logged as
        // scheduled.
        boolean scheduled = getSystemService(JobScheduler.class).schedule(job) == JobScheduler.RESULT_SUCCESS;
        Log.i(TAG, "Ogury core: job service " + (scheduled ? "scheduled" : "not scheduled"));
    }

    // Loads an interstitial and shows it once loaded, and loads a banner into the layout, after
    // startSmaatoUnifiedBidding has initialised the SDK.
    private void startSmaatoAds(LinearLayout layout) {
        // Stored in the field before loadAd, so the weakly held listener outlives this method.
        interstitialListener = newInterstitialListener("Smaato interstitial");
        Interstitial.loadAd(getString(R.string.smaato_interstitial_ad_space_id), interstitialListener);
        BannerView banner = new BannerView(this);
        banner.setId(R.id.smaato_banner);
        // Added to the layout before loading, below the wall entry container and the MoPub slot.
        layout.addView(banner);
        banner.setEventListener(new BannerView.EventListener() {
            @Override
            public void onAdLoaded(BannerView bannerView) {
                Log.i(TAG, "Smaato banner: loaded");
            }

            @Override
            public void onAdFailedToLoad(BannerView bannerView, BannerError error) {
                Log.i(TAG, "Smaato banner: failed to load: " + error);
            }

            @Override
            public void onAdImpression(BannerView bannerView) {
                Log.i(TAG, "Smaato banner: impression");
            }

            @Override
            public void onAdClicked(BannerView bannerView) {
                Log.i(TAG, "Smaato banner: clicked");
            }

            @Override
            public void onAdTTLExpired(BannerView bannerView) {
                Log.i(TAG, "Smaato banner: expired");
            }
        });
        // Same ad unit id and 320x50 size as the unified bidding prebid.
        banner.loadAd(getString(R.string.smaato_banner_ad_unit_id), BannerAdSize.XX_LARGE_320x50);
    }

    // Does MoPub's part, the host of the Smaato adapter: initialises the network through the
    // adapter configuration, then asks the adapter for a banner for a 320x50 slot with the extras
    // MoPub passes, puts the loaded view into its slot in the layout and prints each callback.
    // It runs before the app's own Smaato start: each SmaatoSdk.init builds a new container, and
    // an interstitial loaded before a second init is not found by its activity.
    private void startMoPubSmaatoBanner(LinearLayout layout) {
        Map<String, String> configuration = new HashMap<>();
        configuration.put("publisherID", getString(R.string.smaato_publisher_id));
        // The callback only logs; the banner load below goes ahead without waiting for it.
        new SmaatoBannerAdapterConfiguration().initializeNetwork(this, configuration, (adapter, code) ->
                Log.i(TAG, "MoPub: " + adapter.getSimpleName() + " initialised its network: " + code));
        FrameLayout slot = new FrameLayout(this);
        slot.setId(R.id.mopub_banner);
        // The slot is in the layout at once, but the banner view joins it only in onBannerLoaded.
        layout.addView(slot);
        Map<String, Object> localExtras = new HashMap<>();
        // Width and height go in as the Integer values 320 and 50, the size of the slot the
        // adapter is asked to fill.
        localExtras.put("com_mopub_ad_width", 320);
        localExtras.put("com_mopub_ad_height", 50);
        Map<String, String> serverExtras = new HashMap<>();
        serverExtras.put("adSpaceId", getString(R.string.mopub_smaato_ad_space_id));
        moPubBanner = new MoPubBanner();
        moPubBanner.loadBanner(this, new CustomEventBanner.CustomEventBannerListener() {
            @Override
            public void onBannerLoaded(View bannerView) {
                // Each loaded banner is added to this same FrameLayout, so a later load would
                // stack its view over the earlier one.
                slot.addView(bannerView);
                Log.i(TAG, "MoPub: banner loaded, its " + bannerView.getClass().getSimpleName() + " put into the layout");
            }

            @Override
            public void onBannerFailed(MoPubErrorCode errorCode) {
                Log.i(TAG, "MoPub: banner failed: " + errorCode);
            }

            @Override
            public void onBannerImpression() {
                Log.i(TAG, "MoPub: banner impression");
            }

            @Override
            public void onBannerClicked() {
                Log.i(TAG, "MoPub: banner clicked");
            }
        }, localExtras, serverExtras);
    }

    // MoPub calls the custom event's protected loadBanner from its own package; the start calls it
    // through this subclass.
    private static final class MoPubBanner extends SomaMopubAdapter {
        @Override
        protected void loadBanner(Context context, CustomEventBannerListener listener, Map<String, Object> localExtras, Map<String, String> serverExtras) {
            super.loadBanner(context, listener, localExtras, serverExtras);
        }
    }

    // Loads an interstitial of the app's video ad space, which the ad server answers with a VAST
    // video, and shows it once loaded.
    private void startSmaatoVideo() {
        videoInterstitialListener = newInterstitialListener("Smaato video interstitial");
        Interstitial.loadAd(getString(R.string.smaato_video_interstitial_ad_space_id), videoInterstitialListener);
    }

    // A listener that shows the interstitial once loaded and logs each of its events under the
    // name given. Each interstitial gets its own: the SDK reports an ad's events with the ad that
    // its listener loaded last.
    private EventListener newInterstitialListener(String name) {
        return new EventListener() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                Log.i(TAG, name + ": loaded for ad space " + ad.getAdSpaceId() + " (creative " + ad.getCreativeId() + "), showing it");
                // Each ad is shown on this activity as soon as it loads, so the two interstitials
                // open themselves in the order they load.
                ad.showAd(MainActivity.this);
            }

            @Override
            public void onAdFailedToLoad(InterstitialRequestError error) {
                // The error carries its ad space and publisher ids, so the log tells which of the
                // two interstitials got no ad.
                Log.i(TAG, name + ": no ad for ad space " + error.getAdSpaceId() + " of publisher " + error.getPublisherId() + ": " + error.getInterstitialError());
            }

            @Override
            public void onAdError(InterstitialAd ad, InterstitialError error) {
                Log.i(TAG, name + ": error " + error);
            }

            @Override
            public void onAdOpened(InterstitialAd ad) {
                Log.i(TAG, name + ": opened");
            }

            @Override
            public void onAdImpression(InterstitialAd ad) {
                Log.i(TAG, name + ": impression");
            }

            @Override
            public void onAdClicked(InterstitialAd ad) {
                Log.i(TAG, name + ": clicked");
            }

            @Override
            public void onAdClosed(InterstitialAd ad) {
                Log.i(TAG, name + ": closed");
            }

            @Override
            public void onAdTTLExpired(InterstitialAd ad) {
                Log.i(TAG, name + ": expired");
            }
        };
    }
}
