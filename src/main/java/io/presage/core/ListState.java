package io.presage.core;

import java.util.List;

/** A list of items, written by ItemListJsonWriter. */
public final class ListState extends CacheEntry {
    /**
     * Null until assigned; a null list and an empty one differ.
     */
    public List<ListItem> items;
}
