/*
 * Checked exception for MRAID errors whose message passes through SafeDK instrumentation. The
 * public constructor logs an execution trace and fetches the timing collector, then the private
 * constructor builds the message through createMessage. After that, the public constructor stops
 * the timing measurement.
 */
package com.smaato.sdk.richmedia.mraid.exception;

import androidx.annotation.NonNull;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public final class MraidException extends Exception {

    private MraidException(String detailMessage, StartTimeStats startTimeStats) {
        // createMessage runs as the super argument because a constructor can do no work before
        // calling super; the startTimeStats parameter is never read.
        super(createMessage(detailMessage));
    }

    public MraidException(@NonNull String detailMessage) {
        // Passing logAndGetStartTimeStats as an argument to this(...) makes its logging run before
        // the superclass constructor.
        this(detailMessage, logAndGetStartTimeStats());
        StartTimeStats.getInstance().stopMeasure("Lcom/smaato/sdk/richmedia/mraid/exception/a;-><init>(Ljava/lang/String;)V");
    }

    private static StartTimeStats logAndGetStartTimeStats() {
        Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/sdk/richmedia/mraid/exception/a;-><init>(Ljava/lang/String;)V");
        return StartTimeStats.getInstance();
    }

    // Replaces the message when SafeDK has disabled the SDK.
    private static String createMessage(String detailMessage) {
        Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/sdk/richmedia/mraid/exception/a;-><init>(Ljava/lang/String;)V");
        if (!DexBridge.startMeasureIfSDKEnabled("com.smaato|Lcom/smaato/sdk/richmedia/mraid/exception/a;-><init>(Ljava/lang/String;)V")) {
            return "SafeDK: SDK com.smaato has been disabled";
        }
        return detailMessage;
    }
}
