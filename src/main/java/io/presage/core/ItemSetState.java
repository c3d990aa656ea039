package io.presage.core;

import java.util.Set;

/** Two sets of item records and a set of item names, written by ItemSetJsonWriter. */
public final class ItemSetState extends CacheEntry {
    /**
     * ItemRecord keeps Object's equals, so these sets dedupe by identity only.
     */
    public Set<ItemRecord> primaryItems;
    public Set<ItemRecord> secondaryItems;
    public Set<String> itemNames;
}
