package com.smaato.sdk.core.ad;

/**
 * The kinds of creative an ad can carry, and the groups of them an ad request can ask for:
 * DISPLAY is a static image or rich media, INTERSTITIAL any of the three.
 */
public enum AdFormat {
    /**
     * AdLoader matches the server's ad type to these names exactly, and format modules are looked
     * up by name.
     */
    STATIC_IMAGE,
    RICH_MEDIA,
    VIDEO,
    DISPLAY,
    INTERSTITIAL
}
