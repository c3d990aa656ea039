/*
 * Keys map to lists of presenters in the order they were put. Every put and get first prunes that
 * key's list through keptFor, so the capacity counts only presenters still below the used-up
 * state. Both public methods are synchronized on the cache, and that lock guards the map and all
 * of its lists.
 */
package com.smaato.sdk.core.repository;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.smaato.sdk.core.ad.AdPresenter;
import com.smaato.sdk.core.config.Configuration;
import com.smaato.sdk.core.config.ConfigurationRepository;
import com.smaato.sdk.core.util.Objects;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Keeps up to the configured number of presenters per key. A presenter leaves once its state
 * reaches the configured used-up state, or any later one (expired ads are past it).
 */
public final class MultipleAdPresenterCache implements AdPresenterCache {
    /**
     * Read again on each call, so both the capacity and the used-up state follow the current
     * configuration.
     */
    @NonNull
    private final ConfigurationRepository configurationRepository;
    @NonNull
    private final Map<String, List<AdPresenter>> presenters = new HashMap<>();

    public MultipleAdPresenterCache(@NonNull ConfigurationRepository configurationRepository) {
        this.configurationRepository = Objects.requireNonNull(configurationRepository);
    }

    @Override
    public synchronized boolean put(@NonNull String key, @NonNull AdPresenter adPresenter) {
        // Pruning comes before the size check. With capacity 2 and two kept presenters, one of
        // them used up, the list drops to 1 and the put succeeds.
        List<AdPresenter> kept = keptFor(key);
        if (kept.size() >= configurationRepository.get().cachingCapacity) {
            return false;
        }
        return kept.add(Objects.requireNonNull(adPresenter));
    }

    @Nullable
    @Override
    public synchronized AdPresenter get(@NonNull String key) {
        // The first valid presenter in insertion order is returned and stays in the list.
        // Presenters that are invalid but not yet used up are skipped, not removed.
        for (AdPresenter adPresenter : keptFor(key)) {
            if (adPresenter.isValid()) {
                return adPresenter;
            }
        }
        return null;
    }

    /**
     * An unknown key gets an empty list stored for it, so even a get for a new key adds a map
     * entry.
     */
    private List<AdPresenter> keptFor(String key) {
        List<AdPresenter> kept = presenters.get(key);
        if (kept == null) {
            kept = new ArrayList<>();
            presenters.put(key, kept);
        }
        Configuration configuration = configurationRepository.get();
        for (Iterator<AdPresenter> i = kept.iterator(); i.hasNext(); ) {
            // A result of zero or more removes the used-up state and every state ordered after it.
            // Iterator.remove lets the loop delete without a ConcurrentModificationException.
            if (i.next().getAdInteractor().getState().compareTo(configuration.usedUpState) >= 0) {
                i.remove();
            }
        }
        return kept;
    }
}
