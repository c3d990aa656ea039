/*
 * Merges Bid's registry into this one and registers PrebidSchedulers as a singleton whose
 * dependencies all come from the container.
 */
package com.smaato.sdk.ub.prebid;

import android.app.Application;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.log.DiLogLayer;
import com.smaato.sdk.ub.ad.BidCache;
import com.smaato.sdk.ub.config.UbConfig;
import com.smaato.sdk.ub.errorreporter.ErrorReporter;
import com.smaato.sdk.ub.prebid.api.PrebidApi;
import com.smaato.sdk.ub.prebid.api.model.response.Bid;
import com.smaato.sdk.unifiedbidding.BidRequestModule;

/**
 * The prebid bindings: the schedulers, and the API with its response parsers.
 */
public final class PrebidModule {
    private PrebidModule() {
    }

    @NonNull
    public static DiRegistry createRegistry() {
        return DiRegistry.of(registry -> {
            registry.addFrom(Bid.createRegistry());
            // Built once per container; PrebidApi, UbConfig, ErrorReporter, BidCache and the
            // Application must all be registered there, and the bundle sent in every bid request
            // is the application's package name.
            registry.registerSingletonFactory(PrebidSchedulers.class, c -> new PrebidSchedulers(
                    DiLogLayer.getLoggerFrom(c),
                    c.get(PrebidApi.class),
                    BidRequestModule.provideNetworkClient(c),
                    c.get(UbConfig.class),
                    c.get(ErrorReporter.class),
                    c.get(BidCache.class),
                    c.get(Application.class).getPackageName()));
        });
    }
}
