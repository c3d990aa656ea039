package io.presage.core;

/** A single value, written by IdJsonWriter. */
public final class ValueState extends CacheEntry {
    /**
     * Null until assigned; nothing here gives it a default.
     */
    public String value;
}
