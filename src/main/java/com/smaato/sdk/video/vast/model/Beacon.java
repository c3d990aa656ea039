package com.smaato.sdk.video.vast.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.smaato.sdk.core.util.Objects;

/**
 * A tracking URL with its kind and, for a progress beacon, its offset as the VAST gives it
 * (HH:MM:SS[.mmm] or a percentage such as 25%).
 */
public final class Beacon {
    @NonNull
    public final BeaconType type;
    @NonNull
    public final String url;
    @Nullable
    public final String offset;

    public Beacon(@NonNull BeaconType type, @NonNull String url, @Nullable String offset) {
        this.type = Objects.requireNonNull(type);
        this.url = Objects.requireNonNull(url);
        // Null for beacons without an offset. Kept as raw VAST text, so "00:00:05" or "25%" still
        // needs parsing.
        this.offset = offset;
    }
}
