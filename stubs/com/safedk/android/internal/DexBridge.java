/*
 * Stand-in for SafeDK's DexBridge (outside code: SafeDK's build step injects the real runtime into
 * the host app). Every SDK is enabled unless the system property "safedk.disabled" names its
 * package in a comma-separated list.
 */
package com.safedk.android.internal;

import com.safedk.android.analytics.StartTimeStats;

import java.util.Arrays;

public final class DexBridge {
    private DexBridge() {
    }

    public static boolean isSDKEnabled(String sdkPackage) {
        return !Arrays.asList(System.getProperty("safedk.disabled", "").split(",")).contains(sdkPackage);
    }

    // Takes "package|method descriptor"; starts the measure when the package is enabled.
    public static boolean startMeasureIfSDKEnabled(String packageAndMethod) {
        int bar = packageAndMethod.indexOf('|');
        if (!isSDKEnabled(packageAndMethod.substring(0, bar))) {
            return false;
        }
        StartTimeStats.getInstance().startMeasure(packageAndMethod.substring(0, bar), packageAndMethod.substring(bar + 1));
        return true;
    }

    // An empty value of the type a JVM descriptor names: its no-argument instance ("" for String,
    // an empty Intent), or null where the type has none (enums, views that need a Context).
    public static Object generateEmptyObject(String typeDescriptor) {
        String className = typeDescriptor.substring(1, typeDescriptor.length() - 1).replace('/', '.');
        try {
            return Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (Exception | LinkageError e) {
            return null;
        }
    }
}
