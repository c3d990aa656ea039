package com.smaato.sdk.video.vast.model;

/**
 * The events whose beacons are sent once per creative.
 */
public enum BeaconEventType {
    /**
     * Kept apart from BeaconType, which carries its own once flag per kind.
     */
    IMPRESSION,
    PAUSE_TRACKING,
    LINEAR_CLICK_TRACKING,
    VIDEO_CLICK_TRACKING,
    CUSTOM_CLICK,
    COMPANION_TRACKING
}
