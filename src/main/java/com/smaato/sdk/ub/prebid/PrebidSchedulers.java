/*
 * requestBids turns the publisher, ad unit, formats, ad type strategy, user info and optional
 * key-values and banner size into one JSON bid request and sends it through PrebidApi. On a
 * response, the highest bid across all seat bids is cached in BidCache under the strategy and
 * delivered with a keyword built from the config's price granularity; a response with no bid
 * becomes a NO_BID error. Transport errors are reported to ErrorReporter as well as delivered.
 * Every outcome reaches the listener through deliver, on the main thread.
 */
package com.smaato.sdk.ub.prebid;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.smaato.sdk.core.KeyValuePairs;
import com.smaato.sdk.core.ad.AdFormat;
import com.smaato.sdk.core.ad.BannerAdPresenter;
import com.smaato.sdk.core.ad.UserInfo;
import com.smaato.sdk.core.log.LogDomain;
import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.network.NetworkClient;
import com.smaato.sdk.core.repository.AdTypeStrategy;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.Threads;
import com.smaato.sdk.core.util.collections.Lists;
import com.smaato.sdk.ub.ad.BidCache;
import com.smaato.sdk.ub.config.UbConfig;
import com.smaato.sdk.ub.errorreporter.ErrorReporter;
import com.smaato.sdk.ub.prebid.api.PrebidApi;
import com.smaato.sdk.ub.prebid.api.model.request.PublisherInfo;
import com.smaato.sdk.ub.prebid.api.model.response.Bid;
import com.smaato.sdk.ub.prebid.api.model.response.SeatBid;
import com.smaato.sdk.ub.util.BidResponse;
import com.smaato.sdk.unifiedbidding.BidRequestModule;
import com.smaato.sdk.unifiedbidding.UBBannerSize;
import com.smaato.sdk.unifiedbidding.UBBid;
import com.smaato.sdk.unifiedbidding.UBBidRequestError;
import com.smaato.sdk.unifiedbidding.UBError;
import com.smaato.sdk.unifiedbidding.UnifiedBidding;

import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Sends one prebid request per call and gives the listener exactly one result on the main
 * thread: the highest bid, as its price and the keyword for the mediation, or the error.
 */
public final class PrebidSchedulers {
    /**
     * Prefix of the keyword handed to the mediation, followed by a colon and the rounded price.
     */
    private static final String KEYWORD_KEY = "smaato_cpm";

    @NonNull
    private final Logger logger;
    @NonNull
    private final PrebidApi prebidApi;
    @NonNull
    private final NetworkClient networkClient;
    @NonNull
    private final UbConfig config;
    @NonNull
    private final ErrorReporter errorReporter;
    @NonNull
    private final BidCache bidCache;
    /**
     * The app's package name, sent in the request's app object.
     */
    @NonNull
    private final String bundle;

    PrebidSchedulers(@NonNull Logger logger, @NonNull PrebidApi prebidApi, @NonNull NetworkClient networkClient,
                     @NonNull UbConfig config, @NonNull ErrorReporter errorReporter, @NonNull BidCache bidCache,
                     @NonNull String bundle) {
        this.logger = Objects.requireNonNull(logger);
        this.prebidApi = Objects.requireNonNull(prebidApi);
        this.networkClient = Objects.requireNonNull(networkClient);
        this.config = Objects.requireNonNull(config);
        this.errorReporter = Objects.requireNonNull(errorReporter);
        this.bidCache = Objects.requireNonNull(bidCache);
        this.bundle = Objects.requireNonNull(bundle);
    }

    public void requestBids(@NonNull String publisherId, @NonNull String adUnitId, @NonNull Set<AdFormat> formats,
                            @NonNull AdTypeStrategy strategy, @NonNull UserInfo userInfo,
                            @Nullable KeyValuePairs keyValuePairs, @Nullable UBBannerSize bannerSize,
                            @NonNull UnifiedBidding.PrebidListener listener) {
        // The request is built anew on each call, so each call sends a fresh UUID as its id.
        JSONObject bidRequest = createBidRequest(publisherId, adUnitId, formats, strategy, userInfo, keyValuePairs, bannerSize);
        prebidApi.requestBids(networkClient, bidRequest, new PrebidApi.Callback() {
            @Override
            public void onBidResponse(@NonNull BidResponse bidResponse, long expiresAt) {
                Bid bid = findHighestBid(bidResponse);
                // Null means no seat bid held any bid; this is delivered as NO_BID but, unlike
                // onError, not reported to ErrorReporter.
                if (bid == null) {
                    logger.debug(LogDomain.UNIFIED_BIDDING, "No bid for %s (reason: %s)", adUnitId, bidResponse.noBidReason);
                    deliver(listener, null, new UBBidRequestError(UBError.NO_BID, publisherId, adUnitId, bannerSize));
                    return;
                }
                // The bid is cached before the listener hears, so it is already there when the
                // result arrives; an earlier bid under the same strategy key is replaced.
                bidCache.put(strategy, bid, expiresAt);
                // The listener gets the bid's raw price and, separately, the keyword carrying the
                // rounded price.
                deliver(listener, new UBBid(bid.price, createKeyword(bid.price)), null);
            }

            @Override
            public void onError(@NonNull UBError error) {
                UBBidRequestError requestError = new UBBidRequestError(error, publisherId, adUnitId, bannerSize);
                errorReporter.reportPrebidError(requestError);
                deliver(listener, null, requestError);
            }
        });
    }

