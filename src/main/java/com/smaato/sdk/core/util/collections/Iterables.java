package com.smaato.sdk.core.util.collections;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.util.fi.Function;

import java.util.ArrayList;
import java.util.List;

public final class Iterables {
    private Iterables() {
    }

    /**
     * A new modifiable list of the items mapped by the function, in order.
     */
    @NonNull
    public static <T, R> List<R> map(@NonNull Iterable<T> items, @NonNull Function<T, R> function) {
        // Grows as needed, so any Iterable works; null results are kept.
        List<R> mapped = new ArrayList<>();
        for (T item : items) {
            mapped.add(function.apply(item));
        }
        return mapped;
    }
}
