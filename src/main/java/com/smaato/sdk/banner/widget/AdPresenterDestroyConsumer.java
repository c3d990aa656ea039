/*
 * Provides one shared Consumer that destroys whatever AdPresenter it is given. The static block
 * creates INSTANCE when the class loads, and only if DexBridge reports the SDK as enabled;
 * otherwise INSTANCE stays null.
 */
package com.smaato.sdk.banner.widget;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.smaato.sdk.core.ad.AdPresenter;
import com.smaato.sdk.core.util.fi.Consumer;

public final class AdPresenterDestroyConsumer implements Consumer {
    /**
     * Public and non-final; it holds null until initInstance runs.
     */
    public static AdPresenterDestroyConsumer INSTANCE = null;

    // The instance is only created when the SDK is enabled.
    static {
        Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/sdk/banner/widget/-$$Lambda$LQpepmv_r2DaO-eTXvoA1FmnP5I;-><clinit>()V");
        if (DexBridge.isSDKEnabled("com.smaato")) {
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("com.smaato",
                    "Lcom/smaato/sdk/banner/widget/-$$Lambda$LQpepmv_r2DaO-eTXvoA1FmnP5I;-><clinit>()V");
            initInstance();
            instance.stopMeasure("Lcom/smaato/sdk/banner/widget/-$$Lambda$LQpepmv_r2DaO-eTXvoA1FmnP5I;-><clinit>()V");
        }
    }

    /**
     * The private constructor leaves initInstance as the only place an instance is made.
     */
    private AdPresenterDestroyConsumer() {
    }

    static void initInstance() {
        INSTANCE = new AdPresenterDestroyConsumer();
    }

    /**
     * Casts the argument, so a non-AdPresenter throws ClassCastException before destroy is called.
     */
    @Override
    public final void accept(Object obj) {
        ((AdPresenter) obj).destroy();
    }
}
