/*
 * Checked exception thrown for storage failures in this package, such as a directory that is
 * missing and cannot be created. Each public constructor logs through the SafeDK Logger and asks
 * DexBridge whether to start a timing measurement. The private constructor picks the message and
 * cause from that answer, then stops the measurement.
 */
package io.presage.core;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public final class StorageException extends Exception {
    public StorageException() {
        // Arguments are evaluated left to right, so logging and fetching StartTimeStats happen
        // before startMeasureIfSDKEnabled.
        this(logAndGetStats("Ogury|SafeDK: Execution> Lio/presage/core/IIllIllI;-><init>()V"),
                logAndStartMeasure("Ogury|SafeDK: Execution> Lio/presage/core/IIllIllI;-><init>()V",
                        "io.presage|Lio/presage/core/IIllIllI;-><init>()V"));
    }

    // When the SDK has been disabled the exception only carries the SafeDK notice.
    private StorageException(StartTimeStats stats, boolean sdkEnabled) {
        // When enabled, the message is null.
        super(sdkEnabled ? null : "SafeDK: SDK io.presage has been disabled");
        stats.stopMeasure("Lio/presage/core/IIllIllI;-><init>()V");
    }

    public StorageException(Throwable th) {
        this(th,
                logAndGetStats("Ogury|SafeDK: Execution> Lio/presage/core/IIllIllI;-><init>(Ljava/lang/Throwable;)V"),
                logAndStartMeasure("Ogury|SafeDK: Execution> Lio/presage/core/IIllIllI;-><init>(Ljava/lang/Throwable;)V",
                        "io.presage|Lio/presage/core/IIllIllI;-><init>(Ljava/lang/Throwable;)V"));
    }

    // When the SDK has been disabled the cause is dropped and only the SafeDK notice is kept.
    private StorageException(Throwable th, StartTimeStats stats, boolean sdkEnabled) {
        // When enabled, the message is the cause's toString, or null when there is no cause; an
        // IOException("x") gives "java.io.IOException: x".
        super(sdkEnabled ? (th == null ? null : th.toString()) : "SafeDK: SDK io.presage has been disabled",
                sdkEnabled ? th : null);
        stats.stopMeasure("Lio/presage/core/IIllIllI;-><init>(Ljava/lang/Throwable;)V");
    }

    /**
     * These helpers exist so that logging can run inside the this(...) argument list, because no
     * statement may come before that call.
     */
    private static StartTimeStats logAndGetStats(String message) {
        Logger.d(message);
        return StartTimeStats.getInstance();
    }

    private static boolean logAndStartMeasure(String message, String measureKey) {
        Logger.d(message);
        return DexBridge.startMeasureIfSDKEnabled(measureKey);
    }
}
