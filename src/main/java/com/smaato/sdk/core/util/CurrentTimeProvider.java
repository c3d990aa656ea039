package com.smaato.sdk.core.util;

/**
 * The wall clock, in milliseconds since the epoch (UTC).
 */
public final class CurrentTimeProvider {
    /**
     * The wall clock jumps when the device time changes; for intervals an uptime clock is needed.
     */
    public long currentMillisUtc() {
        return System.currentTimeMillis();
    }
}
