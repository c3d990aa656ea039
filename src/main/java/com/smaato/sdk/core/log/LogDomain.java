package com.smaato.sdk.core.log;

/**
 * The SDK part a log line comes from.
 */
public enum LogDomain {
    /**
     * Printed by name at the head of each log line, e.g. "NETWORK: ...".
     */
    CORE,
    NETWORK,
    UNIFIED_BIDDING,
    RICH_MEDIA,
    VAST
}
