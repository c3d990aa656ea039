package io.presage;

import android.webkit.WebView;

import java.util.ArrayList;

/**
 * The WebViews whose loading a preload waits for.
 */
final class WebViewBatch extends ArrayList<WebView> {
}
