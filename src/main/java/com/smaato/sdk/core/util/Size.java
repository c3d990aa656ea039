package com.smaato.sdk.core.util;

/**
 * A width and a height.
 */
public final class Size {
    public final int width;
    public final int height;

    /**
     * No check: zero or negative sizes are kept as given.
     */
    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
