/*
 * Supplies one shared Consumer that calls resume() on the BannerViewActions object it receives,
 * mirroring PauseActionsConsumer. INSTANCE is created in the static block only if DexBridge
 * reports the SDK as enabled; otherwise it stays null.
 */
package com.smaato.sdk.banner.widget;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.smaato.sdk.core.util.fi.Consumer;

public final class ResumeActionsConsumer implements Consumer {
    /**
     * Null until initInstance runs, and it stays null when the SDK is disabled.
     */
    public static ResumeActionsConsumer INSTANCE = null;

    // The instance is only created when the SDK is enabled.
    static {
        Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/sdk/banner/widget/-$$Lambda$BXF86NVpU8XqwsdUULOTUozwgH4;-><clinit>()V");
        if (DexBridge.isSDKEnabled("com.smaato")) {
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("com.smaato",
                    "Lcom/smaato/sdk/banner/widget/-$$Lambda$BXF86NVpU8XqwsdUULOTUozwgH4;-><clinit>()V");
            initInstance();
            instance.stopMeasure("Lcom/smaato/sdk/banner/widget/-$$Lambda$BXF86NVpU8XqwsdUULOTUozwgH4;-><clinit>()V");
        }
    }

    private ResumeActionsConsumer() {
    }

    /**
     * Package-private, so code in this package could also call it and replace INSTANCE.
     */
    static void initInstance() {
        INSTANCE = new ResumeActionsConsumer();
    }

    /**
     * Casts to BannerViewActions, so any other argument type throws ClassCastException.
     */
    @Override
    public final void accept(Object obj) {
        ((BannerViewActions) obj).resume();
    }
}