    /**
     * One impression, whose id is the strategy's unique key, so the bid for it can be found
     * under that key.
     */
    @NonNull
    private JSONObject createBidRequest(String publisherId, String adUnitId, Set<AdFormat> formats,
                                        AdTypeStrategy strategy, UserInfo userInfo,
                                        @Nullable KeyValuePairs keyValuePairs, @Nullable UBBannerSize bannerSize) {
        List<String> formatNames = new ArrayList<>();
        for (AdFormat format : formats) {
            formatNames.add(format.name());
        }
        Map<String, Object> imp = new HashMap<>();
        imp.put("id", strategy.getUniqueKeyForType());
        imp.put("tagid", adUnitId);
        // instl is 0 when the strategy's presenter is BannerAdPresenter or a subclass of it, and 1
        // for any other presenter.
        imp.put("instl", BannerAdPresenter.class.isAssignableFrom(strategy.getAdPresenterClass()) ? 0 : 1);
        // Format names follow the Set's iteration order.
        imp.put("formats", new JSONArray(formatNames));
        if (bannerSize != null) {
            Map<String, Object> banner = new HashMap<>();
            banner.put("w", bannerSize.width);
            banner.put("h", bannerSize.height);
            // The banner object is present only when a size was given.
            imp.put("banner", new JSONObject(banner));
        }
        Map<String, Object> request = new HashMap<>();
        request.put("id", UUID.randomUUID().toString());
        request.put("app", new BidRequestModule(new PublisherInfo(publisherId), bundle).toJson());
        request.put("imp", new JSONArray(Lists.of(new JSONObject(imp))));
        Map<String, Object> user = new HashMap<>();
        user.put("language", userInfo.language);
        request.put("user", new JSONObject(user));
        if (keyValuePairs != null) {
            // Key-value pairs go under ext.keyValues; with none, the request has no ext key.
            request.put("ext", new JSONObject(Collections.singletonMap(
                    "keyValues", new JSONObject(keyValuePairs.getAllKeyValuePairs()))));
        }
        return new JSONObject(request);
    }

    @Nullable
    private static Bid findHighestBid(@NonNull BidResponse bidResponse) {
        Bid highest = null;
        for (SeatBid seatBid : bidResponse.seatBids) {
            for (Bid bid : seatBid.bids) {
                // Strict greater-than keeps the first of equal prices; an empty response or empty
                // seat bids leave highest null.
                if (highest == null || bid.price > highest.price) {
                    highest = bid;
                }
            }
        }
        return highest;
    }

    /**
     * "smaato_cpm:" and the price rounded down to the config's granularity, e.g. 1.37 with 0.1
     * gives "smaato_cpm:1.30".
     */
    @NonNull
    private String createKeyword(float price) {
        // Float.toString keeps the decimal the float prints as, e.g. 0.1, where new
        // BigDecimal(0.1f) would carry the float's binary expansion into the floor. The
        // granularity must not be zero, since divide then throws ArithmeticException.
        BigDecimal granularity = new BigDecimal(Float.toString(config.getPriceGranularity()));
        // Example: 2.49 with 0.25 gives 2.49 / 0.25 = 9.96, floored to 9, times 0.25 is 2.25, so
        // "smaato_cpm:2.25".
        BigDecimal rounded = new BigDecimal(Float.toString(price))
                .divide(granularity, 0, RoundingMode.FLOOR).multiply(granularity);
        // setScale pads to two decimals, e.g. 1.3 becomes 1.30, and floors once more for a finer
        // granularity: 1.377 with 0.005 rounds to 1.375, which becomes 1.37.
        return KEYWORD_KEY + ":" + rounded.setScale(2, RoundingMode.FLOOR).toPlainString();
    }

    private static void deliver(@NonNull UnifiedBidding.PrebidListener listener, @Nullable UBBid bid,
                                @Nullable UBBidRequestError error) {
        // Handed to the main thread through Threads.runOnUi; in every call exactly one of bid and
        // error is non-null.
        Threads.runOnUi(() -> listener.onPrebidResult(bid, error));
    }
}
