/*
 * Maps what a task threw to a client error; the built-in mapper tests the most specific exception
 * types first.
 */
package com.smaato.sdk.core.network.execution;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.network.NetworkClient;

import java.io.IOException;
import java.net.SocketTimeoutException;

/**
 * Turns what a request task threw into the error its listener hears.
 */
public interface ErrorMapper {
    ErrorMapper NETWORK_LAYER_EXCEPTION = e -> {
        // Order matters: both exceptions tested first are IOExceptions, so testing IOException
        // first would turn every refusal and timeout into IO_ERROR.
        if (e instanceof NetworkLayerException) {
            return ((NetworkLayerException) e).error;
        } else if (e instanceof SocketTimeoutException) {
            return NetworkClient.Error.TIMEOUT;
        } else if (e instanceof IOException) {
            return NetworkClient.Error.IO_ERROR;
        }
        // Any exception outside IOException ends here.
        return NetworkClient.Error.GENERIC;
    };

    @NonNull
    NetworkClient.Error map(@NonNull Exception e);
}
