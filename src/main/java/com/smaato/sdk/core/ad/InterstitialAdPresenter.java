package com.smaato.sdk.core.ad;

public interface InterstitialAdPresenter extends AdPresenter {
}
