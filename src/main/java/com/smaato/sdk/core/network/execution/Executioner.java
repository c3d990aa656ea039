package com.smaato.sdk.core.network.execution;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.network.NetworkClient;
import com.smaato.sdk.core.network.NetworkRequest;

/**
 * Runs network requests as tasks and reports each outcome to its listener.
 */
public interface Executioner {
    /**
     * The listener of each request hears that request's outcome, as success or as a
     * NetworkClient.Error.
     */
    void submitRequest(@NonNull NetworkRequest request, @NonNull NetworkClient.Listener listener);
}
