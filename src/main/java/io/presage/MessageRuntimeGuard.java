/*
 * A RuntimeException whose construction is wrapped in SafeDK logging and timing. The public
 * constructors look up StartTimeStats through startStats before chaining to private constructors.
 * Those choose the message through messageFor, which starts a measurement only when the SDK is
 * enabled, and afterwards stop that measurement under the matching key.
 */
package io.presage;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public final class MessageRuntimeGuard extends RuntimeException {
    public MessageRuntimeGuard() {
        this(startStats("Ogury|SafeDK: Execution> Lio/presage/bl;-><init>()V"));
    }

    public MessageRuntimeGuard(String text) {
        // Both the text and the measurement key must match the private constructor's key for
        // stopMeasure to end the right measurement.
        this(text, startStats("Ogury|SafeDK: Execution> Lio/presage/bl;-><init>(Ljava/lang/String;)V"));
    }

    // Runs the SafeDK check, then ends the measurement the public constructor started
    private MessageRuntimeGuard(StartTimeStats stats) {
        super(messageFor("Ogury|SafeDK: Execution> Lio/presage/bl;-><init>()V", "io.presage|Lio/presage/bl;-><init>()V", null));
        stats.stopMeasure("Lio/presage/bl;-><init>()V");
    }

    private MessageRuntimeGuard(String text, StartTimeStats stats) {
        super(messageFor("Ogury|SafeDK: Execution> Lio/presage/bl;-><init>(Ljava/lang/String;)V", "io.presage|Lio/presage/bl;-><init>(Ljava/lang/String;)V", text));
        stats.stopMeasure("Lio/presage/bl;-><init>(Ljava/lang/String;)V");
    }

    private static StartTimeStats startStats(String logLine) {
        Logger.d(logLine);
        return StartTimeStats.getInstance();
    }

    // Logs the call and uses the SafeDK message instead when the SDK is disabled
    private static String messageFor(String logLine, String measureKey, String message) {
        Logger.d(logLine);
        if (!DexBridge.startMeasureIfSDKEnabled(measureKey)) {
            // When disabled, this fixed text replaces the caller's message, including the null
            // message of the no-argument form.
            return "SafeDK: SDK io.presage has been disabled";
        }
        return message;
    }
}
