package io.presage.core;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes byte chunks to a stream on an executor and reports on the main thread whether they were
 * written; the stream is closed afterwards when closeWhenDone is set.
 */
public final class StreamWriter extends TaskRunner<byte[], Exception> {

    public interface ResultListener {
        void onResult(boolean success, Exception e);
    }

    private final OutputStream stream;
    private final boolean closeWhenDone;
    private final ResultListener listener;

    public StreamWriter(OutputStream stream, boolean closeWhenDone, ResultListener listener) {
        this.stream = stream;
        this.closeWhenDone = closeWhenDone;
        this.listener = listener;
    }

    public void write(DelegatingExecutorService executor, boolean cancelAfter, byte[]... chunks) {
        execute(executor, cancelAfter, chunks);
    }

    @Override
    public Exception doWork(byte[]... chunks) {
        try {
            // Chunks are written in argument order; a failure leaves the rest unwritten.
            for (byte[] chunk : chunks) {
                stream.write(chunk);
            }
            stream.flush();
            // Close happens only after a successful flush; after a failure the stream stays open
            // whatever closeWhenDone says.
            if (closeWhenDone) {
                stream.close();
            }
            return null;
        } catch (IOException e) {
            return e;
        }
    }

    @Override
    public void onWorkDone(Exception e) {
        // A null result means every chunk was written and flushed.
        listener.onResult(e == null, e);
    }
}
