package com.smaato.sdk.video.vast.tracking;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.util.Objects;

/**
 * What a beacon reports besides its URL: the playback session and the playback position.
 */
public final class BeaconParams {
    @NonNull
    public final String sessionId;
    /**
     * The playback position in milliseconds.
     */
    public final long positionMillis;

    public BeaconParams(@NonNull String sessionId, long positionMillis) {
        this.sessionId = Objects.requireNonNull(sessionId);
        this.positionMillis = positionMillis;
    }
}
