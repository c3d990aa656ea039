package com.smaato.sdk.video.vast.model;

/**
 * The kinds of tracking beacon, one for each VastEvent of the same name; a once kind is sent a
 * single time per ad, the others each time its event happens.
 */
public enum BeaconType {
    CREATIVE_VIEW(true),
    START(true),
    FIRST_QUARTILE(true),
    MIDPOINT(true),
    THIRD_QUARTILE(true),
    COMPLETE(true),
    MUTE(false),
    UNMUTE(false),
    PAUSE(false),
    RESUME(false),
    SKIP(true),
    PROGRESS(false),
    CLOSE_LINEAR(true);

    /**
     * True for the start-to-complete milestones, skip and close. Mute, unmute, pause, resume and
     * progress fire each time.
     */
    public final boolean once;

    BeaconType(boolean once) {
        this.once = once;
    }
}
