/*
 * Binds one Logcat logger per container as a singleton in the log registry, and reads that logger
 * back from a container that holds this registry's binding.
 */
package com.smaato.sdk.core.log;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.di.DiRegistry;

/**
 * The log's bindings in the SDK's container.
 */
public final class DiLogLayer {
    private DiLogLayer() {
    }

    @NonNull
    public static DiRegistry createRegistry() {
        return DiRegistry.of(registry -> registry.registerSingletonFactory(Logger.class, c -> new LogcatLogger()));
    }

    @NonNull
    public static Logger getLoggerFrom(@NonNull DiConstructor diConstructor) {
        return diConstructor.get(Logger.class);
    }
}
