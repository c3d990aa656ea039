package com.smaato.sdk.core.config;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.util.fi.Function;

/**
 * The configuration's bindings in the SDK's container.
 */
public final class DiConfiguration {
    private DiConfiguration() {
    }

    @NonNull
    public static DiRegistry createRegistry() {
        // The singleton is the provider function, not a repository: each module calls it with its
        // own configuration and gets a new repository.
        return DiRegistry.of(registry -> registry.registerSingletonFactory(Provider.class, c -> ConfigurationRepository::new));
    }

    /**
     * Makes the repository of an ad module's configuration.
     */
    public interface Provider extends Function<Configuration, ConfigurationRepository> {
    }
}
