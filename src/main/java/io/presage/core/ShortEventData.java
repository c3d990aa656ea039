package io.presage.core;

/** A short event: two values. */
public final class ShortEventData extends CacheEntry {
    /**
     * Both fields start null until the event's values are assigned.
     */
    public String firstField;
    public String secondField;
}
