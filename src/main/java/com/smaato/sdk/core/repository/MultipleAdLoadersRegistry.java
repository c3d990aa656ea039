/*
 * Tracks the running loaders of each key in a map of sets. Registration and removal hold the
 * object's lock, so loads started and finished on different threads see one count. A key's set is
 * made on its first registration and stays in the map after it empties.
 */
package com.smaato.sdk.core.repository;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.ad.AdLoader;
import com.smaato.sdk.core.config.ConfigurationRepository;
import com.smaato.sdk.core.log.LogDomain;
import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.util.Objects;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Lets each key run up to the configured number of loaders at once.
 */
public final class MultipleAdLoadersRegistry implements AdLoadersRegistry {
    @NonNull
    private final ConfigurationRepository configurationRepository;
    @NonNull
    private final Logger logger;
    @NonNull
    private final Map<String, Set<AdLoader>> loaders = new HashMap<>();

    public MultipleAdLoadersRegistry(@NonNull ConfigurationRepository configurationRepository, @NonNull Logger logger) {
        this.configurationRepository = Objects.requireNonNull(configurationRepository);
        this.logger = Objects.requireNonNull(logger);
    }

    @Override
    public synchronized boolean register(@NonNull String key, @NonNull AdLoader adLoader) {
        Set<AdLoader> running = loaders.get(key);
        if (running == null) {
            running = new HashSet<>();
            loaders.put(key, running);
        }
        // The capacity is read on each call, so a changed configuration applies to the next
        // registration; with a capacity of 2 and two loaders running, a third is refused and its
        // load cancelled.
        if (running.size() >= configurationRepository.get().cachingCapacity) {
            logger.error(LogDomain.CORE, "%d ad loads already run for %s", running.size(), key);
            return false;
        }
        // add returns false when this same loader is already in the set, so registering one loader
        // twice also reports a refusal.
        return running.add(Objects.requireNonNull(adLoader));
    }

    @Override
    public synchronized void unregister(@NonNull String key, @NonNull AdLoader adLoader) {
        Set<AdLoader> running = loaders.get(key);
        if (running != null) {
            // An unknown key or loader is ignored, and an emptied set stays for the key's next
            // load.
            running.remove(adLoader);
        }
    }
}
