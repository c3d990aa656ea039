package com.smaato.sdk.video.vast.model;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.util.collections.Lists;

import java.util.List;

/**
 * A VAST document: its ads, in document order, each an inline ad or a WrapperAd.
 */
public final class Ad {
    @NonNull
    public final List<Creative> ads;

    public Ad(@NonNull List<Creative> ads) {
        // Stored as an immutable copy, so changing the given list later doesn't change the
        // document.
        this.ads = Lists.toImmutableList(ads);
    }
}
