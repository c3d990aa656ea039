package io.presage.core;

/** Two values, written by PairJsonWriter. */
public final class PairState extends CacheEntry {
    /**
     * Both values start null; either may be left unset.
     */
    public String first;
    public String second;
}
