package io.presage.core;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends a ResourceRequest on an executor: its method to its URL with the parameters as the query
 * and the body streamed; the callback runs on the executor's thread.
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
        executor.execute(new Runnable() {
            @Override
            public void run() {
                UploadResponse response;
                try {
                    HttpURLConnection connection = open(request);
                    response = new UploadResponse(connection.getResponseCode());
                    connection.disconnect();
                } catch (Exception e) {
                    callback.onError(e, 1);
                    return;
                }
                callback.onResponse(response);
            }
        });
    }

    /**
     * Connects and sends the request; the body stream is closed once sent.
     */
    static HttpURLConnection open(ResourceRequest request) throws IOException {
        String query = request.params == null ? "" : request.params.toQuery();
        HttpURLConnection connection = (HttpURLConnection) new URL(query.isEmpty() ? request.url : request.url + "?" + query).openConnection();
        connection.setRequestMethod(request.method);
        if (request.body != null) {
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
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
    }
}
