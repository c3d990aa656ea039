package com.smaato.sdk.core.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.smaato.sdk.core.util.fi.Consumer;

public final class Objects {
    private Objects() {
    }

    /**
     * Returns the value, or throws NullPointerException when it is null.
     */
    @NonNull
    public static <T> T requireNonNull(@Nullable T value) {
        if (value == null) {
            // No message: the stack trace is the only clue.
            throw new NullPointerException();
        }
        return value;
    }

    /**
     * Hands the value to the consumer unless it is null.
     */
    public static <T> void onNotNull(@Nullable T value, @NonNull Consumer<T> consumer) {
        // The consumer is never called for null.
        if (value != null) {
            consumer.accept(value);
        }
    }
}
