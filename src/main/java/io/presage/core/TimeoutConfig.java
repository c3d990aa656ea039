/*
 * Holds a Context and a set of integer ids from its constructor, and exposes two public static
 * strings copied from StringConstants.TimeoutSettings during class initialization.
 */
package io.presage.core;

import android.content.Context;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import java.util.Set;

public final class TimeoutConfig {

    Context context;
    /**
     * The set is stored by reference as given, so later changes made by the caller are visible
     * here.
     */
    Set<Integer> ids;

    /**
     * These fields stay null when the enablement check in the static block fails. This class only
     * assigns them and never reads them.
     */
    public static String timeoutValue01 = null;
    public static String timeoutValue02 = null;

    // The values are only loaded when the SDK is enabled
    static {
        Logger.d("Nimbora|SafeDK: Execution> Lio/presage/core/lIIIllII;-><clinit>()V");
        if (DexBridge.isSDKEnabled("io.presage")) {
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("io.presage", "Lio/presage/core/lIIIllII;-><clinit>()V");
            initConstants();
            instance.stopMeasure("Lio/presage/core/lIIIllII;-><clinit>()V");
        }
    }

    public TimeoutConfig(Context ctx, Set<Integer> di) {
        context = ctx;
        ids = di;
    }

    static void initConstants() {
        timeoutValue01 = StringConstants.TimeoutSettings.timeoutValue01;
        timeoutValue02 = StringConstants.TimeoutSettings.timeoutValue02;
    }
}
