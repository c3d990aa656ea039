package com.smaato.sdk.core.util.collections;

import androidx.annotation.NonNull;

import java.util.Collection;

public final class CollectionUtils {
    private CollectionUtils() {
    }

    /**
     * True when both hold the same elements, in any order.
     */
    public static boolean equalsByElements(@NonNull Collection<?> one, @NonNull Collection<?> other) {
        // Duplicate counts are not compared: [a, a, b] and [a, b, b] count as equal.
        return one.size() == other.size() && one.containsAll(other) && other.containsAll(one);
    }
}
