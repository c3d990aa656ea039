/*
 * Wraps a loaded rewarded presenter so it can be shown once it is ready. The constructor attaches
 * an expiry listener to the presenter's interactor, so expiry is reported through the load
 * listener from the moment the ad exists. showAd stores the presenter in the session store under a
 * new key and starts the ad activity with that key, and the activity takes the presenter from the
 * store.
 */
package com.smaato.sdk.rewarded;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.ad.RewardedAdPresenter;
import com.smaato.sdk.core.util.Intents;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.rewarded.repository.RewardedAdExpiryListener;
import com.smaato.sdk.rewarded.repository.RewardedSessionStore;
import com.smaato.sdk.rewarded.widget.RewardedInterstitialAdActivity;

import java.util.UUID;

/**
 * A loaded rewarded ad. Its listener hears when it expires before it is shown.
 */
public final class RewardedInterstitialAd {
    @NonNull
    private final RewardedAdPresenter presenter;
    @NonNull
    private final RewardedSessionStore sessionStore;

    RewardedInterstitialAd(@NonNull RewardedAdPresenter presenter, @NonNull RewardedSessionStore sessionStore,
                           @NonNull EventListener eventListener) {
        this.presenter = Objects.requireNonNull(presenter);
        this.sessionStore = Objects.requireNonNull(sessionStore);
        // The callback passes this wrapper, not the presenter, so the app gets back the same
        // object it received from onAdLoaded.
        presenter.getAdInteractor().addStateListener(new RewardedAdExpiryListener(presenter, expired -> eventListener.onAdTTLExpired(this)));
    }

    /**
     * Shows the ad in its activity; must be called on the main thread.
     */
    public void showAd(@NonNull Activity activity) {
        // Each call makes a new key, so showing twice stores the same presenter under two keys.
        String sessionKey = UUID.randomUUID().toString();
        // The presenter is stored before the activity starts, so the activity can find it under
        // the key.
        sessionStore.put(sessionKey, presenter);
        Intents.startIntent(activity, RewardedInterstitialAdActivity.createIntent(activity, sessionKey));
    }
}
