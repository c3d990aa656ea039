package com.smaato.sdk.unifiedbidding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.smaato.sdk.core.KeyValuePairs;
import com.smaato.sdk.core.SmaatoSdk;
import com.smaato.sdk.core.util.Objects;

/**
 * The app's entry to unified bidding: prebids for banner, interstitial and rewarded ad units,
 * whose keyword the app hands to its mediation. Needs SmaatoSdk.init first.
 */
public final class UnifiedBidding {
    /**
     * Volatile so that a requester published by enable on one thread is seen by the request
     * methods on other threads. It stays null until the first enable.
     */
    @Nullable
    private static volatile BidRequester bidRequester;

    private UnifiedBidding() {
    }

    /**
     * Enables unified bidding for the publisher: fetches its config and asks later prebids for it.
     */
    public static void enable(@NonNull String publisherId) {
        BidRequester requester = createRequester(publisherId);
        // The requester is initialized before it is published, so no request method picks one up
        // before its initialize has been called. A later enable replaces the earlier requester.
        requester.initialize();
        bidRequester = requester;
    }

    public static void requestBannerPrebid(@NonNull String adUnitId, @NonNull UBBannerSize bannerSize,
                                           @NonNull PrebidListener prebidListener) {
        requester().requestBannerPrebid(adUnitId, bannerSize, prebidListener);
    }

    public static void requestInterstitialPrebid(@NonNull String adUnitId, @NonNull PrebidListener prebidListener) {
        requester().requestInterstitialPrebid(adUnitId, prebidListener);
    }

    public static void requestRewardedPrebid(@NonNull String adUnitId, @NonNull PrebidListener prebidListener) {
        requester().requestRewardedPrebid(adUnitId, prebidListener);
    }

    /**
     * Sets the key-value targeting sent with every later prebid; null clears it.
     */
    public static void setKeyValuePairs(@Nullable KeyValuePairs keyValuePairs) {
        requester().setKeyValuePairs(keyValuePairs);
    }

    @Nullable
    public static KeyValuePairs getKeyValuePairs() {
        return requester().getKeyValuePairs();
    }

    // Before enable(), a requester with no publisher answers that unified bidding is not enabled.
    @NonNull
    private static BidRequester requester() {
        BidRequester requester = bidRequester;
        return requester != null ? requester : createRequester("");
    }

    @NonNull
    private static BidRequester createRequester(@NonNull String publisherId) {
        // requireNonNull rejects a missing DI constructor, which is why SmaatoSdk.init has to come
        // first. The container's factory turns the publisher id into a requester.
        return Objects.requireNonNull(SmaatoSdk.getDiConstructor())
                .get(BidRequester.BidRequestFactory.class).apply(publisherId);
    }

    /**
     * Hears the one result of a prebid request: the bid, or the error. A request that fails its
     * input checks hears it at once, any other on the main thread.
     */
    public interface PrebidListener {
        void onPrebidResult(@Nullable UBBid bid, @Nullable UBBidRequestError error);
    }
}
