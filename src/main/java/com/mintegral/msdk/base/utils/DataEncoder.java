package com.mintegral.msdk.base.utils;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * Encodes the data that a request carries in one parameter: Base64 of its UTF-8 bytes.
 */
public final class DataEncoder {
    private DataEncoder() {
    }

    public static String encode(String data) {
        // NO_WRAP keeps the output on one line, as a parameter value needs.
        return Base64.encodeToString(data.getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP);
    }
}
