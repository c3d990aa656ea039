/*
 * Each constant fixes one width and height in dp, read through the getters when a request states
 * its size and when a presenter is built.
 */
package com.smaato.sdk.core.ad;

/**
 * The sizes ads are asked for, in dp.
 */
public enum AdDimension {
    XX_LARGE(320, 50),
    MEDIUM_RECTANGLE(300, 250),
    LEADERBOARD(728, 90),
    FULLSCREEN_PORTRAIT(320, 480),
    FULLSCREEN_LANDSCAPE(480, 320);

    private final int width;
    private final int height;

    AdDimension(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
