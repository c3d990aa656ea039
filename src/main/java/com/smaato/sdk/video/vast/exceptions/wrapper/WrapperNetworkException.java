package com.smaato.sdk.video.vast.exceptions.wrapper;

import androidx.annotation.NonNull;

/**
 * Loading a wrapper's VAST failed on the connection: timeout, I/O, redirects, no network (VAST
 * error 301).
 */
public final class WrapperNetworkException extends Exception {
    /**
     * Chosen over WrapperGenericException when the client's error was a connection failure, so the
     * report carries 301 instead of 300.
     */
    public WrapperNetworkException(@NonNull String message) {
        super(message);
    }
}
