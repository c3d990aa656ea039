package com.smaato.sdk.core.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;
import java.util.Map;

/**
 * Holds no state, yet the method is an instance method.
 */
public final class HeaderUtils {
    /**
     * The first value of the named response header, the name matched in any case, or null.
     */
    @Nullable
    public String extractHeaderValue(@NonNull Map<String, List<String>> headers, @NonNull String name) {
        for (Map.Entry<String, List<String>> header : headers.entrySet()) {
            // Headers whose value list is empty are skipped and the search goes on. A null key, as
            // HttpURLConnection gives for the status line, never matches.
            if (name.equalsIgnoreCase(header.getKey()) && !header.getValue().isEmpty()) {
                return header.getValue().get(0);
            }
        }
        return null;
    }
}
