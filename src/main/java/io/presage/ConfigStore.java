package io.presage;

import android.content.Context;

/**
 * The stored configuration as the WebView preload reads it; ConfigLoader loads it.
 */
final class ConfigStore {
    private ConfigStore() {}

    /**
     * Null in the same cases as ConfigLoader.loadConfig.
     */
    static SdkConfig read(Context context) {
        return ConfigLoader.loadConfig(context);
    }
}
