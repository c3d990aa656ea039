package com.smaato.sdk.video.vast.player;

import androidx.annotation.NonNull;

import com.smaato.sdk.video.vast.model.VastVideo;

/**
 * Playback settings derived from the ad duration, the skip offset and the skippable threshold.
 */
public final class PlaybackConfig {

    final long durationMillis;

    final long skipOffsetMillis;

    final boolean skippable;

    private PlaybackConfig(long durationMillis, long behindSkipOffsetMillis, boolean skippable) {
        this.durationMillis = durationMillis;
        this.skipOffsetMillis = behindSkipOffsetMillis;
        this.skippable = skippable;
    }

    @NonNull
    public static PlaybackConfig create(@NonNull VastVideo vastVideo, long behindSkipOffsetMinMs, long skipOffsetMaxMs, boolean skipFallback) {
        final long durationMillis = vastVideo.durationMillis;
        // Both conditions must hold; a duration exactly equal to the threshold is not skippable.
        final boolean skippable = durationMillis > skipOffsetMaxMs && skipFallback;
        return new PlaybackConfig(durationMillis, behindSkipOffsetMinMs, skippable);
    }
}
