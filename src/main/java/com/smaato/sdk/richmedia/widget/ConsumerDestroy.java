/*
 * Adapts destroying a RichMediaWidget to the SDK's Consumer interface through one shared,
 * stateless instance. The static initializer creates that instance, timed by SafeDK's
 * StartTimeStats, only when SafeDK reports the com.smaato SDK as enabled; otherwise INSTANCE stays
 * null, so callers reading it must be ready for null.
 */
package com.smaato.sdk.richmedia.widget;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.smaato.sdk.core.util.fi.Consumer;

public final class ConsumerDestroy implements Consumer {
    public static ConsumerDestroy INSTANCE = null;

    // The shared instance is only created while SafeDK reports the SDK as enabled.
    static {
        Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/sdk/richmedia/widget/-$$Lambda$w4d5SW6dYE0MY70ALtxmi6Q37sQ;-><clinit>()V");
        if (DexBridge.isSDKEnabled("com.smaato")) {
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("com.smaato",
                    "Lcom/smaato/sdk/richmedia/widget/-$$Lambda$w4d5SW6dYE0MY70ALtxmi6Q37sQ;-><clinit>()V");
            initInstance();
            instance.stopMeasure("Lcom/smaato/sdk/richmedia/widget/-$$Lambda$w4d5SW6dYE0MY70ALtxmi6Q37sQ;-><clinit>()V");
        }
    }

    private ConsumerDestroy() {
    }

    static void initInstance() {
        INSTANCE = new ConsumerDestroy();
    }

    /**
     * The argument must be a RichMediaWidget; any other type throws ClassCastException, and null
     * throws NullPointerException when destroy is called.
     */
    @Override
    public final void accept(Object o) {
        ((RichMediaWidget) o).destroy();
    }
}
