package com.smaato.sdk.banner.ad;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.ad.AdDimension;

/**
 * The banner sizes. The order is that of the prebid banner sizes, so that a banner's cache key
 * is the one its prebid was stored under.
 */
public enum BannerAdSize {
    /**
     * Keep this order: reordering changes the ordinals that the prebid cache key depends on.
     */
    XX_LARGE_320x50(AdDimension.XX_LARGE),
    MEDIUM_RECTANGLE_300x250(AdDimension.MEDIUM_RECTANGLE),
    LEADERBOARD_728x90(AdDimension.LEADERBOARD);

    @NonNull
    public final AdDimension adDimension;

    BannerAdSize(@NonNull AdDimension adDimension) {
        this.adDimension = adDimension;
    }
}
