package io.presage.core;

import android.os.Build;

/**
 * Facts about the system the SDK runs on.
 */
public final class SystemInfo {
    private SystemInfo() {
    }

    public static String getOsVersion() {
        // The release name, not the numeric SDK_INT API level.
        return Build.VERSION.RELEASE;
    }
}
