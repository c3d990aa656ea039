/*
 * Declares an empty package-private utility class that has no members.
 */
package com.smaato.sdk.video.vast.utils;

final class BeaconEventUtils {

}
