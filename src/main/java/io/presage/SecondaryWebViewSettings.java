package io.presage;

import android.graphics.Color;
import android.webkit.WebView;

/**
 * Settings for WebViews whose content is layered over an ad.
 */
final class SecondaryWebViewSettings {
    private SecondaryWebViewSettings() {}

    /**
     * Secondary content is shown over the ad, so its background lets the ad through.
     */
    static void apply(WebView view) {
        view.setBackgroundColor(Color.TRANSPARENT);
    }
}
