/*
 * Pairs a name with the exception that stopped its reading; instances come only from error.
 */
package com.smaato.sdk.video.vast.parser;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.util.Objects;

/**
 * A failure to read one element or attribute, under its name.
 */
public final class ParseResult {
    /**
     * An element or attribute name such as width, Duration or MediaFile, or VAST for a failure of
     * the whole document.
     */
    @NonNull
    public final String name;
    @NonNull
    public final Exception exception;

    private ParseResult(@NonNull String name, @NonNull Exception exception) {
        this.name = Objects.requireNonNull(name);
        this.exception = Objects.requireNonNull(exception);
    }

    @NonNull
    public static ParseResult error(@NonNull String name, @NonNull Exception exception) {
        return new ParseResult(name, exception);
    }
}
