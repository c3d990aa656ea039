package com.smaato.sdk.core.repository;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.ad.AdLoader;

/**
 * Holds the loaders that run for each ad type's key.
 */
public interface AdLoadersRegistry {
    /**
     * Holds the loader unless the key already runs as many as allowed; false when it is refused.
     */
    boolean register(@NonNull String key, @NonNull AdLoader adLoader);

    /**
     * Called with the loader that register accepted, once its load ends, so the key can take a new
     * loader.
     */
    void unregister(@NonNull String key, @NonNull AdLoader adLoader);
}
