package io.presage.core;

/**
 * Disposes of an executor that its caller asked to drop after use.
 */
public final class RequestCanceller {
    private RequestCanceller() {
    }

    public static void cancel(DelegatingExecutorService executor) {
        // Callers must have no further work for this executor after this call.
        executor.delegate.shutdownNow();
    }
}
