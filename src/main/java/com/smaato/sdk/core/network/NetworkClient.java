package com.smaato.sdk.core.network;

import androidx.annotation.NonNull;

/**
 * Performs HTTP requests off the calling thread; the listener hears the outcome on a networking
 * thread.
 */
public interface NetworkClient {
    /**
     * Returns without waiting for the answer.
     */
    void performNetworkRequest(@NonNull NetworkRequest request, @NonNull Listener listener);

    interface Listener {
        void onRequestSuccess(@NonNull NetworkResponse response);

        void onRequestError(@NonNull Error error);
    }

    /**
     * How a request failed; ErrorMapper picks the value from what the request task threw.
     */
    enum Error {
        NO_NETWORK_CONNECTION,
        CLEARTEXT_NOT_PERMITTED,
        TIMEOUT,
        IO_ERROR,
        GENERIC,
        IO_TOO_MANY_REDIRECTS
    }
}
