/*
 * Validates prebid requests for banner, interstitial and rewarded ads and passes the valid ones to
 * PrebidSchedulers, reporting validation failures back through the caller's PrebidListener. Each
 * request method runs three checks in order: required parameters, then a non-empty publisher id,
 * then an entry for the presenter class in presenterFormats. Only after all three does it call
 * requestPrebid. requestPrebid builds a key list from the publisher id, the ad unit id and an
 * optional banner size, turns that list into a strategy, and sends the bid request from a
 * one-value flow run on the injected executors. Key-value pairs live in a shared holder that both
 * the bid requests and the getter and setter use.
 */
package com.smaato.sdk.unifiedbidding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.smaato.sdk.core.KeyValuePairs;
import com.smaato.sdk.core.ad.AdFormat;
import com.smaato.sdk.core.ad.AdPresenter;
import com.smaato.sdk.core.ad.BannerAdPresenter;
import com.smaato.sdk.core.ad.InterstitialAdPresenter;
import com.smaato.sdk.core.ad.RewardedAdPresenter;
import com.smaato.sdk.core.ad.SharedKeyValuePairsHolder;
import com.smaato.sdk.core.ad.UserInfoSupplier;
import com.smaato.sdk.core.hooks.Hook1061;
import com.smaato.sdk.core.log.LogDomain;
import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.repository.AdTypeStrategy;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.Pair;
import com.smaato.sdk.core.util.TextUtils;
import com.smaato.sdk.core.util.collections.Lists;
import com.smaato.sdk.core.util.collections.Maps;
import com.smaato.sdk.core.util.fi.BiFunction;
import com.smaato.sdk.core.util.fi.Function;
import com.smaato.sdk.flow.Flow;
import com.smaato.sdk.flow.FlowExecutors;
import com.smaato.sdk.ub.config.UbConfig;
import com.smaato.sdk.ub.prebid.PrebidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class BidRequester {
    /**
     * Turns a publisher id into a fully wired BidRequester; the module registers one such factory
     * as a singleton.
     */
    abstract static class BidRequestFactory implements Function<String, BidRequester> {
    }

    /**
     * Strategies are built through this final field, which is always bound to
     * createStrategyInstance.
     */
    @NonNull
    private final BiFunction<Class<? extends AdPresenter>, List<?>, AdTypeStrategy> strategyFactory = BidRequester::createStrategyInstance;
    @NonNull
    private final String publisherId;
    @NonNull
    private final Logger logger;
    /**
     * Keyed by presenter class. A missing key means that ad type's module is absent, and each
     * request method answers that with MISSING_DEPENDENCY.
     */
    @NonNull
    private final Map<Class<? extends AdPresenter>, Set<AdFormat>> presenterFormats;
    @NonNull
    private final PrebidSchedulers schedulers;
    @NonNull
    private final UbConfig config;
    @NonNull
    private final SharedKeyValuePairsHolder sharedKeyValues;
    @NonNull
    private final UserInfoSupplier userInfoSupplier;
    @NonNull
    private final FlowExecutors flowExecutors;

    BidRequester(@NonNull String publisherId,
                 @NonNull Logger logger,
                 @NonNull Map<Class<? extends AdPresenter>, Set<AdFormat>> presenterFormats,
                 @NonNull PrebidSchedulers schedulers,
                 @NonNull UbConfig config,
                 @NonNull SharedKeyValuePairsHolder sharedKeyValues,
                 @NonNull UserInfoSupplier userInfoSupplier,
                 @NonNull FlowExecutors flowExecutors) {

        this.publisherId = Objects.requireNonNull(publisherId);
        this.logger = Objects.requireNonNull(logger);
        this.presenterFormats = Maps.toImmutableMap(Objects.requireNonNull(presenterFormats));
        this.schedulers = Objects.requireNonNull(schedulers);
        this.config = Objects.requireNonNull(config);
        this.sharedKeyValues = Objects.requireNonNull(sharedKeyValues);
        this.userInfoSupplier = Objects.requireNonNull(userInfoSupplier);
        this.flowExecutors = Objects.requireNonNull(flowExecutors);
    }

    @NonNull
    static AdTypeStrategy createStrategyInstance(Class<? extends AdPresenter> presenterClass,
                                                 List<?> keys) {
        return new PresenterTypeStrategy(Objects.requireNonNull(presenterClass), Objects.requireNonNull(keys));
    }
    
    final void requestBannerPrebid(@NonNull String adUnitId,
                                   @NonNull UBBannerSize bannerSize,
                                   @NonNull final UnifiedBidding.PrebidListener prebidListener) {
        // A null listener throws right here, before any checks, because every error path below
        // reports through it.
        Objects.requireNonNull(prebidListener);
        // Only the banner path uses the publisher id returned by Hook1061.onGetPublisherId for
        // this ad unit; the interstitial and rewarded paths use the stored field directly.
        String publisherId = Hook1061.onGetPublisherId(this.publisherId, adUnitId);
        // A missing size or listener, or an empty ad unit id, is reported as INVALID_REQUEST
        // before the publisher id is checked. Only missing parameters are logged; an empty ad unit
        // id is not.
        if(checkRequiredParams(
                Pair.of(bannerSize, "bannerSize"), Pair.of(prebidListener, "prebidListener"))
                || TextUtils.isEmpty(adUnitId) ){
            prebidListener.onPrebidResult(null,
                    new UBBidRequestError(UBError.INVALID_REQUEST, publisherId, adUnitId, bannerSize));
            return;
        }

        if (TextUtils.isEmpty(publisherId)) {
            logger.error(LogDomain.UNIFIED_BIDDING,
                    "Unified Bidding is not enabled. Please call UnifiedBidding.enable(YOUR_PUBLISHER_ID) first.");
            prebidListener.onPrebidResult(null,
                    new UBBidRequestError(UBError.INVALID_REQUEST, publisherId, adUnitId, bannerSize));
            return;
        }

        // This check only asks whether the key exists, so an entry with an empty set passes and
        // the request goes ahead with no formats.
        Set<AdFormat> formats = presenterFormats.get(BannerAdPresenter.class);
        if (formats == null) {
            logger.error(LogDomain.UNIFIED_BIDDING,
                    "Can't get prebid for %s.Please check your dependencies to make sure that %s module is connected.", "BannerView", "smaato-sdk-banner");
            prebidListener.onPrebidResult(null,
                    new UBBidRequestError(UBError.MISSING_DEPENDENCY, publisherId, adUnitId, bannerSize));
            return;
        }

        requestPrebid(publisherId, adUnitId, BannerAdPresenter.class, formats, bannerSize, prebidListener);
    }

    final void requestInterstitialPrebid(@NonNull String adUnitId,
                                         @NonNull final UnifiedBidding.PrebidListener prebidListener) {
        // Runs the same three checks as the banner path, but there is no banner size, so every
        // error carries a null size.
        if (checkRequiredParams(Pair.of(prebidListener, "prebidListener"))
                || TextUtils.isEmpty(adUnitId)) {
            prebidListener.onPrebidResult(null,
                    new UBBidRequestError(UBError.INVALID_REQUEST, publisherId, adUnitId, null));
            return;
        }

        if (TextUtils.isEmpty(publisherId)) {
            logger.error(LogDomain.UNIFIED_BIDDING,
                    "Unified Bidding is not enabled. Please call UnifiedBidding.enable(YOUR_PUBLISHER_ID) first.");
            prebidListener.onPrebidResult(null,
                    new UBBidRequestError(UBError.INVALID_REQUEST, publisherId, adUnitId, null));
            return;
        }

        Set<AdFormat> formats = presenterFormats.get(InterstitialAdPresenter.class);
        if (formats == null) {
            logger.error(LogDomain.UNIFIED_BIDDING,
                    "Can't get prebid for %s.Please check your dependencies to make sure that %s module is connected.", "Interstitial", "smaato-sdk-interstitial");
            prebidListener.onPrebidResult(null,
                    new UBBidRequestError(UBError.MISSING_DEPENDENCY, publisherId, adUnitId, null));
            return;
        }

        requestPrebid(publisherId, adUnitId, InterstitialAdPresenter.class, formats, null, prebidListener);
    }

    final void requestRewardedPrebid(@NonNull String adUnitId,
                                         @NonNull final UnifiedBidding.PrebidListener prebidListener) {
        // Mirrors the interstitial checks, but looks up RewardedAdPresenter.
        if (checkRequiredParams(Pair.of(prebidListener, "prebidListener"))
                || TextUtils.isEmpty(adUnitId)) {
            prebidListener.onPrebidResult(null,
                    new UBBidRequestError(UBError.INVALID_REQUEST, publisherId, adUnitId, null));
            return;
        }

        if (TextUtils.isEmpty(publisherId)) {
            logger.error(LogDomain.UNIFIED_BIDDING,
                    "Unified Bidding is not enabled. Please call UnifiedBidding.enable(YOUR_PUBLISHER_ID) first.");
            prebidListener.onPrebidResult(null,
                    new UBBidRequestError(UBError.INVALID_REQUEST, publisherId, adUnitId, null));
            return;
        }

        Set<AdFormat> formats = presenterFormats.get(RewardedAdPresenter.class);
        if (formats == null) {
            logger.error(LogDomain.UNIFIED_BIDDING,
                    "Can't get prebid for %s.Please check your dependencies to make sure that %s module is connected.", "RewardedInterstitial", "smaato-sdk-rewarded-ads");
            prebidListener.onPrebidResult(null,
                    new UBBidRequestError(UBError.MISSING_DEPENDENCY, publisherId, adUnitId, null));
            return;
        }

        requestPrebid(publisherId, adUnitId, RewardedAdPresenter.class, formats, null, prebidListener);
    }

    private void requestPrebid(@NonNull String publisherId, @NonNull String adUnitId,
                               @NonNull Class<? extends AdPresenter> adPresenterClass, @NonNull Set<AdFormat> formats,
                               @Nullable UBBannerSize bannerSize, @NonNull final UnifiedBidding.PrebidListener prebidListener) {
        // The flow emits a single key list, which map turns into a strategy. The bid result
        // reaches the caller through the listener handed to sendBidRequest, so subscribe() is
        // given no consumer.
        createRequestFlow(publisherId, adUnitId, bannerSize)
                .map(uniqueKeyParams -> createStrategy(adPresenterClass, uniqueKeyParams))
                .doOnNext(strategy -> sendBidRequest(publisherId, adUnitId, formats, bannerSize, prebidListener,
                        strategy))
                .subscribeOn(flowExecutors.io())
                .observeOn(flowExecutors.main())
                .subscribe();
    }

    private AdTypeStrategy createStrategy(Class<? extends AdPresenter> adPresenterClass,
                                          List<?> uniqueKeyParams) {
        // For example, BannerAdPresenter with the keys ["1234", "5678", 0] gives a
        // PresenterTypeStrategy whose unique key is "1234_5678_0".
        return strategyFactory.apply(adPresenterClass, uniqueKeyParams);
    }

    private void sendBidRequest(String publisherId, String adUnitId, Set<AdFormat> adFormats,
                                UBBannerSize bannerSize, UnifiedBidding.PrebidListener prebidListener, AdTypeStrategy strategy) {
        // User info and key-value pairs are read when this runs, not when the request method was
        // called; the listener's onPrebidResult is passed as the result callback.
        schedulers.requestBids(publisherId, adUnitId, adFormats, strategy, userInfoSupplier.get(),
                sharedKeyValues.getKeyValuePairs(), bannerSize, prebidListener::onPrebidResult);
    }

    @NonNull
    private static Flow<List<?>> createRequestFlow(
            @NonNull String publisherId, @NonNull String adUnitId, @Nullable UBBannerSize bannerSize) {
        // The size is keyed by its enum ordinal, so reordering the UBBannerSize constants changes
        // these keys. Interstitial and rewarded requests for the same publisher and unit share one
        // two-part key and differ only by presenter class.
        return Flow.just(bannerSize == null
                ? Lists.of(publisherId, adUnitId)
                : Lists.of(publisherId, adUnitId, bannerSize.ordinal()));
    }

    /**
     * Starts config loading for the stored publisher id, which does not go through Hook1061.
     */
    final void initialize() {
        config.initialize(publisherId);
    }

    /**
     * Collects the name of every null value instead of stopping at the first, logs them in one
     * line, and returns true if any was missing. For example, (null, "bannerSize") and (listener,
     * "prebidListener") logs [bannerSize] and returns true. A null name throws.
     */
    private boolean checkRequiredParams(@NonNull Pair<?, String>... paramPairs) {
        List<String> missingParams = new ArrayList<>();

        for (Pair<?, String> entry : paramPairs) {
            if (entry.first == null) {
                missingParams.add(Objects.requireNonNull(entry.second));
            }
        }

        if (!missingParams.isEmpty()) {
            logger.error(LogDomain.UNIFIED_BIDDING, "Missing required parameter(s): %s", missingParams);
            return true;
        }

        return false;
    }

    /**
     * Both the getter and the setter use the holder injected under "UnifiedBidding", so a set
     * value is what later bid requests send.
     */
    @Nullable
    final KeyValuePairs getKeyValuePairs() {
        return sharedKeyValues.getKeyValuePairs();
    }

    final void setKeyValuePairs(@Nullable KeyValuePairs keyValuePairs) {
        sharedKeyValues.setKeyValuePairs(keyValuePairs);
    }
}
