package com.smaato.sdk.video.vast.widget.element;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Shows an icon's or companion's resource, loaded from its URL into the web view it holds.
 */
public final class VastElementView extends FrameLayout {
    /**
     * Package-visible so ViewAttacher, in the same package, can load into it and listen on it.
     */
    @NonNull
    final WebView webView;

    public VastElementView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Created with the view's context and sized to fill the whole frame.
        webView = new WebView(context);
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
