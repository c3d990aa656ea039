package com.smaato.sdk.rewarded.repository;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.smaato.sdk.core.ad.RewardedAdPresenter;
import com.smaato.sdk.core.util.Objects;

import java.util.Map;

/**
 * The rewarded ads being shown, by session key, for the activity that shows them to take.
 * Used on the main thread.
 */
public final class RewardedSessionStore {
    @NonNull
    private final Map<String, RewardedAdPresenter> presenters;

    /**
     * Package-private; the map comes from the container and is used as given.
     */
    RewardedSessionStore(@NonNull Map<String, RewardedAdPresenter> presenters) {
        this.presenters = Objects.requireNonNull(presenters);
    }

    public void put(@NonNull String sessionKey, @NonNull RewardedAdPresenter presenter) {
        // A presenter already under the key is replaced; a null key or presenter throws.
        presenters.put(Objects.requireNonNull(sessionKey), Objects.requireNonNull(presenter));
    }

    @Nullable
    public RewardedAdPresenter get(@NonNull String sessionKey) {
        // Null for a key never stored or already removed.
        return presenters.get(sessionKey);
    }

    public void remove(@NonNull String sessionKey) {
        presenters.remove(sessionKey);
    }
}
