package io.presage.core;

import java.util.List;

/** A list of key and value pairs, written by IdValueListSerializer. */
public final class IdValueList extends CacheEntry {
    /**
     * Stays null until a caller assigns a list to it.
     */
    public List<IdValuePair> items;
}
