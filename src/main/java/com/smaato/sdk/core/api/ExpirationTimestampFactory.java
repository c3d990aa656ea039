package com.smaato.sdk.core.api;

import androidx.annotation.Nullable;

/**
 * Works out when an ad expires: at the time the server gives (milliseconds since the epoch), or,
 * when it gives none or an unreadable one, five minutes after the time the ad was received.
 */
public final class ExpirationTimestampFactory {
    /**
     * 5 * 60 * 1000 = 300000 ms.
     */
    static final long DEFAULT_TTL_MILLIS = 5 * 60 * 1000;

    public long createExpirationTimestampFor(@Nullable String expiresAt, long receivedAtMillis) {
        if (expiresAt != null) {
            try {
                // Surrounding whitespace is allowed. A parsed time is returned as is, even one in
                // the past.
                return Long.parseLong(expiresAt.trim());
            } catch (NumberFormatException ignored) {
                // falls back to the default below
            }
        }
        // A receipt time of 1000 gives 301000.
        return receivedAtMillis + DEFAULT_TTL_MILLIS;
    }
}
