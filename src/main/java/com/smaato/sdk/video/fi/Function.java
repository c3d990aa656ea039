package com.smaato.sdk.video.fi;

/**
 * A function that may fail with a checked exception.
 */
public interface Function<T, R> {
    /**
     * Unlike java.util.function.Function, apply may throw any checked exception, so callers must
     * catch Exception.
     */
    R apply(T value) throws Exception;
}
