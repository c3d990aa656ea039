/*
 * Relays load events from the widget that holds an expanded page. On success it attaches the
 * toolbar and passes the widget to the listener. If a message arrived before the load finished, or
 * the load terminates, it reports a failed expansion to the presenter instead.
 */
package com.smaato.sdk.richmedia.widget;

import androidx.annotation.NonNull;

final class ExpandCallback extends WidgetListenerAdapter {
    /**
     * Set by onMessage and never cleared, so a message received before onLoaded makes the load
     * count as a failed expansion.
     */
    private boolean failed;
    /**
     * Starts true and is what showToolbarFor receives on load.
     */
    private boolean expanded = true;
    private RichMediaAdView adView;

    ExpandCallback(RichMediaAdView adView, boolean expanded) {
        this.adView = adView;
    }

    @Override
    public final void onLoaded() {
        if (this.failed) {
            RichMediaAdView.presenterOf(adView).onExpandFailed();
        } else {
            RichMediaAdView.showToolbarFor(adView, RichMediaAdView.expandedWebViewOf(adView), this.expanded);
            RichMediaAdView.listenerOf(adView).onWebViewReady(RichMediaAdView.expandedWebViewOf(adView));
        }
    }

    @Override
    public final void onMessage(@NonNull String url, @NonNull String clickTrackerUrl) {
        // Setting this before forwarding means a later onLoaded reports onExpandFailed instead of
        // showing the toolbar.
        this.failed = true;
        RichMediaAdView.listenerOf(adView).onMessage(url, clickTrackerUrl);
    }

    @Override
    public final void onTerminated() {
        RichMediaAdView.presenterOf(adView).onExpandFailed();
    }
}
