package com.smaato.sdk.video.vast.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.smaato.sdk.core.util.collections.Lists;

import java.util.List;

/**
 * A companion: the URL of its resource, where a click goes, and its creativeView tracking URLs.
 */
public final class CompanionAd {
    @Nullable
    public final String resourceUrl;
    @Nullable
    public final String clickThrough;
    @NonNull
    public final List<TrackingUrl> trackingUrls;

    public CompanionAd(@Nullable String resourceUrl, @Nullable String clickThrough, @NonNull List<TrackingUrl> trackingUrls) {
        this.resourceUrl = resourceUrl;
        this.clickThrough = clickThrough;
        // The tracking list is stored as an immutable copy. Either URL may be null, so check both
        // before loading or opening.
        this.trackingUrls = Lists.toImmutableList(trackingUrls);
    }
}
