package com.smaato.sdk.video.fi;

/**
 * Receives the outcome of an asynchronous step.
 */
public interface Callback<T> {
    /**
     * Failures are carried inside the value rather than thrown, as WrapperLoader does with
     * ParsedVast.
     */
    void accept(T value);
}
