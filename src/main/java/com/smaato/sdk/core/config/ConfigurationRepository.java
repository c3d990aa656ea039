package com.smaato.sdk.core.config;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.util.Objects;

/**
 * Gives an ad module's configuration: the one it was made with.
 */
public final class ConfigurationRepository {
    @NonNull
    private final Configuration configuration;

    /**
     * Package-private: only the provider bound in DiConfiguration makes repositories, one for each
     * configuration it is called with.
     */
    ConfigurationRepository(@NonNull Configuration configuration) {
        this.configuration = Objects.requireNonNull(configuration);
    }

    @NonNull
    public Configuration get() {
        return configuration;
    }
}
