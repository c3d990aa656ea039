/*
 * Exception for a player operation that took too long. VastPlayerCreator has no separate case for
 * it and tracks it as 400. Each construction logs, fetches StartTimeStats, asks DexBridge whether
 * measuring is enabled to choose the message, and stops the measure after the superclass call.
 */
package com.smaato.sdk.video.vast.player.exception;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public final class OperationTimeoutException extends VastPlayerException {
    /**
     * startStats runs first as the argument, so the order is log, stats lookup, enabled check,
     * superclass construction, stopMeasure.
     */
    private OperationTimeoutException(StartTimeStats stats) {
        super(startMeasureIfEnabled() ? "An operation takes too long to complete" : "SafeDK: SDK com.smaato has been disabled");
        stats.stopMeasure("Lcom/smaato/sdk/video/vast/player/exception/c;-><init>()V");
    }

    public OperationTimeoutException() {
        this(startStats());
    }

    // Logs the execution and returns the SafeDK timing instance.
    private static StartTimeStats startStats() {
        Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/sdk/video/vast/player/exception/c;-><init>()V");
        return StartTimeStats.getInstance();
    }

    /**
     * Logs and returns DexBridge's enabled flag; false selects the disabled message.
     */
    private static boolean startMeasureIfEnabled() {
        Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/sdk/video/vast/player/exception/c;-><init>()V");
        return DexBridge.startMeasureIfSDKEnabled("com.smaato|Lcom/smaato/sdk/video/vast/player/exception/c;-><init>()V");
    }
}
