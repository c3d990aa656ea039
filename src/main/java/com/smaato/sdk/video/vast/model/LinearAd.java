/*
 * Holds the parts of a Linear element that VastParser reads, fixed at construction; the list
 * fields pass through Lists.toImmutableList and are never null.
 */
package com.smaato.sdk.video.vast.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.smaato.sdk.core.util.collections.Lists;

import java.util.List;

/**
 * A linear creative: its duration, media files, tracking events, clicks and icon.
 */
public final class LinearAd {
    /**
     * Zero when the Linear has no Duration or its Duration can't be read.
     */
    public final long durationMillis;
    @NonNull
    public final List<WrapperLinks> mediaFiles;
    @NonNull
    public final List<Tracking> trackings;
    /**
     * VastParser passes null here; its click tracking URLs are kept in videoClicks.
     */
    @Nullable
    public final TrackingUrls<TrackingUrl> clickTracking;
    @Nullable
    public final VideoClicks videoClicks;
    @Nullable
    public final Icon icon;

    public LinearAd(long durationMillis, @NonNull List<WrapperLinks> mediaFiles, @NonNull List<Tracking> trackings,
                    @Nullable TrackingUrls<TrackingUrl> clickTracking, @Nullable VideoClicks videoClicks,
                    @Nullable Icon icon) {
        this.durationMillis = durationMillis;
        this.mediaFiles = Lists.toImmutableList(mediaFiles);
        this.trackings = Lists.toImmutableList(trackings);
        this.clickTracking = clickTracking;
        this.videoClicks = videoClicks;
        this.icon = icon;
    }
}
