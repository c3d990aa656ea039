package com.smaato.sdk.video.vast.widget.element;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.smaato.sdk.core.util.fi.Consumer;

/**
 * Puts an element's resource into its view and hands the click-through URL on each tap, a touch
 * that doesn't move.
 */
public final class ViewAttacher {
    @Nullable
    private final String resourceUrl;
    @Nullable
    private final String clickThroughUrl;

    public ViewAttacher(@Nullable String resourceUrl, @Nullable String clickThroughUrl) {
        this.resourceUrl = resourceUrl;
        this.clickThroughUrl = clickThroughUrl;
    }

    void attach(@NonNull VastElementView view, @NonNull Consumer<String> onUrl) {
        // Without a resource URL nothing loads, but taps still hand on the click-through URL.
        if (resourceUrl != null) {
            view.webView.loadUrl(resourceUrl);
        }
        // Replaces any touch listener set earlier on the web view; the URL handed on may be null.
        view.webView.setOnTouchListener(new ClickTouchListener(v -> onUrl.accept(clickThroughUrl)));
    }
}
