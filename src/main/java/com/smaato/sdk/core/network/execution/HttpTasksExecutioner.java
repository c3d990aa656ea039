/*
 * Takes each request off the calling thread by running one task per request on the executor. The
 * task calls the network actions and then reports once: success with the response, or, after
 * logging the exception, an error with the mapped reason.
 */
package com.smaato.sdk.core.network.execution;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.log.LogDomain;
import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.network.NetworkClient;
import com.smaato.sdk.core.network.NetworkRequest;
import com.smaato.sdk.core.network.NetworkResponse;
import com.smaato.sdk.core.util.Objects;

import java.util.concurrent.ExecutorService;

/**
 * Runs each request on the networking executor through the network actions; a failure reaches
 * the listener as the error that the mapper gives.
 */
public final class HttpTasksExecutioner implements Executioner {
    @NonNull
    private final Logger logger;
    @NonNull
    private final NetworkActions networkActions;
    @NonNull
    private final ExecutorService executorService;
    @NonNull
    private final ErrorMapper errorMapper;

    public HttpTasksExecutioner(@NonNull Logger logger, @NonNull NetworkActions networkActions,
                                @NonNull ExecutorService executorService, @NonNull ErrorMapper errorMapper) {
        this.logger = Objects.requireNonNull(logger);
        this.networkActions = Objects.requireNonNull(networkActions);
        this.executorService = Objects.requireNonNull(executorService);
        this.errorMapper = Objects.requireNonNull(errorMapper);
    }

    @Override
    public void submitRequest(@NonNull NetworkRequest request, @NonNull NetworkClient.Listener listener) {
        // Returns at once; the listener is then called on whichever pool thread runs the task.
        executorService.execute(() -> {
            NetworkResponse response;
            try {
                // Anything perform throws, checked or unchecked, lands in the catch below; a
                // refused cleartext URL becomes CLEARTEXT_NOT_PERMITTED, a read timeout TIMEOUT.
                response = networkActions.perform(request);
            } catch (Exception e) {
                logger.error(LogDomain.NETWORK, "Request to %s failed: %s", request.url, e);
                listener.onRequestError(errorMapper.map(e));
                return;
            }
            // This call is outside the try, so an exception thrown from the listener's success
            // callback is not caught and reported again as a request error.
            listener.onRequestSuccess(response);
        });
    }
}
