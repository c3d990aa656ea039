package com.smaato.sdk.ub.ad;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.di.DiRegistry;

/**
 * The unified bidding bindings that keep won bids for the ad loads.
 */
public final class AdModule {
    private AdModule() {
    }

    @NonNull
    public static DiRegistry createRegistry() {
        // This is a singleton, so all prebids and ad loads share one cache.
        return DiRegistry.of(registry -> registry.registerSingletonFactory(BidCache.class, c -> new BidCache()));
    }
}
