/*
 * The public kinds to which a failed interstitial load is mapped.
 */
package com.smaato.sdk.interstitial;

public enum InterstitialError {
    NO_AD_AVAILABLE,
    INVALID_REQUEST,
    NETWORK_ERROR,
    CREATIVE_RESOURCE_EXPIRED,
    INTERNAL_ERROR
}
