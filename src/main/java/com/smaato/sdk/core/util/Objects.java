package com.smaato.sdk.core.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class Objects {
    private Objects() {
    }

    /**
     * Returns the value, or throws NullPointerException when it is null.
     */
    @NonNull
    public static <T> T requireNonNull(@Nullable T value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }
}
