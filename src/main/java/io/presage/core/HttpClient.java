package io.presage.core;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends a ResourceRequest on an executor: its method to its URL with the parameters as the query
 * and the body streamed; the callback runs on the main thread.
 */
public final class HttpClient {

    public interface SendCallback {
        void onResponse(UploadResponse response);

        /**
         * The mode is passed on to ReportUploader.postToMainThread: 1 reports the failure.
         */
        void onError(Exception e, int mode);
    }

    public static void send(DelegatingExecutorService executor, final ResourceRequest request, final SendCallback callback) {
        // Bound to the main looper, so the callbacks land on the main thread whichever thread
        // calls send.
        final Handler main = new Handler(Looper.getMainLooper());
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final UploadResponse response;
                try {
                    HttpURLConnection connection = open(request);
                    // Reading the code waits for the response. Any status, even 500, counts as a
                    // response, not an error.
                    response = new UploadResponse(connection.getResponseCode());
                    connection.disconnect();
                } catch (final Exception e) {
                    // Mode 1 makes the failure reported.
                    main.post(() -> callback.onError(e, 1));
                    return;
                }
                main.post(() -> callback.onResponse(response));
            }
        });
    }

    /**
     * Connects and sends the request; the body stream is closed once sent.
     */
    static HttpURLConnection open(ResourceRequest request) throws IOException {
        String query = request.params == null ? "" : request.params.toQuery();
        // The "?" is added only when there are parameters, so a URL without them gets no trailing
        // "?".
        HttpURLConnection connection = (HttpURLConnection) new URL(query.isEmpty() ? request.url : request.url + "?" + query).openConnection();
        connection.setRequestMethod(request.method);
        if (request.body != null) {
            // setDoOutput must come before getOutputStream, which opens the connection.
            connection.setDoOutput(true);
            OutputStream out = connection.getOutputStream();
            copy(request.body, out);
            out.close();
        }
        return connection;
    }

    // Copies the whole input, then closes it.
    static void copy(InputStream in, OutputStream out) throws IOException {
        try {
            // An 8 KiB buffer keeps memory fixed whatever the size of the body.
            byte[] buffer = new byte[8192];
            // read returns -1 only at the end of the stream; a 0-byte read just loops.
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
    }
}
