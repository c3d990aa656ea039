package io.presage.core;

import android.content.Context;

import java.io.OutputStream;

/**
 * Answers a local client, on its output stream, with the resource that a request names.
 */
public abstract class BaseResponseWriter {

    public interface Callback {
        void onComplete();
    }

    protected final ResourceRequest request;
    /**
     * Nothing in this base class closes the stream.
     */
    protected final OutputStream outputStream;

    /**
     * The context is not kept; subclasses get only the request and the stream.
     */
    protected BaseResponseWriter(Context context, ResourceRequest request, OutputStream outputStream) {
        this.request = request;
        this.outputStream = outputStream;
    }

    protected abstract void writeResponse(DelegatingExecutorService executor, boolean cancelAfter, Callback callback);
}
