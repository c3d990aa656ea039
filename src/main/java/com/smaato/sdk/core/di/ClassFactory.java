package com.smaato.sdk.core.di;

import androidx.annotation.NonNull;

/**
 * Builds an instance of one binding, taking its dependencies from the container.
 */
public interface ClassFactory<T> {
    /**
     * Called on every lookup of a plain binding, and once per container for a singleton.
     */
    @NonNull
    T get(@NonNull DiConstructor diConstructor);
}
