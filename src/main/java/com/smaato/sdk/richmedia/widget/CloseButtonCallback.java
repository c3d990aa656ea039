package com.smaato.sdk.richmedia.widget;

import android.widget.ImageButton;

import androidx.annotation.NonNull;

/**
 * Bridges close-button events to the presenter and the listener. On show, the listener's onResized
 * is called and the button is reported as attached.
 */
final class CloseButtonCallback implements CloseButtonController.Listener {
    private RichMediaAdView adView;

    CloseButtonCallback(RichMediaAdView adView) {
        this.adView = adView;
    }

    @Override
    public final void onShown(@NonNull ImageButton imageButton) {
        RichMediaAdView.presenterOf(adView).onCloseButtonShown();
        RichMediaAdView.listenerOf(adView).onResized();
        RichMediaAdView.listenerOf(adView).onToolbarAttached(imageButton);
    }

    @Override
    public final void onHidden(@NonNull ImageButton imageButton) {
        RichMediaAdView.presenterOf(adView).onControlHidden();
        RichMediaAdView.listenerOf(adView).onToolbarHidden(imageButton);
    }

    @Override
    public final void onError(@NonNull String message) {
        RichMediaAdView.presenterOf(adView).onCloseButtonError(message);
    }
}
