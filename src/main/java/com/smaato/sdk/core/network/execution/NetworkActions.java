/*
 * Performs one blocking HTTP exchange with HttpURLConnection. It checks connectivity and then the
 * HTTPS policy, opens the connection with ten-second timeouts, writes the JSON body when there is
 * one, and reads the status, headers and body into a response. A refusal throws
 * NetworkLayerException carrying the client error; connection failures come out as the
 * IOExceptions the connection throws. HttpTasksExecutioner runs it on the networking pool.
 */
package com.smaato.sdk.core.network.execution;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.log.LogDomain;
import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.network.NetworkClient;
import com.smaato.sdk.core.network.NetworkRequest;
import com.smaato.sdk.core.network.NetworkResponse;
import com.smaato.sdk.core.network.NetworkStateMonitor;
import com.smaato.sdk.core.network.UrlCreator;
import com.smaato.sdk.core.util.Objects;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;

/**
 * Performs one HTTP exchange on the calling thread, once the device is online and the HTTPS
 * policy lets the URL through.
 */
public final class NetworkActions {
    /**
     * The limit applies to connecting and to each read separately, so a slow but steady body can
     * take longer than ten seconds in total.
     */
    private static final int TIMEOUT_MILLIS = 10_000;

    @NonNull
    private final Logger logger;
    @NonNull
    private final UrlCreator urlCreator;
    @NonNull
    private final NetworkStateMonitor networkStateMonitor;
    @NonNull
    private final HttpsOnlyPolicy httpsOnlyPolicy;

    public NetworkActions(@NonNull Logger logger, @NonNull UrlCreator urlCreator,
                          @NonNull NetworkStateMonitor networkStateMonitor, @NonNull HttpsOnlyPolicy httpsOnlyPolicy) {
        this.logger = Objects.requireNonNull(logger);
        this.urlCreator = Objects.requireNonNull(urlCreator);
        this.networkStateMonitor = Objects.requireNonNull(networkStateMonitor);
        this.httpsOnlyPolicy = Objects.requireNonNull(httpsOnlyPolicy);
    }

    @NonNull
    NetworkResponse perform(@NonNull NetworkRequest request) throws IOException {
        // Checked first, so an offline device fails with NO_NETWORK_CONNECTION before any policy
        // lookup or socket work.
        if (!networkStateMonitor.isOnline()) {
            throw new NetworkLayerException(NetworkClient.Error.NO_NETWORK_CONNECTION, "No network connection");
        }
        if (!httpsOnlyPolicy.isAllowed(request.url)) {
            throw new NetworkLayerException(NetworkClient.Error.CLEARTEXT_NOT_PERMITTED, request.url);
        }
        // openConnection does not connect yet; the connection is made at getOutputStream or
        // getResponseCode below.
        HttpURLConnection connection = (HttpURLConnection) urlCreator.createUrl(request.url).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            // Without a body the method stays HttpURLConnection's default GET.
            if (request.jsonBody != null) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(request.jsonBody.getBytes(StandardCharsets.UTF_8));
                }
            }
            // Sends the request if it is not sent yet and blocks until the status arrives,
            // throwing SocketTimeoutException when a timeout runs out.
            int code = connection.getResponseCode();
            logger.debug(LogDomain.NETWORK, "%s answered %d", request.url, code);
            // For a status of 400 or above, getInputStream would throw, so the body comes from the
            // error stream, which can be null; a status of -1 for an invalid answer takes the
            // input stream.
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            return new NetworkResponse(code, connection.getHeaderFields(), read(in));
        } finally {
            // In finally, so the connection is released on every path, including when writing or
            // reading throws.
            connection.disconnect();
        }
    }

    @NonNull
    private static String read(InputStream in) throws IOException {
        // A missing error stream gives an empty body instead of a failure.
        if (in == null) {
            return "";
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        try (InputStream stream = in) {
            for (int n; (n = stream.read(buffer)) != -1; ) {
                bytes.write(buffer, 0, n);
            }
        }
        // The body is always decoded as UTF-8, whatever charset the response headers name.
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }
}
