package com.smaato.sdk.video.vast.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.smaato.sdk.core.util.Objects;

/**
 * A media file of an ad: its URL and, when the VAST gives them, its width and height.
 */
public final class WrapperLinks {
    @Nullable
    public final String adId;
    @NonNull
    public final String url;
    @Nullable
    public final Float width;
    @Nullable
    public final Float height;

    /**
     * width and height are null when the attribute is absent. url must not be null, and the parser
     * never passes an empty one.
     */
    public WrapperLinks(@Nullable String adId, @NonNull String url, @Nullable Float width, @Nullable Float height) {
        this.adId = adId;
        this.url = Objects.requireNonNull(url);
        this.width = width;
        this.height = height;
    }
}
