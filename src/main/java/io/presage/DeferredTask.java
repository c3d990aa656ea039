package io.presage;

/**
 * A deferred task: its supplier runs only when the task is run, on the caller's thread.
 */
public final class DeferredTask<T> {
    private final Supplier2 supplier;

    private DeferredTask(Supplier2 supplier) {
        this.supplier = supplier;
    }

    /**
     * Returns the supplier's result; what the supplier throws reaches the caller unwrapped.
     */
    @SuppressWarnings("unchecked")
    public T run() {
        return (T) supplier.get();
    }

    public static final class Companion {
        private Companion() {}

        public static <T> DeferredTask<T> fromSupplier(Supplier2 supplier) {
            return new DeferredTask<>(supplier);
        }
    }
}
