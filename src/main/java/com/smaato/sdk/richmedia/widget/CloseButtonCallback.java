package com.smaato.sdk.richmedia.widget;

import android.widget.ImageButton;

import androidx.annotation.NonNull;

/**
 * Bridges close-button events to the presenter and the listener. On show, the listener's onResume
 * is called and the button is reported as attached.
 */
final class CloseButtonCallback implements CloseButtonController.Listener {
    private d adView;

    CloseButtonCallback(d adView) {
        this.adView = adView;
    }

    @Override
    public final void onShown(@NonNull ImageButton imageButton) {
        d.presenterOf(adView).onCloseButtonShown();
        d.listenerOf(adView).onResume();
        d.listenerOf(adView).onToolbarAttached(imageButton);
    }

    @Override
    public final void onHidden(@NonNull ImageButton imageButton) {
        d.presenterOf(adView).onControlHidden();
        d.listenerOf(adView).onToolbarHidden(imageButton);
    }

    @Override
    public final void onError(@NonNull String s) {
        d.presenterOf(adView).onCloseButtonError(s);
    }
}
