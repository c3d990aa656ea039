package io.presage;

import android.os.Build;

/**
 * The device data the profile is made of.
 */
public final class EpoissesdeBourgogne {
    String getFingerprint() {
        return Build.FINGERPRINT;
    }
}
