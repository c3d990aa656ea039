package io.presage;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public final class UnknownResponseException extends RuntimeException {
    public UnknownResponseException() {
        // Nothing may run before this(), so logging and the stats lookup sit in its argument. The
        // private constructor then receives the stats object for stopMeasure.
        this(startStats("Ogury|SafeDK: Execution> Lio/presage/bh;-><init>()V"));
    }

    // Runs the SafeDK check, then ends the measurement the public constructor started
    private UnknownResponseException(StartTimeStats stats) {
        // With the SDK enabled the exception has no message, because null is passed through.
        super(messageFor("Ogury|SafeDK: Execution> Lio/presage/bh;-><init>()V", "io.presage|Lio/presage/bh;-><init>()V", null));
        stats.stopMeasure("Lio/presage/bh;-><init>()V");
    }

    private static StartTimeStats startStats(String logLine) {
        Logger.d(logLine);
        return StartTimeStats.getInstance();
    }

    // Logs the call and uses the SafeDK message instead when the SDK is disabled
    private static String messageFor(String logLine, String measureKey, String message) {
        Logger.d(logLine);
        if (!DexBridge.startMeasureIfSDKEnabled(measureKey)) {
            return "SafeDK: SDK io.presage has been disabled";
        }
        return message;
    }
}
