package io.presage.core;

/** A single id, written by SingleValueJsonWriter. */
public final class IdState extends CacheEntry {
    /**
     * Left null until a caller assigns it; no default is set.
     */
    public String value;
}
