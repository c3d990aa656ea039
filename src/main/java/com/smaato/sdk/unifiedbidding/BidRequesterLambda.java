/*
 * A singleton BiFunction that takes a Class and a List and returns
 * BidRequester.createStrategyInstance for them. The static initializer logs and then sets INSTANCE
 * through a timed initInstance call. It does so only when DexBridge reports com.smaato enabled.
 */
package com.smaato.sdk.unifiedbidding;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.smaato.sdk.core.util.fi.BiFunction;

import java.util.List;

public final class BidRequesterLambda implements BiFunction {

    /**
     * Null if the SDK was disabled when this class loaded.
     */
    public static BidRequesterLambda INSTANCE = null;

    // The instance is only created while the SDK is enabled.
    static {
        Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/sdk/ub/-$$Lambda$e$rBIw7bfOsy3NtVriGV5mXyG4X4Q;-><clinit>()V");
        if (DexBridge.isSDKEnabled("com.smaato")) {
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("com.smaato",
                    "Lcom/smaato/sdk/ub/-$$Lambda$e$rBIw7bfOsy3NtVriGV5mXyG4X4Q;-><clinit>()V");
            initInstance();
            instance.stopMeasure("Lcom/smaato/sdk/ub/-$$Lambda$e$rBIw7bfOsy3NtVriGV5mXyG4X4Q;-><clinit>()V");
        }
    }

    private BidRequesterLambda() {
    }

    @Override // com.smaato.sdk.core.util.fi.BiFunction
    public final Object apply(Object obj, Object obj2) {
        // Argument order matters: the first must be a Class and the second a List, or a cast
        // throws ClassCastException.
        return BidRequester.createStrategyInstance((Class) obj, (List) obj2);
    }

    static void initInstance() {
        INSTANCE = new BidRequesterLambda();
    }
}
