/*
 * Exception for upload failures whose public constructors chain through private ones, so that
 * SafeDK logging and timing run before the superclass constructor. Each path gets StartTimeStats,
 * then asks DexBridge whether the SDK is enabled, which also starts a measurement. It builds the
 * message from that answer and stops the measurement once construction finishes. When the SDK is
 * disabled, the message is a fixed notice and no cause is attached.
 */
package io.presage.core;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public final class UploadException extends Exception {

    public UploadException() {
        // A static helper call inside this(...) is the only way to run code before the superclass
        // constructor, because the explicit constructor call must come first.
        this(logAndGetStats("Ogury|SafeDK: Execution> Lio/presage/core/lIllIIlI;-><init>()V"));
    }

    private UploadException(StartTimeStats stats) {
        this(isSdkEnabled("Ogury|SafeDK: Execution> Lio/presage/core/lIllIIlI;-><init>()V",
                "io.presage|Lio/presage/core/lIllIIlI;-><init>()V"));
        // This runs only after the whole chain, including the superclass constructor, has
        // returned, so the measurement covers all of construction.
        stats.stopMeasure("Lio/presage/core/lIllIIlI;-><init>()V");
    }

    private UploadException(boolean enabled) {
        super(enabled ? null : "SafeDK: SDK io.presage has been disabled");
    }

    public UploadException(Throwable th) {
        this(th, logAndGetStats("Ogury|SafeDK: Execution> Lio/presage/core/lIllIIlI;-><init>(Ljava/lang/Throwable;)V"));
    }

    private UploadException(Throwable th, StartTimeStats stats) {
        this(isSdkEnabled("Ogury|SafeDK: Execution> Lio/presage/core/lIllIIlI;-><init>(Ljava/lang/Throwable;)V",
                "io.presage|Lio/presage/core/lIllIIlI;-><init>(Ljava/lang/Throwable;)V"), th);
        stats.stopMeasure("Lio/presage/core/lIllIIlI;-><init>(Ljava/lang/Throwable;)V");
    }

    private UploadException(boolean enabled, Throwable th) {
        // When enabled, a null cause gives a null message, and otherwise the message is the
        // cause's toString(), the same as Exception(Throwable).
        super(enabled ? (th == null ? null : th.toString()) : "SafeDK: SDK io.presage has been disabled");
        // Same as Exception(Throwable) when enabled; the cause stays unset when disabled.
        if (enabled) {
            // super(String) leaves the cause unset, so this is the first initCause call and will
            // not throw IllegalStateException; passing null is allowed.
            initCause(th);
        }
    }

    private static StartTimeStats logAndGetStats(String message) {
        Logger.d(message);
        return StartTimeStats.getInstance();
    }

    private static boolean isSdkEnabled(String message, String measureKey) {
        Logger.d(message);
        return DexBridge.startMeasureIfSDKEnabled(measureKey);
    }
}
