package io.presage.core;

/** A context event's value, written by ValueSerializer. */
public final class ContextEvent extends CacheEntry {
    /**
     * The only field, set directly after construction.
     */
    public String value;
}
