/*
 * Pairs the error kind with the publisher, ad unit and banner size of the failed request, so a
 * listener can match a failure to the request it made.
 */
package com.smaato.sdk.unifiedbidding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.smaato.sdk.core.util.Objects;

/**
 * Why a prebid request gave no bid, with the request's values as they were given.
 */
public final class UBBidRequestError {
    @NonNull
    public final UBError error;
    @Nullable
    public final String publisherId;
    @Nullable
    public final String adUnitId;
    @Nullable
    public final UBBannerSize bannerSize;

    public UBBidRequestError(@NonNull UBError error, @Nullable String publisherId, @Nullable String adUnitId,
                             @Nullable UBBannerSize bannerSize) {
        // Only the error is checked for null. The three request values are stored as given, null
        // included.
        this.error = Objects.requireNonNull(error);
        this.publisherId = publisherId;
        this.adUnitId = adUnitId;
        this.bannerSize = bannerSize;
    }
}
