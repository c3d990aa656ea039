/*
 * Logs the method and URL of each request, then passes the request to the executioner, which
 * performs it and reports to the listener.
 */
package com.smaato.sdk.core.network;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.log.LogDomain;
import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.network.execution.Executioner;
import com.smaato.sdk.core.util.Objects;

/**
 * The network client over an executioner, which runs each request as a task.
 */
public final class NetworkHttpClient implements NetworkClient {
    @NonNull
    private final Logger logger;
    @NonNull
    private final Executioner executioner;

    public NetworkHttpClient(@NonNull Logger logger, @NonNull Executioner executioner) {
        this.logger = Objects.requireNonNull(logger);
        this.executioner = Objects.requireNonNull(executioner);
    }

    @Override
    public void performNetworkRequest(@NonNull NetworkRequest request, @NonNull Listener listener) {
        // The logged method follows the request's own rule: a JSON body means POST, no body means
        // GET.
        logger.debug(LogDomain.NETWORK, "%s %s", request.jsonBody == null ? "GET" : "POST", request.url);
        // A null listener is rejected here on the calling thread, not later on a networking
        // thread.
        executioner.submitRequest(Objects.requireNonNull(request), Objects.requireNonNull(listener));
    }
}
