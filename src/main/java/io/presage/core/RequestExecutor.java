package io.presage.core;

import java.io.ByteArrayOutputStream;
import java.net.HttpURLConnection;
import java.nio.charset.Charset;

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
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                try {
                    // Any failure, while opening or reading, reaches onError with retry 0 and no
                    // response.
                    HttpURLConnection connection = HttpClient.open(request);
                    HttpClient.copy(connection.getInputStream(), body);
                } catch (Exception e) {
                    callback.onError(e, 0);
                    // Returning here keeps onResponse from also being called after an error.
                    return;
                }
                // onResponse runs outside the try, so its own exceptions never reach onError. The
                // body is decoded as UTF-8 whatever charset the server declares.
                callback.onResponse(new ResponseBody(new String(body.toByteArray(), Charset.forName("UTF-8"))));
            }
        });
    }
}
