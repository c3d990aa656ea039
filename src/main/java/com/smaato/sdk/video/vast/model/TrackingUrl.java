/*
 * Wraps one tracking URL, rejecting null at construction through Objects.requireNonNull.
 */
package com.smaato.sdk.video.vast.model;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.util.Objects;

public final class TrackingUrl {
    @NonNull
    public final String url;

    public TrackingUrl(@NonNull String url) {
        this.url = Objects.requireNonNull(url);
    }
}
