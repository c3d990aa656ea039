package io.presage;

/**
 * The stored SDK configuration as the WebView preload reads it.
 */
interface SdkConfig {
    /**
     * In milliseconds; StoredConfig takes it from the "load_timeout" key.
     */
    long getLoadTimeoutMs();
}
