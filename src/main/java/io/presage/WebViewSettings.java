package io.presage;

import android.webkit.WebView;

/**
 * Base WebView settings; SecondaryWebViewSettings sets only the transparent background.
 */
final class WebViewSettings {
    private WebViewSettings() {}

    /**
     * MRAID content runs JavaScript and keeps its state in DOM storage.
     */
    static void apply(WebView view) {
        view.getSettings().setJavaScriptEnabled(true);
        view.getSettings().setDomStorageEnabled(true);
    }
}
