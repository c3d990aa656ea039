/*
 * Supplies one shared Consumer that shows a banner by passing the BannerView it receives to
 * BannerViewActions.showBanner. INSTANCE is created in the static block when the class loads, and
 * only if DexBridge reports the SDK as enabled; otherwise it stays null.
 */
package com.smaato.sdk.banner.widget;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.smaato.sdk.core.util.fi.Consumer;

public final class BannerViewActionConsumer implements Consumer {
    /**
     * Stays null when the SDK is disabled, so callers get no consumer in that case.
     */
    public static BannerViewActionConsumer INSTANCE = null;

    // The instance is only created when the SDK is enabled.
    static {
        Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/sdk/banner/widget/-$$Lambda$c$8d5WOTcjLINio1grb_4lRABYwLc;-><clinit>()V");
        if (DexBridge.isSDKEnabled("com.smaato")) {
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("com.smaato",
                    "Lcom/smaato/sdk/banner/widget/-$$Lambda$c$8d5WOTcjLINio1grb_4lRABYwLc;-><clinit>()V");
            initInstance();
            instance.stopMeasure("Lcom/smaato/sdk/banner/widget/-$$Lambda$c$8d5WOTcjLINio1grb_4lRABYwLc;-><clinit>()V");
        }
    }

    /**
     * Private so that initInstance is the only place an instance is made.
     */
    private BannerViewActionConsumer() {
    }

    static void initInstance() {
        INSTANCE = new BannerViewActionConsumer();
    }

    @Override
    public final void accept(Object obj) {
        // The cast means any argument that is not a BannerView throws ClassCastException.
        BannerViewActions.showBanner((BannerView) obj);
    }
}
