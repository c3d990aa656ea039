package com.smaato.sdk.core.di;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.fi.Consumer;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The bindings of one module. A binding is a class, optionally under a name; a named binding is
 * apart from the unnamed one of the same class. A plain factory builds a new instance on each
 * lookup, a singleton factory one instance per container. A later binding of the same key
 * replaces the earlier one.
 */
public final class DiRegistry {
    final Map<String, ClassFactory<?>> factories = new HashMap<>();
    /**
     * Keys whose binding is a singleton one; always a subset of the factories' keys.
     */
    final Set<String> singletons = new HashSet<>();

    private DiRegistry() {
    }

    @NonNull
    public static DiRegistry of(@NonNull Consumer<DiRegistry> init) {
        DiRegistry registry = new DiRegistry();
        // The init fills the registry before it is handed out.
        init.accept(registry);
        return registry;
    }

    public <T> void registerFactory(@NonNull Class<T> type, @NonNull ClassFactory<T> factory) {
        register(null, type, factory, false);
    }

    public <T> void registerFactory(@NonNull String name, @NonNull Class<T> type, @NonNull ClassFactory<T> factory) {
        register(Objects.requireNonNull(name), type, factory, false);
    }

    public <T> void registerSingletonFactory(@NonNull Class<T> type, @NonNull ClassFactory<T> factory) {
        register(null, type, factory, true);
    }

    public <T> void registerSingletonFactory(@NonNull String name, @NonNull Class<T> type, @NonNull ClassFactory<T> factory) {
        register(Objects.requireNonNull(name), type, factory, true);
    }

    public void addFrom(@NonNull DiRegistry other) {
        for (Map.Entry<String, ClassFactory<?>> entry : other.factories.entrySet()) {
            // Copies each binding with its singleton flag, so a binding that replaces an earlier
            // one also takes over or drops its singleton status.
            put(entry.getKey(), entry.getValue(), other.singletons.contains(entry.getKey()));
        }
    }

    private void register(@Nullable String name, Class<?> type, ClassFactory<?> factory, boolean singleton) {
        put(key(name, Objects.requireNonNull(type)), Objects.requireNonNull(factory), singleton);
    }

    private void put(String key, ClassFactory<?> factory, boolean singleton) {
        factories.put(key, factory);
        if (singleton) {
            singletons.add(key);
        } else {
            singletons.remove(key);
        }
    }

    /**
     * E.g. the unnamed Logger binding is "#com.smaato.sdk.core.log.Logger". The networking
     * executor is "DiNetworkLayer.NetworkingExecutor#java.util.concurrent.ExecutorService".
     */
    @NonNull
    static String key(@Nullable String name, @NonNull Class<?> type) {
        return (name == null ? "" : name) + "#" + type.getName();
    }
}
