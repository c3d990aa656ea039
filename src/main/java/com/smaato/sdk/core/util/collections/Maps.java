package com.smaato.sdk.core.util.collections;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class Maps {
    private Maps() {
    }

    /**
     * An unmodifiable copy: later changes to the given map don't reach it.
     */
    @NonNull
    public static <K, V> Map<K, V> toImmutableMap(@NonNull Map<K, V> map) {
        // A HashMap copy: order is not kept, and one null key is allowed.
        return Collections.unmodifiableMap(new HashMap<>(map));
    }
}
