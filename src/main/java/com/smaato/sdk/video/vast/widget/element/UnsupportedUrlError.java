package com.smaato.sdk.video.vast.widget.element;

import androidx.annotation.NonNull;

/**
 * The element's URL can't be opened on this device.
 */
public final class UnsupportedUrlError implements VastError {
    /**
     * The class holds no state; its message is its only content.
     */
    @NonNull
    @Override
    public String toString() {
        return "No app opens the URL";
    }
}
