package com.smaato.sdk.video.vast.model;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.util.collections.Lists;

import java.util.List;

/**
 * The URLs that track one kind of event.
 */
public final class TrackingUrls<T> {
    @NonNull
    public final List<T> urls;

    /**
     * The list must not be null and may be empty, though VideoClicks parsing never builds an empty
     * one.
     */
    public TrackingUrls(@NonNull List<T> urls) {
        this.urls = Lists.toImmutableList(urls);
    }
}
