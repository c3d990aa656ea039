package io.presage.core;

import java.io.ByteArrayOutputStream;
import java.net.HttpURLConnection;

/**
 * Fetches a request's resource as text on an executor; the callback runs on the executor's thread.
 */
public final class RequestExecutor {

    public interface ResponseCallback {
        void onResponse(ResponseBody response);

        void onError(Exception e, int retry);
    }

    private final ResourceRequest request;

    public RequestExecutor(ResourceRequest request) {
        this.request = request;
    }

    /**
     * The executor stays up whatever cancelAfter says: the callback answers on it, and its caller
     * cancels it after that.
     */
    public void execute(DelegatingExecutorService executor, boolean cancelAfter, final ResponseCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = HttpClient.open(request);
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    HttpClient.copy(connection.getInputStream(), body);
                    callback.onResponse(new ResponseBody(body.toString("UTF-8")));
                } catch (Exception e) {
                    callback.onError(e, 0);
                }
            }
        });
    }
}
