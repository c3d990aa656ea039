/*
 * Holds a value on exactly one side. Callers tell which side holds it by checking which accessor
 * returns non-null.
 */
package com.smaato.sdk.core.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * One of two values: a left (by convention the result) or a right (the failure).
 */
public final class Either<L, R> {
    @Nullable
    private final L left;
    @Nullable
    private final R right;

    /**
     * Private, so left and right are the only ways to build one, and each sets exactly one side to
     * a non-null value.
     */
    private Either(@Nullable L left, @Nullable R right) {
        this.left = left;
        this.right = right;
    }

    @NonNull
    public static <L, R> Either<L, R> left(@NonNull L value) {
        return new Either<>(Objects.requireNonNull(value), null);
    }

    @NonNull
    public static <L, R> Either<L, R> right(@NonNull R value) {
        return new Either<>(null, Objects.requireNonNull(value));
    }

    @Nullable
    public L left() {
        // Null when this holds a right.
        return left;
    }

    @Nullable
    public R right() {
        // Null when this holds a left.
        return right;
    }
}
