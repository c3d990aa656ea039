/*
 * The class is loaded once, and its static block sets INSTANCE only when DexBridge reports the SDK
 * as enabled; otherwise INSTANCE stays null. When set, accept forwards each BannerView it receives
 * to the static BannerViewActions.ReloadAction.reloadBannerAd, and the instance keeps no state of
 * its own.
 */
package com.smaato.sdk.banner.widget;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.smaato.sdk.core.util.fi.Consumer;

/**
 * Singleton that asks the reload action to reload the ad for a BannerView.
 */
public final class BannerViewReloadConsumer implements Consumer {
    /**
     * Holds null until initInstance runs, which only the static block does here.
     */
    public static BannerViewReloadConsumer INSTANCE = null;

    // The instance is only created when the SDK is enabled.
    static {
        // Logged before the enabled check, so this entry appears even when no instance is built.
        Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/sdk/banner/widget/-$$Lambda$c$a$MsWtqfTWdpvzDweXPKtaGgFF53k;-><clinit>()V");
        if (DexBridge.isSDKEnabled("com.smaato")) {
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("com.smaato",
                    "Lcom/smaato/sdk/banner/widget/-$$Lambda$c$a$MsWtqfTWdpvzDweXPKtaGgFF53k;-><clinit>()V");
            initInstance();
            instance.stopMeasure("Lcom/smaato/sdk/banner/widget/-$$Lambda$c$a$MsWtqfTWdpvzDweXPKtaGgFF53k;-><clinit>()V");
        }
    }

    private BannerViewReloadConsumer() {
    }

    /**
     * Package-private, so code in this package could also call it and replace INSTANCE.
     */
    static void initInstance() {
        INSTANCE = new BannerViewReloadConsumer();
    }

    @Override
    public final void accept(Object obj) {
        // Casts first, so a non-BannerView argument throws ClassCastException before any reload
        // starts.
        BannerViewActions.ReloadAction.reloadBannerAd((BannerView) obj);
    }
}
