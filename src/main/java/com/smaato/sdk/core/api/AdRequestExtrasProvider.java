package com.smaato.sdk.core.api;

import androidx.annotation.NonNull;

import java.util.Map;

/**
 * Adds an ad module's own parameters to its ad requests.
 */
public interface AdRequestExtrasProvider {
    /**
     * Writes into the caller's map in place and returns nothing.
     */
    void addApiAdRequestExtras(@NonNull Map<String, String> extras);
}
