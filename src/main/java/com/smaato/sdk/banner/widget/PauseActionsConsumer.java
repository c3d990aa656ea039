/*
 * Supplies one shared Consumer that calls pause() on the BannerViewActions object it receives. The
 * argument is the actions object, not a BannerView. INSTANCE is created in the static block only
 * if DexBridge reports the SDK as enabled; otherwise it stays null.
 */
package com.smaato.sdk.banner.widget;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.smaato.sdk.core.util.fi.Consumer;

public final class PauseActionsConsumer implements Consumer {
    /**
     * Null until initInstance runs, and it stays null when the SDK is disabled.
     */
    public static PauseActionsConsumer INSTANCE = null;

    // The instance is only created when the SDK is enabled.
    static {
        Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/sdk/banner/widget/-$$Lambda$T8QDVp1l2p5bqRDK73npA1L4fKY;-><clinit>()V");
        if (DexBridge.isSDKEnabled("com.smaato")) {
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("com.smaato",
                    "Lcom/smaato/sdk/banner/widget/-$$Lambda$T8QDVp1l2p5bqRDK73npA1L4fKY;-><clinit>()V");
            initInstance();
            instance.stopMeasure("Lcom/smaato/sdk/banner/widget/-$$Lambda$T8QDVp1l2p5bqRDK73npA1L4fKY;-><clinit>()V");
        }
    }

    /**
     * Private so that initInstance is the only place an instance is made.
     */
    private PauseActionsConsumer() {
    }

    static void initInstance() {
        INSTANCE = new PauseActionsConsumer();
    }

    /**
     * Casts to BannerViewActions, so passing a BannerView here throws ClassCastException.
     */
    @Override
    public final void accept(Object obj) {
        ((BannerViewActions) obj).pause();
    }
}
