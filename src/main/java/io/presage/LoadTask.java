/*
 * Loads an ad's HTML into its MRAID view and, when the page finishes, logs the ad as loaded and
 * runs the task's completion callback.
 */
package io.presage;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Loads an ad's content into its view and reports it loaded when the page has finished.
 */
final class LoadTask implements TaskQueue.Task {
    private final MraidWebView view;
    private final Ad ad;
    private final AdTracker tracker;

    LoadTask(MraidWebView view, Ad ad, AdTracker tracker, Session session) {
        this.view = view;
        this.ad = ad;
        this.tracker = tracker;
    }

    @Override
    public void start(Runnable loaded) {
        // The client is set before loading starts, so a fast page finish cannot be missed.
        view.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String url) {
                tracker.track(ad, "loaded");
                loaded.run();
            }
        });
        view.loadDataWithBaseURL(null, ad.getContent(), "text/html", "UTF-8", null);
    }
}
