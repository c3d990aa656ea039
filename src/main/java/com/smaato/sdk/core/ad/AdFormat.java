package com.smaato.sdk.core.ad;

/**
 * The kinds of creative an ad can carry.
 */
public enum AdFormat {
    STATIC_IMAGE,
    RICH_MEDIA,
    VIDEO
}
