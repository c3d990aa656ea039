package com.smaato.sdk.core.network;

import androidx.annotation.NonNull;

import java.util.List;
import java.util.Map;

/**
 * A server's answer: the status code, the headers and the body as text.
 */
public final class NetworkResponse {
    public final int code;
    @NonNull
    public final Map<String, List<String>> headers;
    @NonNull
    public final String body;

    public NetworkResponse(int code, @NonNull Map<String, List<String>> headers, @NonNull String body) {
        this.code = code;
        // Headers as HttpURLConnection gives them; that map holds the status line under a null
        // key.
        this.headers = headers;
        // For codes 400 and up, this is the error body.
        this.body = body;
    }
}
