/*
 * Reads every setting from one JSON object when built and keeps them unchanged afterwards. Only
 * the load timeout is exposed through SdkConfig, to the WebView preload.
 */
package io.presage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SDK configuration: {"limit", "cache_duration" (ms), "enabled", "max_requests", "load_timeout"
 * (ms)}, every key required.
 */
final class StoredConfig implements SdkConfig {
    private final int limit;
    private final long cacheDuration;
    private final boolean enabled;
    private final int maxRequests;
    private final long loadTimeoutMs;

    /**
     * A missing key, or a value org.json cannot convert, throws JSONException, so a config is
     * built whole or not at all.
     */
    StoredConfig(JSONObject json) throws JSONException {
        limit = json.getInt("limit");
        cacheDuration = json.getLong("cache_duration");
        enabled = json.getBoolean("enabled");
        maxRequests = json.getInt("max_requests");
        loadTimeoutMs = json.getLong("load_timeout");
    }

    int getLimit() {
        return limit;
    }

    long getCacheDuration() {
        return cacheDuration;
    }

    boolean isEnabled() {
        return enabled;
    }

    int getMaxRequests() {
        return maxRequests;
    }

    /**
     * The only getter reached through SdkConfig; its value is in milliseconds.
     */
    @Override
    public long getLoadTimeoutMs() {
        return loadTimeoutMs;
    }
}
