/*
 * An exception type whose construction is wrapped in SafeDK logging and timing. Each public
 * constructor first calls startStats, which logs and fetches the StartTimeStats singleton, before
 * chaining to a private constructor. That constructor builds the message through messageFor, which
 * starts a measurement only while the SDK is enabled, and then stops the measurement under the
 * same key.
 */
package io.presage;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public final class ClassCastGuard extends ClassCastException {
    public ClassCastGuard() {
        // startStats runs as an argument to this(...), so the log and stats lookup happen before
        // the superclass constructor.
        this(startStats("Ogury|SafeDK: Execution> Lio/presage/bj;-><init>()V"));
    }

    public ClassCastGuard(String text) {
        this(text, startStats("Ogury|SafeDK: Execution> Lio/presage/bj;-><init>(Ljava/lang/String;)V"));
    }

    // Runs the SafeDK check, then ends the measurement the public constructor started
    private ClassCastGuard(StartTimeStats stats) {
        super(messageFor("Ogury|SafeDK: Execution> Lio/presage/bj;-><init>()V", "io.presage|Lio/presage/bj;-><init>()V", null));
        stats.stopMeasure("Lio/presage/bj;-><init>()V");
    }

    private ClassCastGuard(String text, StartTimeStats stats) {
        super(messageFor("Ogury|SafeDK: Execution> Lio/presage/bj;-><init>(Ljava/lang/String;)V", "io.presage|Lio/presage/bj;-><init>(Ljava/lang/String;)V", text));
        stats.stopMeasure("Lio/presage/bj;-><init>(Ljava/lang/String;)V");
    }

    private static StartTimeStats startStats(String logLine) {
        Logger.d(logLine);
        return StartTimeStats.getInstance();
    }

    // Logs the call and uses the SafeDK message instead when the SDK is disabled
    private static String messageFor(String logLine, String measureKey, String message) {
        Logger.d(logLine);
        if (!DexBridge.startMeasureIfSDKEnabled(measureKey)) {
            // The caller's text is discarded here, and the measurement is still stopped
            // afterwards.
            return "SafeDK: SDK io.presage has been disabled";
        }
        return message;
    }
}
