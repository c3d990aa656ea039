package com.obsadex.cache;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * Encodes a request's form text into the one parameter the Clever endpoint takes: URL-safe Base64
 * of its UTF-8 bytes.
 */
public final class PayloadEncoder {
    private PayloadEncoder() {
    }

    public static String encode(String request) {
        // URL_SAFE writes '-' and '_' in place of '+' and '/'; NO_WRAP adds no line breaks.
        return Base64.encodeToString(request.getBytes(Charset.forName("UTF-8")), Base64.URL_SAFE | Base64.NO_WRAP);
    }
}
