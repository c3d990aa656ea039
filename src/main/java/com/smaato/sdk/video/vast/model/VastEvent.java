package com.smaato.sdk.video.vast.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The values of a Tracking element's event attribute that this player reports.
 */
public enum VastEvent {
    CREATIVE_VIEW("creativeView"),
    START("start"),
    FIRST_QUARTILE("firstQuartile"),
    MIDPOINT("midpoint"),
    THIRD_QUARTILE("thirdQuartile"),
    COMPLETE("complete"),
    MUTE("mute"),
    UNMUTE("unmute"),
    PAUSE("pause"),
    RESUME("resume"),
    SKIP("skip"),
    PROGRESS("progress"),
    CLOSE_LINEAR("closeLinear");

    @NonNull
    private final String value;

    /**
     * value is the event attribute text exactly as VAST writes it; parse compares against it
     * verbatim.
     */
    VastEvent(@NonNull String value) {
        this.value = value;
    }

    /**
     * The event of the attribute value, or null for a value this player doesn't report.
     */
    @Nullable
    public static VastEvent parse(@Nullable String value) {
        // The match is exact and case-sensitive. A null value matches nothing, since equals(null)
        // is false.
        for (VastEvent event : values()) {
            if (event.value.equals(value)) {
                return event;
            }
        }
        return null;
    }
}
