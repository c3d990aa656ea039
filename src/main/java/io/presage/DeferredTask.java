package io.presage;

import java.util.function.Supplier;

/**
 * A deferred task: its supplier runs only when the task is run, on the caller's thread.
 */
public final class DeferredTask<T> {
    private final Supplier<?> supplier;

    private DeferredTask(Supplier<?> supplier) {
        this.supplier = supplier;
    }

    /**
     * Returns the supplier's result; what the supplier throws reaches the caller unwrapped.
     */
    @SuppressWarnings("unchecked")
    public T run() {
        // The cast is unchecked, so a wrong result type fails only where the caller uses it.
        return (T) supplier.get();
    }

    public static final class Companion {
        private Companion() {}

        /**
         * Nothing is cached: each run() calls the supplier again, so a request task fetches anew
         * each time.
         */
        public static <T> DeferredTask<T> fromSupplier(Supplier<?> supplier) {
            return new DeferredTask<>(supplier);
        }
    }
}
