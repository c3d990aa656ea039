package com.mintegral.msdk.base.common.net;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A request's parameters, kept in the order they were added.
 */
public final class RequestParams {
    private final Map<String, String> params = new LinkedHashMap<>();

    public RequestParams() {
    }

    /** Adds a parameter; a null value is sent empty. */
    public final void add(String key, String value) {
        // Adding a key again replaces its value but keeps its first position.
        params.put(key, value == null ? "" : value);
    }

    /** The parameters form-encoded: key=value pairs joined by '&'. */
    public final String encode() {
        StringBuilder form = new StringBuilder();
        try {
            for (Map.Entry<String, String> param : params.entrySet()) {
                if (form.length() > 0) {
                    form.append('&');
                }
                // URLEncoder form-encodes each part; for example "a b&c" becomes a+b%26c.
                form.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(param.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a standard charset of every Java platform, so this is not expected.
            throw new IllegalStateException(e);
        }
        return form.toString();
    }
}
