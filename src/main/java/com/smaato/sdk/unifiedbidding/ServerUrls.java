/*
 * Holds four HTTPS endpoint URLs as public constants set at the start of the static initializer.
 * The logging and timed initStatics call follow. Because initStatics has an empty body, the URL
 * values are the same whether or not com.smaato is enabled.
 */
package com.smaato.sdk.unifiedbidding;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public final class ServerUrls {
    public static final String configUrl;
    public static final String configLogUrl;
    public static final String eventLogUrl;
    public static final String unifiedBiddingUrl;

    static {
        configUrl = "https://sdk-hb-cfg.smaato.net";
        configLogUrl = "https://hbsdk-config.log.smaato.net";
        eventLogUrl = "https://hbsdk-event.log.smaato.net";
        unifiedBiddingUrl = "https://unifiedbidding.ad.smaato.net/oapi/unifiedbidding";
        Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/sdk/ub/a;-><clinit>()V");
        if (DexBridge.isSDKEnabled("com.smaato")) {
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("com.smaato", "Lcom/smaato/sdk/ub/a;-><clinit>()V");
            initStatics();
            instance.stopMeasure("Lcom/smaato/sdk/ub/a;-><clinit>()V");
        }
    }

    /**
     * Empty, so the span between startMeasure and stopMeasure covers only this call.
     */
    static void initStatics() {
    }
}
