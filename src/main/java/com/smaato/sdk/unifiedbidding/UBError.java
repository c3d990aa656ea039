package com.smaato.sdk.unifiedbidding;

/**
 * Why a prebid request gave no bid.
 */
public enum UBError {
    /** A parameter is missing or empty, or unified bidding is not enabled. */
    INVALID_REQUEST,
    /** The module of the ad type is not part of the app. */
    MISSING_DEPENDENCY,
    /** The server made no bid. */
    NO_BID,
    /** The request didn't reach the server, or the server refused it. */
    NETWORK_ERROR,
    /** The server's answer couldn't be read. */
    INTERNAL_ERROR
}
