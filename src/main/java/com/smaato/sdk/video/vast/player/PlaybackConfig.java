/*
 * Builds an immutable playback setting from a VAST video: its declared duration, a skip offset
 * given by the caller, and whether skipping applies, which needs both skipAllowed and a duration
 * strictly above the threshold.
 */
package com.smaato.sdk.video.vast.player;

import androidx.annotation.NonNull;

import com.smaato.sdk.video.vast.model.VastVideo;

public final class PlaybackConfig {

    final long durationMillis;

    final long skipOffsetMillis;

    final boolean skippable;

    private PlaybackConfig(long durationMillis, long skipOffsetMillis, boolean skippable) {
        this.durationMillis = durationMillis;
        this.skipOffsetMillis = skipOffsetMillis;
        this.skippable = skippable;
    }

    @NonNull
    public static PlaybackConfig create(@NonNull VastVideo vastVideo, long skipOffsetMillis, long skipThresholdMillis, boolean skipAllowed) {
        final long durationMillis = vastVideo.durationMillis;
        // With a threshold of 15000 ms, a 15000 ms video is never skippable, while a 15001 ms
        // video is skippable if skipAllowed is set.
        final boolean skippable = durationMillis > skipThresholdMillis && skipAllowed;
        return new PlaybackConfig(durationMillis, skipOffsetMillis, skippable);
    }
}
