package com.smaato.sdk.core;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.util.collections.Maps;

import java.util.Map;

/**
 * The publisher's key-value targeting, sent with ad requests. Holds a copy of the pairs it is
 * given, so later changes to the caller's map don't reach it.
 */
public final class KeyValuePairs {
    @NonNull
    private final Map<String, String> pairs;

    public KeyValuePairs(@NonNull Map<String, String> pairs) {
        this.pairs = Maps.toImmutableMap(pairs);
    }

    @NonNull
    public Map<String, String> getAllKeyValuePairs() {
        // Returns the map held, not a new copy, on each call.
        return pairs;
    }
}
