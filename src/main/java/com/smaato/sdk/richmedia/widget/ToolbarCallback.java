/*
 * Relays toolbar events to the presenter and listener. Showing reports the toolbar and expansion.
 * Hiding reports the hidden control and, for a toolbar attached to an expanded widget, passes the
 * main widget back to the listener.
 */
package com.smaato.sdk.richmedia.widget;

import android.widget.ImageButton;

import androidx.annotation.NonNull;

final class ToolbarCallback implements ToolbarController.Listener {
    /**
     * Fixed at construction: false for a toolbar on the container, true when it comes from an
     * expanded widget's load.
     */
    private boolean expanded;
    private RichMediaAdView adView;

    ToolbarCallback(RichMediaAdView adView, boolean expanded) {
        this.expanded = expanded;
        this.adView = adView;
    }

    @Override
    public final void onShown(@NonNull ImageButton imageButton) {
        RichMediaAdView.presenterOf(adView).onToolbarShown();
        RichMediaAdView.listenerOf(adView).onExpanded();
        RichMediaAdView.listenerOf(adView).onToolbarAttached(imageButton);
    }

    @Override
    public final void onHidden(@NonNull ImageButton imageButton) {
        RichMediaAdView.presenterOf(adView).onControlHidden();
        RichMediaAdView.listenerOf(adView).onToolbarHidden(imageButton);
        // Only expanded toolbars send the main widget back through onWebViewReady.
        if (expanded) {
            RichMediaAdView.listenerOf(adView).onWebViewReady(RichMediaAdView.webViewOf(adView));
        }
    }
}
