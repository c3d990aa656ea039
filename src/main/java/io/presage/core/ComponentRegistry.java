package io.presage.core;

import java.util.concurrent.Executors;

/**
 * The SDK's shared components: the executor that its background work runs on.
 */
public final class ComponentRegistry {
    private static ComponentRegistry instance;
    /**
     * A single thread, so the SDK's background tasks run one at a time in the order they were
     * submitted.
     */
    private final DelegatingExecutorService executor =
            new DelegatingExecutorService(Executors.newSingleThreadExecutor());

    /**
     * Synchronized so that concurrent first calls share one registry and therefore one executor.
     */
    public static synchronized ComponentRegistry getInstance() {
        if (instance == null) {
            instance = new ComponentRegistry();
        }
        return instance;
    }

    public DelegatingExecutorService getExecutor() {
        return executor;
    }
}
