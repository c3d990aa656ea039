/*
 * Holds a single shared instance that is created at class load only while SafeDK reports the SDK
 * as enabled, and timed while it is built.
 */
package io.presage;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public final class EmptyHolder {
    /**
     * Stays null if the SDK was disabled at class load, so readers must handle null.
     */
    public static EmptyHolder instance = null;

    // The instance is only created while SafeDK reports the SDK as enabled
    static {
        Logger.d("Ogury|SafeDK: Execution> Lio/presage/bk;-><clinit>()V");
        if (DexBridge.isSDKEnabled("io.presage")) {
            StartTimeStats stats = StartTimeStats.getInstance();
            stats.startMeasure("io.presage", "Lio/presage/bk;-><clinit>()V");
            createInstance();
            stats.stopMeasure("Lio/presage/bk;-><clinit>()V");
        }
    }

    private EmptyHolder() {}

    /**
     * Replaces the field on each call; the static block is its only caller here.
     */
    static void createInstance() {
        instance = new EmptyHolder();
    }
}
