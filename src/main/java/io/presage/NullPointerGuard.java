package io.presage;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public final class NullPointerGuard extends NullPointerException {
    public NullPointerGuard() {
        // Java allows no statement before this(), so the log call and stats lookup happen inside
        // its argument, and the stats object is carried into the private constructor.
        this(startStats("Ogury|SafeDK: Execution> Lio/presage/bc;-><init>()V"));
    }

    // Runs the SafeDK check, then ends the measurement the public constructor started
    private NullPointerGuard(StartTimeStats stats) {
        // The message stays null while the SDK is enabled.
        super(messageFor("Ogury|SafeDK: Execution> Lio/presage/bc;-><init>()V", "io.presage|Lio/presage/bc;-><init>()V", null));
        stats.stopMeasure("Lio/presage/bc;-><init>()V");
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
