package com.smaato.sdk.core.ad;

/**
 * Its class is the key the interstitial module is registered under.
 */
public interface InterstitialAdPresenter extends AdPresenter {
    /**
     * The user pressed the interstitial's close button: the listener hears the close.
     */
    void onCloseClicked();
}
