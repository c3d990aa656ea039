package com.smaato.sdk.video.vast.widget.element;

import androidx.annotation.NonNull;

/**
 * Gives the VAST error code that an element reports for its error.
 */
public interface ErrorConverter {
    /**
     * The returned code is what Listener.onError(int) receives for this error.
     */
    int convert(@NonNull VastError error);
}
