package io.presage.core;

/** One key and value of an IdValueList. */
public final class IdValuePair {
    /**
     * Either field may be null; nothing here requires a value.
     */
    public String key;
    public String value;
}
