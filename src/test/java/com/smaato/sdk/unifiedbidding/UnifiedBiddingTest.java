package com.smaato.sdk.unifiedbidding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;

import com.smaato.sdk.core.KeyValuePairs;
import com.smaato.sdk.core.SmaatoSdk;
import com.smaato.sdk.core.ad.AdPresenter;
import com.smaato.sdk.core.ad.BannerAdPresenter;
import com.smaato.sdk.core.ad.InterstitialAdPresenter;
import com.smaato.sdk.core.ad.RewardedAdPresenter;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.framework.ModuleInterface;
import com.smaato.sdk.core.network.NetworkClient;
import com.smaato.sdk.core.network.NetworkRequest;
import com.smaato.sdk.ub.config.UbConfig;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import srl.midnighttea.pushit.standin.SmaatoUbServer;

@RunWith(RobolectricTestRunner.class)
public class UnifiedBiddingTest {
    private static String server;
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Object[]> results = new ArrayList<>();
    private final UnifiedBidding.PrebidListener listener =
            (bid, error) -> results.add(new Object[]{bid, error, Looper.myLooper() == Looper.getMainLooper()});

    @Before
    public void pointServerUrlsAtTheStandIn() throws Exception {
        if (server == null) {
            server = SmaatoUbServer.start();
        }
        System.setProperty("smaato.prebid.url", server + "/oapi/unifiedbidding");
        System.setProperty("smaato.config.url", server + "/config");
        System.setProperty("smaato.configlog.url", server + "/configlog");
        System.setProperty("smaato.eventlog.url", server + "/eventlog");
    }

    @Test
    public void enableFetchesTheConfigOfThePublisher() {
        SmaatoSdk.init(app, "1100042525");
        UbConfig config = SmaatoSdk.getDiConstructor().get(UbConfig.class);
        assertEquals(0.1f, config.getPriceGranularity(), 0f);
        UnifiedBidding.enable("1100042525");
        await(() -> config.getPriceGranularity() == 0.05f);
    }

    @Test
    public void prebidsForBannerInterstitialAndRewardedReachTheListenerOnMain() {
        BidRequester requester = factory(container(modules(true))).apply("1100042525");
        requester.requestBannerPrebid("130626424", UBBannerSize.MEDIUM_RECTANGLE_300x250, listener);
        requester.requestInterstitialPrebid("130626425", listener);
        requester.requestRewardedPrebid("130626426", listener);
        await(() -> results.size() == 3);
        List<String> keywords = new ArrayList<>();
        for (Object[] result : results) {
            UBBid bid = (UBBid) result[0];
            assertNull(result[1]);
            assertTrue((Boolean) result[2]);
            keywords.add(bid.bidPrice + " " + bid.mopubPrebidKeyword);
        }
        Collections.sort(keywords);
        // 300x250 at 1 USD per 16000 pixels, full screens as 320x480; rounded down to 0.1 in the keyword.
        assertEquals("[4.69 smaato_cpm:4.60, 9.6 smaato_cpm:9.60, 9.6 smaato_cpm:9.60]", keywords.toString());
    }

    @Test
    public void keyValuesAreSharedByRequestersAndSentWithTheSizeInTheKey() throws Exception {
        List<NetworkRequest> sent = new ArrayList<>();
        NetworkClient recorder = (request, requestListener) -> sent.add(request);
        BidRequester.BidRequestFactory factory = factory(container(modules(true),
                DiRegistry.of(r -> r.registerFactory("ub_network_client", NetworkClient.class, c -> recorder))));
        Map<String, String> pairs = new HashMap<>();
        pairs.put("sport", "tennis");
        KeyValuePairs keyValuePairs = new KeyValuePairs(pairs);
        factory.apply("a").setKeyValuePairs(keyValuePairs);
        BidRequester requester = factory.apply("b");
        assertEquals(keyValuePairs, requester.getKeyValuePairs());

        requester.requestBannerPrebid("u", UBBannerSize.MEDIUM_RECTANGLE_300x250, listener);
        requester.requestInterstitialPrebid("u", listener);
        await(() -> sent.size() == 2);
        List<String> sentKeys = new ArrayList<>();
        for (NetworkRequest request : sent) {
            JSONObject bidRequest = new JSONObject(request.jsonBody);
            assertEquals("tennis", bidRequest.getJSONObject("ext").getJSONObject("keyValues").getString("sport"));
            sentKeys.add(bidRequest.getJSONArray("imp").getJSONObject(0).getString("id"));
        }
        Collections.sort(sentKeys);
        assertEquals("[b_u, b_u_1]", sentKeys.toString());
    }

