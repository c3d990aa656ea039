package com.smaato.sdk.core.network.execution;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.network.NetworkClient;

import java.io.IOException;

/**
 * A request that the network layer itself refused, with the reason as the client reports it.
 */
final class NetworkLayerException extends IOException {
    /**
     * Carried so ErrorMapper reports this exact reason instead of the IO_ERROR its IOException
     * type would otherwise give.
     */
    @NonNull
    final NetworkClient.Error error;

    NetworkLayerException(@NonNull NetworkClient.Error error, @NonNull String message) {
        super(message);
        this.error = error;
    }
}
