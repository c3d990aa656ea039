/*
 * Carries a failed load's error kind together with the publisher and ad space that were requested.
 */
package com.smaato.sdk.interstitial;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.util.Objects;

/**
 * Why an interstitial of the publisher's ad space did not load.
 */
public final class InterstitialRequestError {
    @NonNull
    private final InterstitialError interstitialError;
    @NonNull
    private final String publisherId;
    @NonNull
    private final String adSpaceId;

    /**
     * Null is refused for all three values, so each getter can return non-null; the values never
     * change after construction.
     */
    InterstitialRequestError(@NonNull InterstitialError interstitialError, @NonNull String publisherId, @NonNull String adSpaceId) {
        this.interstitialError = Objects.requireNonNull(interstitialError);
        this.publisherId = Objects.requireNonNull(publisherId);
        this.adSpaceId = Objects.requireNonNull(adSpaceId);
    }

    @NonNull
    public InterstitialError getInterstitialError() {
        return interstitialError;
    }

    @NonNull
    public String getPublisherId() {
        return publisherId;
    }

    @NonNull
    public String getAdSpaceId() {
        return adSpaceId;
    }
}
