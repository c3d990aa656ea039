/*
 * The base exception for Remote Config operations; the client and server exceptions here extend
 * it. Each public constructor goes through the same chain: it logs, fetches StartTimeStats, and
 * calls a private constructor that logs again and asks DexBridge to start measurement. The boolean
 * result of that check decides whether the caller's message and cause reach FirebaseException or
 * are replaced by the disabled notice and a null cause. Measurement is then stopped with the same
 * signature key.
 */
package com.google.firebase.remoteconfig;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.firebase.FirebaseException;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

/**
 * Base exception type for Remote Config operations.
 */
public class FirebaseRemoteConfigException extends FirebaseException {

    /**
     * The timing object arrives as a parameter because nothing can run before this(...) except
     * expressions in its arguments; stopMeasure has to wait until the superclass exists.
     */
    private FirebaseRemoteConfigException(String message, StartTimeStats timeStats) {
        this(startMeasureIfEnabled("FirebaseRemoteConfig|SafeDK: Execution> Lcom/google/firebase/remoteconfig/FirebaseRemoteConfigException;-><init>(Ljava/lang/String;)V",
                "com.google.firebase.remoteconfig|Lcom/google/firebase/remoteconfig/FirebaseRemoteConfigException;-><init>(Ljava/lang/String;)V"), message);
        timeStats.stopMeasure("Lcom/google/firebase/remoteconfig/FirebaseRemoteConfigException;-><init>(Ljava/lang/String;)V");
    }

    private FirebaseRemoteConfigException(String message, Throwable cause, StartTimeStats timeStats) {
        this(startMeasureIfEnabled("FirebaseRemoteConfig|SafeDK: Execution> Lcom/google/firebase/remoteconfig/FirebaseRemoteConfigException;-><init>(Ljava/lang/String;Ljava/lang/Throwable;)V",
                "com.google.firebase.remoteconfig|Lcom/google/firebase/remoteconfig/FirebaseRemoteConfigException;-><init>(Ljava/lang/String;Ljava/lang/Throwable;)V"), message, cause);
        timeStats.stopMeasure("Lcom/google/firebase/remoteconfig/FirebaseRemoteConfigException;-><init>(Ljava/lang/String;Ljava/lang/Throwable;)V");
    }

    private FirebaseRemoteConfigException(boolean enabled, String message) {
        // When enabled is false, the caller's message is discarded in favour of the fixed disabled
        // notice.
        super(enabled ? message : "SafeDK: SDK com.google.firebase.remoteconfig has been disabled");
    }

    private FirebaseRemoteConfigException(boolean enabled, String message, Throwable cause) {
        // Example: with the SDK disabled, new FirebaseRemoteConfigException("timeout", ioError)
        // gets the disabled notice and no cause, so getCause() returns null.
        super(enabled ? message : "SafeDK: SDK com.google.firebase.remoteconfig has been disabled", enabled ? cause : null);
    }

    // Logs the call and returns the shared SafeDK timing instance.
    private static StartTimeStats loggedStartTimeStats(String logMessage) {
        Logger.d(logMessage);
        return StartTimeStats.getInstance();
    }

    // Logs the call, then starts SafeDK's measurement if the SDK is enabled.
    private static boolean startMeasureIfEnabled(String logMessage, final String signature) {
        Logger.d(logMessage);
        return DexBridge.startMeasureIfSDKEnabled(signature);
    }

    public FirebaseRemoteConfigException(@NonNull String message) {
        // The order on this path is: log, fetch StartTimeStats, log again and possibly start
        // measurement, build FirebaseException, then stop measurement.
        this(message, loggedStartTimeStats("FirebaseRemoteConfig|SafeDK: Execution> Lcom/google/firebase/remoteconfig/FirebaseRemoteConfigException;-><init>(Ljava/lang/String;)V"));
    }

    public FirebaseRemoteConfigException(@NonNull String message, @Nullable Throwable cause) {
        this(message, cause, loggedStartTimeStats("FirebaseRemoteConfig|SafeDK: Execution> Lcom/google/firebase/remoteconfig/FirebaseRemoteConfigException;-><init>(Ljava/lang/String;Ljava/lang/Throwable;)V"));
    }
}
