package com.smaato.sdk.unifiedbidding;

/**
 * The banner sizes a prebid can be asked for, in pixels. The order is part of the prebid's cache
 * key, so constants are only ever added at the end.
 */
public enum UBBannerSize {
    XX_LARGE_320x50(320, 50),
    MEDIUM_RECTANGLE_300x250(300, 250),
    LEADERBOARD_728x90(728, 90);

    public final int width;
    public final int height;

    /**
     * Each constant's name carries the same numbers: LEADERBOARD_728x90 is 728 wide and 90 high.
     */
    UBBannerSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
