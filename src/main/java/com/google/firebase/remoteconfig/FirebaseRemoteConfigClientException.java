/*
 * An exception for Remote Config client errors whose constructors pass through SafeDK logging and
 * timing before building the base exception. Each public constructor logs and fetches the
 * StartTimeStats instance, then hands it to a private constructor. That constructor logs again,
 * starts measurement if the SDK is enabled, and passes the result as the enabled flag to a boolean
 * constructor; once the superclass is built, measurement is stopped. If the SDK is disabled, the
 * message becomes a fixed disabled notice and any cause is dropped.
 */
package com.google.firebase.remoteconfig;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

/**
 * Exception for client errors in Firebase Remote Config.
 */
public class FirebaseRemoteConfigClientException extends FirebaseRemoteConfigException {

    /**
     * The helpers run inside the this(...) argument because Java requires the delegating call to
     * be the first statement. The timeStats parameter carries the timing object past that call so
     * stopMeasure can run afterwards.
     */
    private FirebaseRemoteConfigClientException(String message, StartTimeStats timeStats) {
        this(startMeasureIfEnabled("FirebaseRemoteConfig|SafeDK: Execution> Lcom/google/firebase/remoteconfig/FirebaseRemoteConfigClientException;-><init>(Ljava/lang/String;)V",
                "com.google.firebase.remoteconfig|Lcom/google/firebase/remoteconfig/FirebaseRemoteConfigClientException;-><init>(Ljava/lang/String;)V"), message);
        timeStats.stopMeasure("Lcom/google/firebase/remoteconfig/FirebaseRemoteConfigClientException;-><init>(Ljava/lang/String;)V");
    }

    private FirebaseRemoteConfigClientException(String message, Throwable cause, StartTimeStats timeStats) {
        this(startMeasureIfEnabled("FirebaseRemoteConfig|SafeDK: Execution> Lcom/google/firebase/remoteconfig/FirebaseRemoteConfigClientException;-><init>(Ljava/lang/String;Ljava/lang/Throwable;)V",
                "com.google.firebase.remoteconfig|Lcom/google/firebase/remoteconfig/FirebaseRemoteConfigClientException;-><init>(Ljava/lang/String;Ljava/lang/Throwable;)V"), message, cause);
        timeStats.stopMeasure("Lcom/google/firebase/remoteconfig/FirebaseRemoteConfigClientException;-><init>(Ljava/lang/String;Ljava/lang/Throwable;)V");
    }

    private FirebaseRemoteConfigClientException(boolean enabled, String message) {
        // Example: with the SDK disabled, new FirebaseRemoteConfigClientException("bad key") ends
        // up with the disabled notice as its message, not "bad key".
        super(enabled ? message : "SafeDK: SDK com.google.firebase.remoteconfig has been disabled");
    }

    private FirebaseRemoteConfigClientException(boolean enabled, String message, Throwable cause) {
        // The cause is kept only when enabled, so an exception built while the SDK is disabled has
        // a null cause.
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

    public FirebaseRemoteConfigClientException(@NonNull String message) {
        this(message, loggedStartTimeStats("FirebaseRemoteConfig|SafeDK: Execution> Lcom/google/firebase/remoteconfig/FirebaseRemoteConfigClientException;-><init>(Ljava/lang/String;)V"));
    }

    public FirebaseRemoteConfigClientException(@NonNull String message, @Nullable Throwable cause) {
        this(message, cause, loggedStartTimeStats("FirebaseRemoteConfig|SafeDK: Execution> Lcom/google/firebase/remoteconfig/FirebaseRemoteConfigClientException;-><init>(Ljava/lang/String;Ljava/lang/Throwable;)V"));
    }
}
