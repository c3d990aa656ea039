/*
 * Maps a possibly null value to a possibly null result.
 */
package com.smaato.sdk.core.util.fi;

import androidx.annotation.Nullable;

public interface NullableFunction<T, R> {
    @Nullable
    R apply(@Nullable T value);
}
