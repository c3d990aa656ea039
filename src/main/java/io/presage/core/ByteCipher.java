package io.presage.core;

import android.util.Base64;

import java.security.GeneralSecurityException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES in CBC mode with PKCS#5 padding, output as Base64 text. setMode takes Cipher's operation
 * mode (1 encrypts, 2 decrypts); setMode(0) starts over, so that the next update gives the key
 * (16, 24 or 32 bytes) and the one after it the IV (cut or zero-padded to 16 bytes).
 */
public final class ByteCipher {
    private int mode;
    private byte[] key;
    private byte[] iv;

    /**
     * Modes 1 and 2 keep the key and IV, so a single key serves both directions.
     */
    public ByteCipher setMode(int mode) {
        this.mode = mode;
        if (mode == 0) {
            key = null;
        }
        return this;
    }

    /**
     * With no key yet, the input becomes the key. Each later call replaces the IV and keeps the
     * key.
     */
    public ByteCipher update(byte[] input) {
        if (key == null) {
            // The array is held, not copied, so later changes to it show up in the key.
            key = input;
        } else {
            // For example, 8 bytes gain 8 zero bytes, and 20 bytes lose their last 4.
            iv = Arrays.copyOf(input, 16);
        }
        return this;
    }

    public byte[] doFinal(byte[] data) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        // Decryption takes raw ciphertext, not Base64, yet its result still comes back
        // Base64-encoded.
        return Base64.encode(cipher.doFinal(data), Base64.NO_WRAP);
    }
}
