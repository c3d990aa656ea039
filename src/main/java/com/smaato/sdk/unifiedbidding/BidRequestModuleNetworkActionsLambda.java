/*
 * A singleton ClassFactory whose get returns what BidRequestModule.createNetworkActions produces
 * from the supplied DiConstructor. The class's static initializer writes a log line and checks
 * DexBridge for com.smaato. Only if that check passes does it run initInstance, timed by
 * StartTimeStats, to set INSTANCE.
 */
package com.smaato.sdk.unifiedbidding;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;

public final class BidRequestModuleNetworkActionsLambda implements ClassFactory {

    /**
     * Remains null when the SDK is disabled at class load.
     */
    public static BidRequestModuleNetworkActionsLambda INSTANCE = null;

    // The instance is only created while the SDK is enabled.
    static {
        Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/sdk/ub/-$$Lambda$b$fplQL_FUkze5aXBU7wayTDNYgNc;-><clinit>()V");
        if (DexBridge.isSDKEnabled("com.smaato")) {
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("com.smaato",
                    "Lcom/smaato/sdk/ub/-$$Lambda$b$fplQL_FUkze5aXBU7wayTDNYgNc;-><clinit>()V");
            initInstance();
            instance.stopMeasure("Lcom/smaato/sdk/ub/-$$Lambda$b$fplQL_FUkze5aXBU7wayTDNYgNc;-><clinit>()V");
        }
    }

    private BidRequestModuleNetworkActionsLambda() {
    }

    @Override // com.smaato.sdk.core.di.ClassFactory
    public final Object get(DiConstructor diConstructor) {
        // Each call delegates afresh; nothing here keeps the created object.
        return BidRequestModule.createNetworkActions(diConstructor);
    }

    static void initInstance() {
        INSTANCE = new BidRequestModuleNetworkActionsLambda();
    }
}
