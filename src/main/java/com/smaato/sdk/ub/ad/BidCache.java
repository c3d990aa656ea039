package com.smaato.sdk.ub.ad;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.repository.AdTypeStrategy;
import com.smaato.sdk.core.util.Pair;
import com.smaato.sdk.ub.prebid.api.model.response.Bid;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the bid that won each prebid, with the time it expires, under its ad type: the presenter
 * class and the strategy's unique key; a later prebid of the same type replaces it.
 */
public final class BidCache {
    @NonNull
    private final Map<String, Pair<Bid, Long>> bids = new ConcurrentHashMap<>();

    public void put(@NonNull AdTypeStrategy strategy, @NonNull Bid bid, long expiresAt) {
        // The key is the presenter class name, a slash, then the unique key. That unique key is
        // also the impression id in the bid request.
        bids.put(strategy.getAdPresenterClass().getName() + "/" + strategy.getUniqueKeyForType(), Pair.of(bid, expiresAt));
    }
}
