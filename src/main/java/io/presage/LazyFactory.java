package io.presage;

import java.util.function.Supplier;

final class LazyFactory {
    private LazyFactory() {}

    /**
     * The supplier runs on the first getValue() only, under the lazy's lock, so every thread sees
     * the same value. EmptyHolder marks a value not computed yet.
     */
    static Lazy lazyOf(Supplier<?> supplier) {
        return new Lazy() {
            private Object value = EmptyHolder.instance;

            @Override
            public synchronized Object getValue() {
                // A null result is kept and not recomputed; if the supplier throws, the next call
                // tries again.
                if (value == EmptyHolder.instance) {
                    value = supplier.get();
                }
                return value;
            }
        };
    }
}
