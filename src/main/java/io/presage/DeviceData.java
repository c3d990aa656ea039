package io.presage;

import android.os.Build;

/**
 * The device data the profile is made of.
 */
public final class DeviceData {
    String getFingerprint() {
        // Build.FINGERPRINT is fixed per system build and changes after a system update.
        return Build.FINGERPRINT;
    }
}
