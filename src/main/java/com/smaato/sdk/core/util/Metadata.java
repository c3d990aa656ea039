package com.smaato.sdk.core.util;

/**
 * What a state change carries beside the states; no change of the ad states carries any.
 */
public final class Metadata {
    /**
     * Never instantiated; listeners always get null for it.
     */
    private Metadata() {
    }
}
