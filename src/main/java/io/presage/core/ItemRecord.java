package io.presage.core;

/** One item record of an ItemSetState. */
public final class ItemRecord {
    public String name;
    public String type;
    /**
     * Numeric fields default to zero and flag to false until set.
     */
    public long size;
    public boolean flag;
    public String id;
    public String url;
    public long time;
    public int count;
}
