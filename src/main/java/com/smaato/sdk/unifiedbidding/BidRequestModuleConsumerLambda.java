/*
 * A singleton Consumer that hands any DiRegistry it receives to
 * BidRequestModule.registerDependencies. The shared INSTANCE is filled by initInstance, which the
 * static initializer calls only after DexBridge reports the com.smaato SDK enabled, timing it with
 * StartTimeStats; if the check fails, INSTANCE stays null.
 */
package com.smaato.sdk.unifiedbidding;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.util.fi.Consumer;

public final class BidRequestModuleConsumerLambda implements Consumer {

    /**
     * Null until initInstance runs, so code reading it must allow for null when the SDK is
     * disabled.
     */
    public static BidRequestModuleConsumerLambda INSTANCE = null;

    // The instance is only created while the SDK is enabled.
    static {
        // Logged before the enabled check, so this message appears whether or not the instance is
        // created.
        Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/sdk/ub/-$$Lambda$b$zdhB80qEANnwpc5_owsCjeL1loI;-><clinit>()V");
        if (DexBridge.isSDKEnabled("com.smaato")) {
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("com.smaato",
                    "Lcom/smaato/sdk/ub/-$$Lambda$b$zdhB80qEANnwpc5_owsCjeL1loI;-><clinit>()V");
            initInstance();
            instance.stopMeasure("Lcom/smaato/sdk/ub/-$$Lambda$b$zdhB80qEANnwpc5_owsCjeL1loI;-><clinit>()V");
        }
    }

    private BidRequestModuleConsumerLambda() {
    }

    @Override // com.smaato.sdk.core.util.fi.Consumer
    public final void accept(Object obj) {
        // The cast throws ClassCastException for any argument that is not a DiRegistry.
        BidRequestModule.registerDependencies((DiRegistry) obj);
    }

    /**
     * Package-private so the static initializer can call it; a second call replaces INSTANCE with
     * a new object.
     */
    static void initInstance() {
        INSTANCE = new BidRequestModuleConsumerLambda();
    }
}
