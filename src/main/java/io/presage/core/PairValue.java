package io.presage.core;

/** Two values, written by PairSerializer. */
public final class PairValue extends CacheEntry {
    /**
     * Both fields are null until assigned; nothing here requires either.
     */
    public String first;
    public String second;
}
