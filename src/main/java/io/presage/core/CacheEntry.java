package io.presage.core;

/**
 * One collected entry, serialised by the PayloadBuilder writer of its type.
 */
public abstract class CacheEntry {
}
