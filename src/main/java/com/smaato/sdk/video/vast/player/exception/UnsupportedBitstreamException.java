/*
 * Exception for a bitstream that is valid for its standard but uses a feature the media framework
 * lacks. VastPlayerCreator tracks it as error 405. Each construction logs and looks up stats, uses
 * DexBridge's enabled check to choose the message, and stops the measure after the superclass
 * constructor.
 */
package com.smaato.sdk.video.vast.player.exception;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public final class UnsupportedBitstreamException extends VastPlayerException {
    /**
     * The order is log and stats lookup, then the enabled check, then superclass construction with
     * its own check, then stopMeasure.
     */
    private UnsupportedBitstreamException(StartTimeStats stats) {
        super(startMeasureIfEnabled() ? "Bitstream is conforming to the related coding standard or file spec, but the media framework does not support the feature" : "SafeDK: SDK com.smaato has been disabled");
        stats.stopMeasure("Lcom/smaato/sdk/video/vast/player/exception/e;-><init>()V");
    }

    public UnsupportedBitstreamException() {
        this(startStats());
    }

    // Logs the execution and returns the SafeDK timing instance.
    private static StartTimeStats startStats() {
        Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/sdk/video/vast/player/exception/e;-><init>()V");
        return StartTimeStats.getInstance();
    }

    /**
     * Logs and returns DexBridge's flag; false replaces the feature description with the disabled
     * message.
     */
    private static boolean startMeasureIfEnabled() {
        Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/sdk/video/vast/player/exception/e;-><init>()V");
        return DexBridge.startMeasureIfSDKEnabled("com.smaato|Lcom/smaato/sdk/video/vast/player/exception/e;-><init>()V");
    }
}
