package com.smaato.sdk.video.vast.exceptions.wrapper;

import androidx.annotation.NonNull;

/**
 * Loading a wrapper's VAST failed for a reason other than the connection (VAST error 300).
 */
public final class WrapperGenericException extends Exception {
    /**
     * WrapperErrorMapper chooses between this and the network exception based on the client's
     * error.
     */
    public WrapperGenericException(@NonNull String message) {
        super(message);
    }
}
