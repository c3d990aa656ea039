package com.smaato.sdk.core.util.collections;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.util.fi.Function;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public final class Lists {
    private Lists() {
    }

    /**
     * A new modifiable list of the items, in order.
     */
    @SafeVarargs
    @NonNull
    public static <T> List<T> of(@NonNull T... items) {
        // Copied out of the fixed-size array view so adding and removing work.
        return new ArrayList<>(Arrays.asList(items));
    }

    /**
     * An unmodifiable copy: later changes to the given collection don't reach it.
     */
    @NonNull
    public static <T> List<T> toImmutableList(@NonNull Collection<? extends T> items) {
        // Copied first, so the wrapper never shows later changes to the items.
        return Collections.unmodifiableList(new ArrayList<>(items));
    }

    @SafeVarargs
    @NonNull
    public static <T> List<T> toImmutableListOf(@NonNull T... items) {
        // Copied as well, so later writes to the array don't show.
        return toImmutableList(Arrays.asList(items));
    }

    /**
     * A new modifiable list of the items mapped by the function, in order.
     */
    @NonNull
    public static <T, R> List<R> map(@NonNull Collection<T> items, @NonNull Function<T, R> function) {
        // Any Collection works here, since it goes through Iterables.map.
        return Iterables.map(items, function);
    }
}
