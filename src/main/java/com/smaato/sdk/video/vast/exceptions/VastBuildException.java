package com.smaato.sdk.video.vast.exceptions;

import androidx.annotation.NonNull;

/**
 * A model object could not be built: a part that it needs is missing.
 */
public final class VastBuildException extends Exception {
    /**
     * This is a checked exception, so every builder that can throw it must declare or handle it.
     */
    public VastBuildException(@NonNull String message) {
        super(message);
    }
}
