package com.smaato.sdk.video.vast.model;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.util.Objects;

/**
 * The video to play: the media file and the duration that the VAST declares for it.
 */
public final class VastVideo {
    public final long durationMillis;
    @NonNull
    public final WrapperLinks mediaFile;

    /**
     * durationMillis is the declared duration, not one measured from the file. mediaFile must not
     * be null.
     */
    public VastVideo(long durationMillis, @NonNull WrapperLinks mediaFile) {
        this.durationMillis = durationMillis;
        this.mediaFile = Objects.requireNonNull(mediaFile);
    }
}
