/*
 * Adapts a MoPub banner listener to the Consumer interface: accept casts its argument and triggers
 * onBannerImpression. SafeDK gates both ends. The shared INSTANCE is built in the static
 * initializer only when SafeDK reports the Smaato SDK as enabled. The listener call runs, timed by
 * StartTimeStats, only when the MoPub SDK is enabled, and is otherwise dropped silently. Callers
 * must handle a null INSTANCE.
 */
package com.smaato.soma.mopubcustomevent;

import com.mopub.mobileads.CustomEventBanner;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.smaato.sdk.core.util.fi.Consumer;

public final class BannerImpressionConsumer implements Consumer {

    // Stays null unless SafeDK reports the Smaato SDK as enabled.
    public static BannerImpressionConsumer INSTANCE = null;

    static {
        Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/soma/mopubcustomevent/-$$Lambda$3DjYVKMqDdCKYGx4z6EXyvcbSyM;-><clinit>()V");
        // Instance creation is timed between startMeasure and stopMeasure.
        if (DexBridge.isSDKEnabled("com.smaato")) {
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("com.smaato",
                    "Lcom/smaato/soma/mopubcustomevent/-$$Lambda$3DjYVKMqDdCKYGx4z6EXyvcbSyM;-><clinit>()V");
            initInstance();
            instance.stopMeasure("Lcom/smaato/soma/mopubcustomevent/-$$Lambda$3DjYVKMqDdCKYGx4z6EXyvcbSyM;-><clinit>()V");
        }
    }

    private BannerImpressionConsumer() {}

    /**
     * Package-private. Calling it again replaces the shared INSTANCE with a fresh object.
     */
    static void initInstance() {
        INSTANCE = new BannerImpressionConsumer();
    }

    // Notifies the listener only while SafeDK reports the MoPub SDK as enabled.
    public static void notifyBannerImpression(CustomEventBanner.CustomEventBannerListener listener) {
        // This debug line is written on every call, before the enabled check.
        Logger.d("MoPub|SafeDK: Call> Lcom/mopub/mobileads/CustomEventBanner$CustomEventBannerListener;->onBannerImpression()V");
        if (!DexBridge.isSDKEnabled("com.mopub")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.mopub",
                "Lcom/mopub/mobileads/CustomEventBanner$CustomEventBannerListener;->onBannerImpression()V");
        // A null listener throws here, and only when MoPub is enabled.
        listener.onBannerImpression();
        instance.stopMeasure("Lcom/mopub/mobileads/CustomEventBanner$CustomEventBannerListener;->onBannerImpression()V");
    }

    @Override
    public final void accept(Object obj) {
        // An argument of any other type throws ClassCastException. A null argument passes the cast
        // and fails only at the listener call.
        notifyBannerImpression((CustomEventBanner.CustomEventBannerListener) obj);
    }
}
