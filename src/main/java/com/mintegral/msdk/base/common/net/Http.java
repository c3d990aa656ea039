package com.mintegral.msdk.base.common.net;

import androidx.annotation.Nullable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;

/**
 * The SDK's HTTP exchanges, each on a worker thread of its own.
 */
public final class Http {
    /** Hears an exchange's outcome on its worker thread: the body of a 2xx answer, or the error. */
    public interface Callback {
        void onAnswer(@Nullable byte[] body, @Nullable String error);
    }

    private Http() {
    }

    /** The URL of a path of the SDK's server, which the setting "mintegral.api.url" names. */
    public static String url(String path, RequestParams params) {
        // Example: path "/entry" with app_id=7 and unit_id=9 gives the base URL followed by
        // /entry?app_id=7&unit_id=9.
        return System.getProperty("mintegral.api.url", "https://api.mintegral.com") + path + "?" + params.encode();
    }

    /** GETs the URL, or POSTs the form when one is given. */
    public static void send(final String url, @Nullable final String form, final Callback callback) {
        // A new thread per call; nothing bounds how many run at once.
        new Thread(() -> {
            byte[] body = null;
            String error = null;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                // Only a non-null form makes this a POST; setDoOutput must come before
                // getOutputStream.
                if (form != null) {
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(form.getBytes(Charset.forName("UTF-8")));
                    }
                }
                int code = connection.getResponseCode();
                // Integer division accepts only 200 to 299; for example 204 / 100 = 2 passes and
                // 304 / 100 = 3 fails.
                if (code / 100 != 2) {
                    throw new IOException("HTTP " + code + " from " + url);
                }
                // The whole body is buffered in memory before the callback sees it.
                ByteArrayOutputStream read = new ByteArrayOutputStream();
                try (InputStream in = connection.getInputStream()) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        read.write(buffer, 0, n);
                    }
                }
                body = read.toByteArray();
            } catch (IOException e) {
                error = e.toString();
            }
            // Exactly one of body and error is non-null here.
            callback.onAnswer(body, error);
        }).start();
    }
}
