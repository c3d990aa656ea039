package com.smaato.sdk.video.vast.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.smaato.sdk.core.util.collections.Lists;

import java.util.List;

/**
 * One VAST ad with its linear creative and first companion: its impression and error URLs
 * belong to the ad, the rest to its creatives.
 */
public class Creative {
    @Nullable
    public final String adId;
    @NonNull
    public final List<TrackingUrl> impressions;
    @NonNull
    public final List<String> errors;
    @Nullable
    public final TrackingUrls<String> pauseTracking;
    /**
     * Null means there is nothing to play: ErrorChecker flags an inline ad without it, and
     * WrapperInfo.merge leaves it null.
     */
    @Nullable
    public final LinearAd linearAd;
    @Nullable
    public final CompanionAd companionAd;

    public Creative(@Nullable String adId, @NonNull List<TrackingUrl> impressions, @NonNull List<String> errors,
                    @Nullable TrackingUrls<String> pauseTracking, @Nullable LinearAd linearAd,
                    @Nullable CompanionAd companionAd) {
        this.adId = adId;
        // Both lists are immutable copies, which is why WrapperInfo.merge builds a new Creative
        // rather than appending to them.
        this.impressions = Lists.toImmutableList(impressions);
        this.errors = Lists.toImmutableList(errors);
        this.pauseTracking = pauseTracking;
        this.linearAd = linearAd;
        this.companionAd = companionAd;
    }
}
