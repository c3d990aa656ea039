package io.presage.core;

/** One item of a ListState. */
public final class ListItem {
    /**
     * All four fields start null; nothing here requires any of them.
     */
    public String id;
    public String name;
    public String type;
    public String value;
}
