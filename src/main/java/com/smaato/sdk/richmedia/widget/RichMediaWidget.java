package com.smaato.sdk.richmedia.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.smaato.sdk.core.log.LogDomain;
import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.richmedia.mraid.dataprovider.MraidRequestData;
import com.smaato.sdk.richmedia.util.MediaUtils;

import org.json.JSONObject;

/**
 * The MRAID web view. It shows the creative after the MRAID script and tells its listener what
 * the page does. The script asks for commands by loading mraid://&lt;command&gt;?&lt;params&gt;
 * URLs; each reaches the listener's onCommand together with whether the user has tapped the ad
 * since the last command. Once the page has loaded, any other URL it goes to is handed to the
 * listener instead of being loaded here.
 */
@SuppressLint({"ViewConstructor", "SetJavaScriptEnabled", "ClickableViewAccessibility"})
public final class RichMediaWidget extends WebView {
    @NonNull
    private final Logger logger;
    @NonNull
    private final MediaUtils mediaUtils;
    @Nullable
    private WidgetListener listener;
    private boolean loaded;
    private boolean tapped;

    // JavaScript is switched on here because the MRAID script and the creative both run as page
    // scripts.
    public RichMediaWidget(@NonNull Context context, @NonNull Logger logger, @NonNull MediaUtils mediaUtils) {
        super(context);
        this.logger = Objects.requireNonNull(logger);
        this.mediaUtils = Objects.requireNonNull(mediaUtils);
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            @SuppressWarnings("deprecation")
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return handleUrl(url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // onPageFinished can fire again for later pages, but this flag lets onLoaded reach
                // the listener only once. It also marks the point after which navigations go to
                // the listener.
                if (!loaded) {
                    loaded = true;
                    Objects.onNotNull(listener, OnLoadedConsumer.INSTANCE);
                }
            }

            @Override
            public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
                Objects.onNotNull(listener, OnFailedConsumer.INSTANCE);
                // Returning true tells the platform the loss of the render process was handled
                // here. With false, Android kills the app.
                return true;
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onCloseWindow(WebView window) {
                Objects.onNotNull(listener, OnClosedConsumer.INSTANCE);
            }
        });
        setOnTouchListener((view, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                tapped = true;
            }
            // Returning false only records the tap, so the web view still gets the touch and the
            // creative still sees it.
            return false;
        });
    }

    public void setListener(@Nullable WidgetListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the creative with the MRAID script and the environment it reads (MRAID_ENV) before it.
     */
    public void loadContent(@NonNull String content, @NonNull MraidRequestData data) {
        // JSONObject.quote wraps and escapes each value, so it lands in the script as one string
        // literal.
        String environment = "window.MRAID_ENV={version:'3.0',sdk:'SmaatoSDK',appId:" + JSONObject.quote(data.packageName)
                + ",publisherId:" + JSONObject.quote(data.publisherId) + ",adSpaceId:" + JSONObject.quote(data.adSpaceId) + "};";
        String html = "<html><head><script>" + environment + mediaUtils.getMraidScript() + "</script></head>"
                + "<body style=\"margin:0\">" + content + "</body></html>";
        loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
    }

    public void loadPage(@NonNull String url) {
        loadUrl(url);
    }

    /**
     * Called before the view carries out a command: the next command needs a new tap.
     */
    public void prepareForCommand() {
        tapped = false;
    }

    private boolean handleUrl(String url) {
        // This is checked before the loaded flag, so a command sent while the page is still
        // loading still reaches the listener.
        if (url.startsWith("mraid:")) {
            logger.debug(LogDomain.RICH_MEDIA, "The creative asks %s", url);
            // The tap state is read once, so the listener gets the value as it was when the URL
            // arrived.
            boolean byTap = tapped;
            Objects.onNotNull(listener, l -> l.onCommand(url, byTap));
            return true;
        }
        if (!loaded) {
            // Before the first load has finished, the web view follows the URL itself.
            return false;
        }
        Objects.onNotNull(listener, l -> l.onUrlNavigate(url));
        // Returning true stops the web view from loading the URL.
        return true;
    }

    public interface WidgetListener {
        void onLoaded();

        void onClosed();

        void onUrlNavigate(@NonNull String url);

        void onCommand(@NonNull String command, boolean tapped);

        void onMessage(@NonNull String url, @NonNull String clickTrackerUrl);

        void onTerminated();
    }
}
