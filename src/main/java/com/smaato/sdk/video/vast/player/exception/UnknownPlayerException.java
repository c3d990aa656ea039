/*
 * Exception for a player error with no more specific type. VastPlayerCreator tracks it as 400.
 * Construction is wrapped in SafeDK timing: it logs and looks up stats, makes an enabled check
 * that chooses between the error text and the disabled message, and then calls stopMeasure once
 * the superclass call has returned.
 */
package com.smaato.sdk.video.vast.player.exception;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public final class UnknownPlayerException extends VastPlayerException {
    /**
     * The superclass constructor repeats the enabled check on whichever message is passed here.
     */
    private UnknownPlayerException(StartTimeStats stats) {
        super(startMeasureIfEnabled() ? "An unknown error occurred" : "SafeDK: SDK com.smaato has been disabled");
        stats.stopMeasure("Lcom/smaato/sdk/video/vast/player/exception/d;-><init>()V");
    }

    public UnknownPlayerException() {
        this(startStats());
    }

    // Logs the execution and returns the SafeDK timing instance.
    private static StartTimeStats startStats() {
        Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/sdk/video/vast/player/exception/d;-><init>()V");
        return StartTimeStats.getInstance();
    }

    /**
     * Logs, then returns whether DexBridge reports measuring as enabled.
     */
    private static boolean startMeasureIfEnabled() {
        Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/sdk/video/vast/player/exception/d;-><init>()V");
        return DexBridge.startMeasureIfSDKEnabled("com.smaato|Lcom/smaato/sdk/video/vast/player/exception/d;-><init>()V");
    }
}
