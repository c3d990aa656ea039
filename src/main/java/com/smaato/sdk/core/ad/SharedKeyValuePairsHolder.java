package com.smaato.sdk.core.ad;

import androidx.annotation.Nullable;

import com.smaato.sdk.core.KeyValuePairs;

/**
 * Holds the key-value targeting that the requests made through one module share. Set on one
 * thread and read on another when a request is sent.
 */
public final class SharedKeyValuePairsHolder {
    @Nullable
    private volatile KeyValuePairs keyValuePairs;

    @Nullable
    public KeyValuePairs getKeyValuePairs() {
        return keyValuePairs;
    }

    public void setKeyValuePairs(@Nullable KeyValuePairs keyValuePairs) {
        // Null clears the shared targeting. Changing what is sent means setting a new
        // KeyValuePairs.
        this.keyValuePairs = keyValuePairs;
    }
}
