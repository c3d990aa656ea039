/*
 * Holds the SDK's version as a fixed string and cannot be instantiated.
 */
package io.presage;

final class SdkVersion {
    private SdkVersion() {}

    static String getVersion() {
        return "1.0";
    }
}
