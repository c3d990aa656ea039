/*
 * Stand-in for SafeDK's brand-safety click detection (outside code: SafeDK's build step injects the
 * real runtime into the host app). Records each ad click in the Android log.
 */
package com.safedk.android.analytics.brandsafety;

import android.content.Intent;
import android.util.Log;

public final class BrandSafetyUtils {
    private BrandSafetyUtils() {
    }

    public static void detectAdClick(Intent intent, String sdkPackage) {
        Log.d("SafeDK", "ad click by " + sdkPackage + ": " + intent);
    }
}
