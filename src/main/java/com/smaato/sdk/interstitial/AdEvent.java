/*
 * An event type paired with its content object, kept in one value.
 */
package com.smaato.sdk.interstitial;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.util.Objects;

/**
 * An event of a shown interstitial; an ERROR carries its InterstitialError as content.
 */
final class AdEvent {
    @NonNull
    private final AdEventType type;
    @NonNull
    private final Object content;

    /**
     * Both arguments are checked, so an event that has nothing to carry must still pass some
     * non-null object, or construction throws NullPointerException.
     */
    AdEvent(@NonNull AdEventType type, @NonNull Object content) {
        this.type = Objects.requireNonNull(type);
        this.content = Objects.requireNonNull(content);
    }

    @NonNull
    AdEventType getType() {
        return type;
    }

    @NonNull
    Object getContent() {
        return content;
    }

    enum AdEventType {
        OPEN,
        IMPRESSION,
        CLICK,
        CLOSE,
        ERROR,
        TTL_EXPIRED
    }
}
