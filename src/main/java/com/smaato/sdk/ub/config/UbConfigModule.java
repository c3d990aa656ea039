/*
 * Registers UbConfig as a singleton built from the container's logger, the network client that
 * BidRequestModule provides and the container's ErrorReporter, so ErrorReporter must be registered
 * in the same container.
 */
package com.smaato.sdk.ub.config;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.log.DiLogLayer;
import com.smaato.sdk.ub.errorreporter.ErrorReporter;
import com.smaato.sdk.unifiedbidding.BidRequestModule;

public final class UbConfigModule {
    private UbConfigModule() {
    }

    @NonNull
    public static DiRegistry createRegistry() {
        return DiRegistry.of(registry -> registry.registerSingletonFactory(UbConfig.class, c -> new UbConfig(
                DiLogLayer.getLoggerFrom(c), BidRequestModule.provideNetworkClient(c), c.get(ErrorReporter.class))));
    }
}
