package io.presage;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Encodes the profile for sending and storing: Base64 of its UTF-8 text.
 */
final class ProfileEncoder {
    private ProfileEncoder() {}

    /**
     * NO_WRAP keeps the Base64 on a single line with no line breaks.
     */
    static String encode(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
