/*
 * Abstract base for the VAST player exceptions; each subclass passes its message through here. The
 * constructor logs, looks up StartTimeStats, asks DexBridge whether measuring is enabled, and then
 * stops the measure. The given message reaches Exception only if this check returns true.
 */
package com.smaato.sdk.video.vast.player.exception;

import androidx.annotation.NonNull;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public abstract class VastPlayerException extends Exception {
    /**
     * Because subclasses have already made one enabled check, their error text survives only when
     * both checks return true; otherwise the disabled message is stored.
     */
    private VastPlayerException(String message, StartTimeStats stats) {
        super(startMeasureIfEnabled() ? message : "SafeDK: SDK com.smaato has been disabled");
        stats.stopMeasure("Lcom/smaato/sdk/video/vast/player/exception/f;-><init>(Ljava/lang/String;)V");
    }

    /**
     * startStats runs as the argument of this call, so logging and the stats lookup happen before
     * the message is chosen.
     */
    public VastPlayerException(@NonNull String message) {
        this(message, startStats());
    }

    // Logs the execution and returns the SafeDK timing instance.
    private static StartTimeStats startStats() {
        Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/sdk/video/vast/player/exception/f;-><init>(Ljava/lang/String;)V");
        return StartTimeStats.getInstance();
    }

    /**
     * Logs, then returns DexBridge's enabled flag for this constructor.
     */
    private static boolean startMeasureIfEnabled() {
        Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/sdk/video/vast/player/exception/f;-><init>(Ljava/lang/String;)V");
        return DexBridge.startMeasureIfSDKEnabled("com.smaato|Lcom/smaato/sdk/video/vast/player/exception/f;-><init>(Ljava/lang/String;)V");
    }
}
