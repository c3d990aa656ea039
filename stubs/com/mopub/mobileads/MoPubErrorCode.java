/*
 * Stand-in for MoPub's error codes (outside code: MoPub, the host that loads the adapter, isn't
 * rebuilt). The codes the adapter reports.
 */
package com.mopub.mobileads;

public enum MoPubErrorCode {
    ADAPTER_INITIALIZATION_SUCCESS,
    ADAPTER_CONFIGURATION_ERROR,
    INTERNAL_ERROR,
    NO_FILL,
    NETWORK_TIMEOUT,
    EXPIRED,
    UNSPECIFIED
}
