/*
 * A single shared value object that is created only while SafeDK reports the SDK as enabled at
 * class load.
 */
package io.presage;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public final class UnitValue {
    /**
     * Null when the SDK was disabled at class load.
     */
    public static UnitValue instance = null;

    // The instance is only created while SafeDK reports the SDK as enabled
    static {
        Logger.d("Ogury|SafeDK: Execution> Lio/presage/bm;-><clinit>()V");
        if (DexBridge.isSDKEnabled("io.presage")) {
            StartTimeStats stats = StartTimeStats.getInstance();
            stats.startMeasure("io.presage", "Lio/presage/bm;-><clinit>()V");
            createInstance();
            stats.stopMeasure("Lio/presage/bm;-><clinit>()V");
        }
    }

    private UnitValue() {}

    static void createInstance() {
        instance = new UnitValue();
    }

    @Override
    public final String toString() {
        // Always the same fixed string, whatever the instance.
        return "kotlin.Unit";
    }
}
