/*
 * Forwards a loaded interstitial presenter to InterstitialAdActivity.onPresenterLoaded through the
 * shared Consumer INSTANCE. The static initializer creates that instance only when the SDK enabled
 * check passes, and times the creation between startMeasure and stopMeasure.
 */
package com.smaato.sdk.interstitial;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.smaato.sdk.core.ad.InterstitialAdPresenter;
import com.smaato.sdk.core.util.fi.Consumer;

public final class PresenterLoadedConsumer implements Consumer {

    /**
     * Null until createInstance runs, which the static block does only for an enabled SDK, so
     * callers must expect null otherwise.
     */
    public static PresenterLoadedConsumer INSTANCE = null;

    // The instance is only created when the SDK is enabled.
    static {
        Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/sdk/interstitial/-$$Lambda$InterstitialAdActivity$PZNgSfP5EjDguD1yo8NkwTIaw6Q;-><clinit>()V");
        if (DexBridge.isSDKEnabled("com.smaato")) {
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("com.smaato",
                    "Lcom/smaato/sdk/interstitial/-$$Lambda$InterstitialAdActivity$PZNgSfP5EjDguD1yo8NkwTIaw6Q;-><clinit>()V");
            createInstance();
            instance.stopMeasure("Lcom/smaato/sdk/interstitial/-$$Lambda$InterstitialAdActivity$PZNgSfP5EjDguD1yo8NkwTIaw6Q;-><clinit>()V");
        }
    }

    private PresenterLoadedConsumer() {
    }

    static void createInstance() {
        INSTANCE = new PresenterLoadedConsumer();
    }

    @Override
    public final void accept(Object interstitialPresenter) {
        // The argument must be an InterstitialAdPresenter, or the cast throws ClassCastException
        // before the activity's static method is reached.
        InterstitialAdActivity.onPresenterLoaded((InterstitialAdPresenter) interstitialPresenter);
    }
}
