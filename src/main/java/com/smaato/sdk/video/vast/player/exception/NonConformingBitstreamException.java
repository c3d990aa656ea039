/*
 * Exception for a bitstream that does not conform to its coding standard or file format.
 * VastPlayerCreator tracks it as error 405 instead of 400. Construction is wrapped in SafeDK
 * timing: a debug log and stats lookup, an enabled check that chooses the message, then
 * stopMeasure.
 */
package com.smaato.sdk.video.vast.player.exception;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public final class NonConformingBitstreamException extends VastPlayerException {
    /**
     * The message is chosen here, and the superclass constructor runs its own enabled check on it
     * again.
     */
    private NonConformingBitstreamException(StartTimeStats stats) {
        super(startMeasureIfEnabled() ? "Bitstream is not conforming to the related coding standard or file spec" : "SafeDK: SDK com.smaato has been disabled");
        stats.stopMeasure("Lcom/smaato/sdk/video/vast/player/exception/b;-><init>()V");
    }

    public NonConformingBitstreamException() {
        this(startStats());
    }

    // Logs the execution and returns the SafeDK timing instance.
    private static StartTimeStats startStats() {
        Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/sdk/video/vast/player/exception/b;-><init>()V");
        return StartTimeStats.getInstance();
    }

    /**
     * When this returns false, the exception carries the disabled message instead of the bitstream
     * description.
     */
    private static boolean startMeasureIfEnabled() {
        Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/sdk/video/vast/player/exception/b;-><init>()V");
        return DexBridge.startMeasureIfSDKEnabled("com.smaato|Lcom/smaato/sdk/video/vast/player/exception/b;-><init>()V");
    }
}
