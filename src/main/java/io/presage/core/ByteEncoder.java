package io.presage.core;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Turns key text into key bytes: in mode 1 the SHA-256 digest of what it is given, in any other
 * mode the bytes as given.
 */
public final class ByteEncoder {
    private int mode;
    private byte[] bytes;

    /**
     * Set the mode before update; changing it afterwards does not redo the bytes.
     */
    public ByteEncoder setMode(int mode) {
        this.mode = mode;
        return this;
    }

    public ByteEncoder update(byte[] input) throws NoSuchAlgorithmException {
        // Mode 1 gives 32 bytes, a valid AES-256 key length for ByteCipher. Other modes keep the
        // input array itself, uncopied.
        bytes = mode == 1 ? MessageDigest.getInstance("SHA-256").digest(input) : input;
        return this;
    }

    public byte[] getBytes() {
        return bytes;
    }
}
