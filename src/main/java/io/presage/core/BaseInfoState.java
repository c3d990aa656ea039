package io.presage.core;

/** The six values shared by InfoState and ExtraInfoState. */
public abstract class BaseInfoState extends CacheEntry {
    /**
     * Subclasses share these six public, writable fields; nothing here sets them.
     */
    public String first;
    public String second;
    public String third;
    public String fourth;
    public String fifth;
    public String sixth;
}
