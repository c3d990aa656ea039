package com.smaato.sdk.rewarded;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.ad.AdLoader;

/**
 * Hears a rewarded ad's load and its expiry on the main thread.
 */
public interface EventListener {
    /**
     * Called on the main thread with the ad ready to show.
     */
    void onAdLoaded(@NonNull RewardedInterstitialAd rewardedInterstitialAd);

    void onAdFailedToLoad(@NonNull AdLoader.Error error);

    /**
     * Called with the same ad that onAdLoaded delivered, once it expires.
     */
    void onAdTTLExpired(@NonNull RewardedInterstitialAd rewardedInterstitialAd);
}
