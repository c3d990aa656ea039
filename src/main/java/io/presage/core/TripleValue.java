package io.presage.core;

/** Three values, written by TripleSerializer. */
public final class TripleValue extends CacheEntry {
    /**
     * All three values start null until they are assigned.
     */
    public String first;
    public String second;
    public String third;
}
