/*
 * Turns a close click into a call on an interstitial presenter: the shared INSTANCE is used where
 * a Consumer is expected, and accept casts its argument to InterstitialAdPresenter and calls
 * onCloseClicked.
 */
package com.smaato.sdk.interstitial;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.smaato.sdk.core.ad.InterstitialAdPresenter;
import com.smaato.sdk.core.util.fi.Consumer;

public final class CloseClickedConsumer implements Consumer {

    /**
     * Stays null unless the enabled check in the static block passes and createInstance runs.
     */
    public static CloseClickedConsumer INSTANCE = null;

    // The instance is only created when the SDK is enabled.
    static {
        Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/sdk/interstitial/-$$Lambda$txm5DTbYXLiKFmFQmU_1Fi3AAck;-><clinit>()V");
        if (DexBridge.isSDKEnabled("com.smaato")) {
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("com.smaato",
                    "Lcom/smaato/sdk/interstitial/-$$Lambda$txm5DTbYXLiKFmFQmU_1Fi3AAck;-><clinit>()V");
            // Creation is timed between startMeasure and stopMeasure.
            createInstance();
            instance.stopMeasure("Lcom/smaato/sdk/interstitial/-$$Lambda$txm5DTbYXLiKFmFQmU_1Fi3AAck;-><clinit>()V");
        }
    }

    private CloseClickedConsumer() {
    }

    static void createInstance() {
        INSTANCE = new CloseClickedConsumer();
    }

    /**
     * Anything other than an InterstitialAdPresenter makes the cast throw ClassCastException.
     */
    @Override
    public final void accept(Object interstitialPresenter) {
        ((InterstitialAdPresenter) interstitialPresenter).onCloseClicked();
    }
}
