package com.smaato.sdk.core.repository;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.smaato.sdk.core.ad.AdPresenter;

/**
 * Keeps loaded ads by their ad type's key until they are used up.
 */
public interface AdPresenterCache {
    /**
     * Keeps the presenter unless the key's room is full; false when it is not kept.
     */
    boolean put(@NonNull String key, @NonNull AdPresenter adPresenter);

    /**
     * A kept presenter of the key that can still be shown, or null.
     */
    @Nullable
    AdPresenter get(@NonNull String key);
}
