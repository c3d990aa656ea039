/*
 * Load failure reasons a BannerView reports, mapped from AdLoader errors by toBannerError.
 */
package com.smaato.sdk.banner.widget;

public enum BannerError {
    NO_AD_AVAILABLE,
    INVALID_REQUEST,
    NETWORK_ERROR,
    CREATIVE_RESOURCE_EXPIRED,
    AD_UNLOADED,
    INTERNAL_ERROR
}
