/*
 * Holds the wrapper ad found in an outer VAST document and folds that wrapper's tracking into the
 * ads of the document it leads to. merge builds new Creative, LinearAd and VideoClicks objects
 * instead of changing the given ones. Every concatenation puts the inner ad's entries ahead of the
 * wrapper's.
 */
package com.smaato.sdk.video.vast.build;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.collections.Lists;
import com.smaato.sdk.video.vast.model.Ad;
import com.smaato.sdk.video.vast.model.Creative;
import com.smaato.sdk.video.vast.model.LinearAd;
import com.smaato.sdk.video.vast.model.TrackingUrl;
import com.smaato.sdk.video.vast.model.TrackingUrls;
import com.smaato.sdk.video.vast.model.VideoClicks;
import com.smaato.sdk.video.vast.model.WrapperAd;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The wrapper being followed.
 */
public final class WrapperInfo {
    @NonNull
    public final Creative wrapper;

    WrapperInfo(@NonNull Creative wrapper) {
        this.wrapper = Objects.requireNonNull(wrapper);
    }

    /**
     * The resolved document with the wrapper's impressions, error URLs, tracking events and click
     * tracking added to each of its inline ads; the outer document holds the wrapper and adds
     * nothing else.
     */
    @NonNull
    static Ad merge(@NonNull Ad resolved, @NonNull Ad outer, @NonNull WrapperInfo info) {
        Creative wrapper = info.wrapper;
        // Only the inline ad's ID, pause tracking and companion survive; nothing of the wrapper's
        // beyond its tracking is copied.
        return new Ad(Lists.map(resolved.ads, ad -> ad instanceof WrapperAd ? ad : new Creative(ad.adId,
                concat(ad.impressions, wrapper.impressions), concat(ad.errors, wrapper.errors), ad.pauseTracking,
                merge(ad.linearAd, wrapper.linearAd), ad.companionAd)));
    }

    private static LinearAd merge(LinearAd linear, LinearAd wrapper) {
        // Without a linear part on both sides nothing is merged. An ad lacking one stays without
        // one, and a wrapper lacking one adds no tracking events or clicks.
        if (linear == null || wrapper == null) {
            return linear;
        }
        VideoClicks clicks = linear.videoClicks;
        // The wrapper's click-through and custom clicks are never used; only its click tracking
        // URLs are appended. Example: inner tracking [a] and wrapper tracking [b] give [a, b].
        if (wrapper.videoClicks != null && wrapper.videoClicks.clickTracking != null) {
            // When the inner ad has no VideoClicks, a new one is made with no click-through, only
            // the wrapper's click tracking, and an empty list of custom clicks.
            clicks = new VideoClicks(clicks == null ? null : clicks.clickThrough,
                    new TrackingUrls<>(concat(clickTracking(clicks), wrapper.videoClicks.clickTracking.urls)),
                    clicks == null ? Collections.emptyList() : clicks.customClicks);
        }
        // Duration, media files, the linear clickTracking field and the icon come from the inner
        // ad alone.
        return new LinearAd(linear.durationMillis, linear.mediaFiles, concat(linear.trackings, wrapper.trackings),
                linear.clickTracking, clicks, linear.icon);
    }

    private static List<TrackingUrl> clickTracking(VideoClicks clicks) {
        return clicks == null || clicks.clickTracking == null ? Collections.emptyList() : clicks.clickTracking.urls;
    }

    /**
     * Copies into a new list, so neither input is changed. Both lists must be non-null.
     */
    private static <T> List<T> concat(List<T> first, List<T> second) {
        List<T> all = new ArrayList<>(first);
        all.addAll(second);
        return all;
    }
}
