/*
 * Declares an empty package-private final class with no members.
 */
package com.smaato.sdk.interstitial;

final class InterstitialUtils {
}
