package com.mintegral.msdk;

/**
 * The SDK's switches.
 */
public final class MIntegralConstans {
    /** Prints the stack traces of caught errors when set. */
    public static boolean DEBUG = false;

    /**
     * Holds only static switches and is never instantiated.
     */
    private MIntegralConstans() {
    }
}
