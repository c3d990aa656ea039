package com.smaato.sdk.core.di;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

/**
 * The container built from the modules' registries. A lookup of a class that no registry binds
 * fails with IllegalStateException.
 */
public final class DiConstructor {
    /**
     * Starts empty and takes every registry's bindings in create(); where two registries bind the
     * same key, the later one's binding wins.
     */
    private final DiRegistry bindings = DiRegistry.of(registry -> { });
    /**
     * Singleton instances by key, built on first lookup and guarded by their own lock.
     */
    private final Map<String, Object> singletons = new HashMap<>();

    private DiConstructor() {
    }

    @NonNull
    public static DiConstructor create(@NonNull DiRegistry... registries) {
        DiConstructor diConstructor = new DiConstructor();
        for (DiRegistry registry : registries) {
            diConstructor.bindings.addFrom(registry);
        }
        return diConstructor;
    }

    @NonNull
    public <T> T get(@NonNull Class<T> type) {
        return get(null, type);
    }

    /**
     * True when a registry binds the class under the name (null for the unnamed binding).
     */
    public boolean has(@Nullable String name, @NonNull Class<?> type) {
        return bindings.factories.containsKey(DiRegistry.key(name, type));
    }

    @NonNull
    public <T> T get(@Nullable String name, @NonNull Class<T> type) {
        String key = DiRegistry.key(name, type);
        ClassFactory<?> factory = bindings.factories.get(key);
        if (factory == null) {
            throw new IllegalStateException("No binding registered for " + key);
        }
        // Plain bindings are built outside the lock, so lookups of them never wait on one another.
        if (!bindings.singletons.contains(key)) {
            return type.cast(factory.get(this));
        }
        // One lock for all singletons. It is reentrant, so a singleton's factory may look up other
        // singletons on the same thread. A second thread waits for the first thread's instance
        // instead of building its own.
        synchronized (singletons) {
            Object instance = singletons.get(key);
            if (instance == null) {
                instance = factory.get(this);
                singletons.put(key, instance);
            }
            return type.cast(instance);
        }
    }
}
