/*
 * Registers ErrorReporter as a singleton built from the container's logger and the network client
 * that BidRequestModule provides; UbConfig and PrebidSchedulers take it from the container.
 */
package com.smaato.sdk.ub.errorreporter;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.log.DiLogLayer;
import com.smaato.sdk.unifiedbidding.BidRequestModule;

public final class ErrorReporterModule {
    private ErrorReporterModule() {
    }

    @NonNull
    public static DiRegistry createRegistry() {
        return DiRegistry.of(registry -> registry.registerSingletonFactory(ErrorReporter.class,
                c -> new ErrorReporter(DiLogLayer.getLoggerFrom(c), BidRequestModule.provideNetworkClient(c))));
    }
}
