package com.smaato.sdk.video.vast.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.smaato.sdk.core.util.Objects;

import java.util.List;

/**
 * A VAST wrapper: the URL of the next VAST document and whether wrappers found there may be
 * followed too, beside the trackers that it adds to the ad.
 */
public final class WrapperAd extends Creative {
    @NonNull
    public final String adTagUri;
    /**
     * Only the literal text "false" turns this off; an absent attribute leaves it true.
     */
    public final boolean followAdditionalWrappers;

    public WrapperAd(@Nullable String adId, @NonNull List<TrackingUrl> impressions, @NonNull List<String> errors,
                     @Nullable LinearAd linearAd, @NonNull String adTagUri, boolean followAdditionalWrappers) {
        // The fourth and last Creative arguments are null: a wrapper carries no companion ad.
        super(adId, impressions, errors, null, linearAd, null);
        this.adTagUri = Objects.requireNonNull(adTagUri);
        this.followAdditionalWrappers = followAdditionalWrappers;
    }
}
