/*
 * Builds a WebView in code as the whole screen and loads into it the HTML string that the
 * launching intent carries in EXTRA_CONTENT.
 */
package io.presage.interstitial.ui;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Shows the ad content (HTML) that the intent hands it in EXTRA_CONTENT.
 */
public class InterstitialActivity extends Activity {
    public static final String EXTRA_CONTENT = "io.presage.interstitial.CONTENT";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView view = new WebView(this);
        // JavaScript is turned on before loading, so the content's scripts run.
        view.getSettings().setJavaScriptEnabled(true);
        setContentView(view);
        // The HTML is handed over as a string rather than fetched from a URL.
        view.loadDataWithBaseURL(null, getIntent().getStringExtra(EXTRA_CONTENT), "text/html", "UTF-8", null);
    }
}
