package io.presage.mraid.browser;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Shows the page whose URL is the intent's data.
 */
public class ShortcutActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView view = new WebView(this);
        setContentView(view);
        // JavaScript stays at WebView's default, off, so a page's scripts do not run.
        view.loadUrl(getIntent().getDataString());
    }
}
