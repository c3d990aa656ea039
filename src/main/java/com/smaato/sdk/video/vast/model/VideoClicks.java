/*
 * Holds what VastParser reads from a VideoClicks element, fixed at construction.
 */
package com.smaato.sdk.video.vast.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.smaato.sdk.core.util.collections.Lists;

import java.util.List;

/**
 * A linear creative's VideoClicks: where a click goes and the URLs that track it.
 */
public final class VideoClicks {
    /**
     * The last ClickThrough text read, or null when there is none.
     */
    @Nullable
    public final String clickThrough;
    /**
     * Null rather than empty when the element has no ClickTracking child.
     */
    @Nullable
    public final TrackingUrls<TrackingUrl> clickTracking;
    /**
     * Never null; empty when no CustomClick is given.
     */
    @NonNull
    public final List<String> customClicks;

    public VideoClicks(@Nullable String clickThrough, @Nullable TrackingUrls<TrackingUrl> clickTracking,
                       @NonNull List<String> customClicks) {
        this.clickThrough = clickThrough;
        this.clickTracking = clickTracking;
        this.customClicks = Lists.toImmutableList(customClicks);
    }
}
