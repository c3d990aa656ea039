package com.smaato.sdk.core.api;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.util.Objects;

import java.util.Map;

/**
 * Tells the ad server what kind of video the ad may be.
 */
public final class VideoTypeAdRequestExtrasProvider implements AdRequestExtrasProvider {
    @NonNull
    private final String videoType;

    public VideoTypeAdRequestExtrasProvider(@NonNull String videoType) {
        this.videoType = Objects.requireNonNull(videoType);
    }

    @Override
    public void addApiAdRequestExtras(@NonNull Map<String, String> extras) {
        // Replaces any videotype value already in the map.
        extras.put("videotype", videoType);
    }
}
