package io.presage.core;

/**
 * Decodes the SDK's hidden strings. Their encoded text is empty in this tree, so nothing is
 * decoded: each value is handed back as it is given.
 */
public final class StringDecoder {
    private StringDecoder() {
    }

    public static String decode(String encoded) {
        // Returns its argument unchanged, null included.
        return encoded;
    }
}
