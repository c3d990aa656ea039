package io.presage;

import android.content.Context;
import android.webkit.WebView;

/**
 * The WebView that shows an ad's MRAID content.
 */
final class MraidWebView extends WebView {
    MraidWebView(Context context) {
        super(context);
    }
}
