package com.mintegral.msdk.base.common;

/**
 * Values the SDK's requests carry.
 */
public final class RequestValues {
    /** The value of the "is_clever" parameter of a Clever report. */
    public static String IS_CLEVER = "1";

    /**
     * Holds only static values and is never instantiated.
     */
    private RequestValues() {
    }
}
