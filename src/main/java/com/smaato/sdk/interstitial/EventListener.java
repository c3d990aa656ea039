package com.smaato.sdk.interstitial;

import androidx.annotation.NonNull;

/**
 * Hears an interstitial's load and, once loaded, its events, on the main thread. The SDK holds
 * it weakly: the app keeps it.
 */
public interface EventListener {
    /**
     * A load ends in this or in onAdFailedToLoad; the other calls follow only after this one.
     */
    void onAdLoaded(@NonNull InterstitialAd interstitialAd);

    /**
     * No InterstitialAd exists on this path, so only the error is passed.
     */
    void onAdFailedToLoad(@NonNull InterstitialRequestError interstitialRequestError);

    void onAdError(@NonNull InterstitialAd interstitialAd, @NonNull InterstitialError interstitialError);

    void onAdOpened(@NonNull InterstitialAd interstitialAd);

    void onAdImpression(@NonNull InterstitialAd interstitialAd);

    void onAdClicked(@NonNull InterstitialAd interstitialAd);

    void onAdClosed(@NonNull InterstitialAd interstitialAd);

    void onAdTTLExpired(@NonNull InterstitialAd interstitialAd);
}
