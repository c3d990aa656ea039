package com.mintegral.msdk.base.common;

/**
 * Values the SDK's requests carry.
 */
public final class a_2 {
    /** The value of the "is_clever" parameter of a Clever report. */
    public static String s = "1";

    private a_2() {
    }
}
