package io.presage.core;

/** A wrapped value, written by WrappedValueSerializer. */
public final class WrappedValue extends CacheEntry {
    /**
     * Null until a caller assigns it; nothing here sets a default.
     */
    public String value;
}
