package com.smaato.sdk.core.log;

import androidx.annotation.NonNull;

/**
 * The SDK's log. Messages are format strings filled with the arguments.
 */
public interface Logger {
    /**
     * E.g. debug(NETWORK, "%s answered %d", url, 200) logs "<url> answered 200".
     */
    void debug(@NonNull LogDomain domain, @NonNull String format, @NonNull Object... args);

    void error(@NonNull LogDomain domain, @NonNull String format, @NonNull Object... args);
}