    @Test
    public void inputChecksAnswerInvalidRequest() {
        BidRequester.BidRequestFactory factory = factory(container(modules(true)));
        BidRequester requester = factory.apply("p");
        requester.requestBannerPrebid("", UBBannerSize.XX_LARGE_320x50, listener);
        requester.requestBannerPrebid("u", null, listener);
        requester.requestInterstitialPrebid("", listener);
        requester.requestRewardedPrebid("", listener);
        factory.apply("").requestRewardedPrebid("u", listener);
        assertEquals(5, results.size());
        for (Object[] result : results) {
            assertNull(result[0]);
            assertEquals(UBError.INVALID_REQUEST, ((UBBidRequestError) result[1]).error);
        }
        assertEquals(UBBannerSize.XX_LARGE_320x50, ((UBBidRequestError) results.get(0)[1]).bannerSize);
        assertLogged("Missing required parameter(s): [bannerSize]");
        assertLogged("Unified Bidding is not enabled. Please call UnifiedBidding.enable(YOUR_PUBLISHER_ID) first.");
    }

    @Test
    public void withoutTheAdModulesPrebidsAnswerMissingDependency() {
        BidRequester requester = factory(container(new HashMap<>())).apply("p");
        requester.requestBannerPrebid("u", UBBannerSize.XX_LARGE_320x50, listener);
        requester.requestInterstitialPrebid("u", listener);
        requester.requestRewardedPrebid("u", listener);
        assertEquals(3, results.size());
        for (Object[] result : results) {
            assertEquals(UBError.MISSING_DEPENDENCY, ((UBBidRequestError) result[1]).error);
        }
        assertLogged("Can't get prebid for BannerView.Please check your dependencies to make sure that smaato-sdk-banner module is connected.");
    }

    @Test
    public void withTheFormatsThatSafeDkLeavesUnsetARequesterIsStillBuilt() throws Exception {
        Field formats = UnifiedBiddingModule.class.getDeclaredField("supportedFormats");
        formats.setAccessible(true);
        formats.set(null, null);
        try {
            factory(container(modules(true))).apply("p").requestInterstitialPrebid("u", listener);
        } finally {
            UnifiedBiddingModule.initSupportedFormats();
        }
        await(() -> results.size() == 1);
        assertEquals(UBError.NO_BID, ((UBBidRequestError) results.get(0)[1]).error);
    }

    @Test
    public void noBidAndFailuresReachTheListenerAsErrors() {
        factory(container(modules(false))).apply("p").requestInterstitialPrebid("u", listener);
        await(() -> results.size() == 1);
        BidRequester requester = factory(container(modules(true))).apply("p");
        System.setProperty("smaato.prebid.url", server + "/nothing-here");
        requester.requestInterstitialPrebid("u", listener);
        await(() -> results.size() == 2);
        System.setProperty("smaato.prebid.url", server + "/config?publisherId=p");
        requester.requestInterstitialPrebid("u", listener);
        await(() -> results.size() == 3);
        UBError[] errors = new UBError[3];
        for (int i = 0; i < 3; i++) {
            assertNull(results.get(i)[0]);
            errors[i] = ((UBBidRequestError) results.get(i)[1]).error;
        }
        assertEquals("[NO_BID, NETWORK_ERROR, INTERNAL_ERROR]", Arrays.toString(errors));
    }

    private static Map<Class<? extends AdPresenter>, ModuleInterface> modules(boolean supportsAll) {
        Map<Class<? extends AdPresenter>, ModuleInterface> modules = new HashMap<>();
        ModuleInterface module = (format, logger) -> supportsAll;
        modules.put(BannerAdPresenter.class, module);
        modules.put(InterstitialAdPresenter.class, module);
        modules.put(RewardedAdPresenter.class, module);
        return modules;
    }

    private DiConstructor container(Map<Class<? extends AdPresenter>, ModuleInterface> modules, DiRegistry... more) {
        List<DiRegistry> registries = new ArrayList<>();
        registries.add(SmaatoSdk.createCoreRegistry(app));
        registries.add(UnifiedBiddingModule.createRegistry(modules));
        Collections.addAll(registries, more);
        return DiConstructor.create(registries.toArray(new DiRegistry[0]));
    }

    private static BidRequester.BidRequestFactory factory(DiConstructor container) {
        return container.get(BidRequester.BidRequestFactory.class);
    }

    private static void assertLogged(String message) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SmaatoSdk")) {
            if (item.msg.equals("UNIFIED_BIDDING: " + message)) {
                return;
            }
        }
        throw new AssertionError("not logged: " + message);
    }

    private static void await(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
