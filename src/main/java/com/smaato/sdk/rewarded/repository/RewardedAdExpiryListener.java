/*
 * Calls the given consumer with the presenter when the rewarded ad expires.
 */
package com.smaato.sdk.rewarded.repository;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.ad.RewardedAdPresenter;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.fi.Consumer;

/**
 * Hands a rewarded ad's presenter on when the ad expires.
 */
public final class RewardedAdExpiryListener extends RewardedPresenterStateListener {
    @NonNull
    private final Consumer<RewardedAdPresenter> onExpired;

    public RewardedAdExpiryListener(@NonNull RewardedAdPresenter presenter, @NonNull Consumer<RewardedAdPresenter> onExpired) {
        super(presenter);
        this.onExpired = Objects.requireNonNull(onExpired);
    }

    /**
     * Overrides the base class's expiry hook and forwards the presenter unchanged to the consumer.
     */
    @Override
    void onStateExpired(@NonNull RewardedAdPresenter presenter) {
        onExpired.accept(presenter);
    }
}
