package com.smaato.sdk.core.util.collections;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.smaato.sdk.core.util.fi.Predicate;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class Sets {
    private Sets() {
    }

    /**
     * An unmodifiable copy, empty for null: later changes to the given set don't reach it.
     */
    @NonNull
    public static <T> Set<T> toImmutableSet(@Nullable Set<T> items) {
        // Null gives the shared empty set, itself unmodifiable.
        return items == null ? Collections.emptySet() : Collections.unmodifiableSet(new HashSet<>(items));
    }

    /**
     * A new modifiable set of the items.
     */
    @NonNull
    public static <T> Set<T> toSet(@NonNull Iterable<T> items) {
        // Duplicates by equals collapse to one element.
        Set<T> set = new HashSet<>();
        for (T item : items) {
            set.add(item);
        }
        return set;
    }

    /**
     * A new modifiable set of the items that pass the predicate.
     */
    @NonNull
    public static <T> Set<T> retainToSet(@NonNull Collection<T> items, @NonNull Predicate<T> predicate) {
        Set<T> set = new HashSet<>();
        for (T item : items) {
            // The input is not changed; passing items are copied into the new set.
            if (predicate.test(item)) {
                set.add(item);
            }
        }
        return set;
    }
}
