/*
 * Immutable holder of two values, with no equality or hashing of its own.
 */
package com.smaato.sdk.core.util;

import androidx.annotation.Nullable;

/**
 * Two values held together; either may be null.
 */
public final class Pair<F, S> {
    @Nullable
    public final F first;
    @Nullable
    public final S second;

    private Pair(@Nullable F first, @Nullable S second) {
        this.first = first;
        this.second = second;
    }

    /**
     * The only way to build one. Unlike Either, neither value is checked for null.
     */
    public static <F, S> Pair<F, S> of(@Nullable F first, @Nullable S second) {
        return new Pair<>(first, second);
    }
}
