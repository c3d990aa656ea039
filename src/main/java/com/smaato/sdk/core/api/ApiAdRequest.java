package com.smaato.sdk.core.api;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.ad.AdFormat;
import com.smaato.sdk.core.util.Objects;

/**
 * The ad request that an ad answers: the publisher, the ad space and the format asked for.
 */
public final class ApiAdRequest {
    @NonNull
    public final String publisherId;
    @NonNull
    public final String adSpaceId;
    @NonNull
    public final AdFormat adFormat;

    /**
     * All three are checked here, so code reading the final fields needs no null checks.
     */
    public ApiAdRequest(@NonNull String publisherId, @NonNull String adSpaceId, @NonNull AdFormat adFormat) {
        this.publisherId = Objects.requireNonNull(publisherId);
        this.adSpaceId = Objects.requireNonNull(adSpaceId);
        this.adFormat = Objects.requireNonNull(adFormat);
    }
}
