/*
 * An exception for Remote Config server failures that carries an HTTP status code along with the
 * message and an optional cause. Both public constructors log, fetch StartTimeStats and pass it to
 * a private constructor. That constructor starts measurement if DexBridge reports the SDK enabled,
 * and that flag controls whether the message, cause and status code are kept. Measurement stops
 * after the superclass is built. The status getter checks the SDK again and returns 0 when it is
 * disabled, whatever code was stored.
 */
package com.google.firebase.remoteconfig;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

/**
 * Exception for errors reported by the Remote Config server, carrying an HTTP status code.
 */
public class FirebaseRemoteConfigServerException extends FirebaseRemoteConfigException {

    /**
     * Left at its default of 0 when built with the SDK disabled, since both boolean constructors
     * assign it only when enabled.
     */
    private int httpStatusCode;

    /**
     * The timeStats parameter exists so the timing object fetched in the public constructor is
     * still available after this(...), where Java allows stopMeasure to run.
     */
    private FirebaseRemoteConfigServerException(int httpStatusCode, String message, StartTimeStats timeStats) {
        this(startMeasureIfEnabled("FirebaseRemoteConfig|SafeDK: Execution> Lcom/google/firebase/remoteconfig/FirebaseRemoteConfigServerException;-><init>(ILjava/lang/String;)V",
                "com.google.firebase.remoteconfig|Lcom/google/firebase/remoteconfig/FirebaseRemoteConfigServerException;-><init>(ILjava/lang/String;)V"), httpStatusCode, message);
        timeStats.stopMeasure("Lcom/google/firebase/remoteconfig/FirebaseRemoteConfigServerException;-><init>(ILjava/lang/String;)V");
    }

    private FirebaseRemoteConfigServerException(int httpStatusCode, String message, Throwable cause, StartTimeStats timeStats) {
        this(startMeasureIfEnabled("FirebaseRemoteConfig|SafeDK: Execution> Lcom/google/firebase/remoteconfig/FirebaseRemoteConfigServerException;-><init>(ILjava/lang/String;Ljava/lang/Throwable;)V",
                "com.google.firebase.remoteconfig|Lcom/google/firebase/remoteconfig/FirebaseRemoteConfigServerException;-><init>(ILjava/lang/String;Ljava/lang/Throwable;)V"), httpStatusCode, message, cause);
        timeStats.stopMeasure("Lcom/google/firebase/remoteconfig/FirebaseRemoteConfigServerException;-><init>(ILjava/lang/String;Ljava/lang/Throwable;)V");
    }

    private FirebaseRemoteConfigServerException(boolean enabled, int httpStatusCode, String message) {
        // Example: new FirebaseRemoteConfigServerException(503, "unavailable") with the SDK
        // disabled gets the disabled notice as its message and keeps httpStatusCode at 0, not 503.
        super(enabled ? message : "SafeDK: SDK com.google.firebase.remoteconfig has been disabled");
        if (enabled) {
            this.httpStatusCode = httpStatusCode;
        }
    }

    private FirebaseRemoteConfigServerException(boolean enabled, int httpStatusCode, String message, Throwable cause) {
        // The cause is dropped to null and the status code stays unassigned when enabled is false.
        super(enabled ? message : "SafeDK: SDK com.google.firebase.remoteconfig has been disabled", enabled ? cause : null);
        if (enabled) {
            this.httpStatusCode = httpStatusCode;
        }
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

    public FirebaseRemoteConfigServerException(int httpStatusCode, @NonNull String message) {
        this(httpStatusCode, message, loggedStartTimeStats("FirebaseRemoteConfig|SafeDK: Execution> Lcom/google/firebase/remoteconfig/FirebaseRemoteConfigServerException;-><init>(ILjava/lang/String;)V"));
    }

    public FirebaseRemoteConfigServerException(int httpStatusCode, @NonNull String message, @Nullable Throwable cause) {
        // The cause may be null; it is passed through as given when the SDK is enabled.
        this(httpStatusCode, message, cause, loggedStartTimeStats("FirebaseRemoteConfig|SafeDK: Execution> Lcom/google/firebase/remoteconfig/FirebaseRemoteConfigServerException;-><init>(ILjava/lang/String;Ljava/lang/Throwable;)V"));
    }

    /**
     * Returns the http status code associated with a failed response.
     */
    public int getHttpStatusCode() {
        Logger.d("FirebaseRemoteConfig|SafeDK: Execution> Lcom/google/firebase/remoteconfig/FirebaseRemoteConfigServerException;->getHttpStatusCode()I");
        if (!DexBridge.isSDKEnabled("com.google.firebase.remoteconfig")) {
            // Returns 0 when the SDK is disabled now, even if a real status code was stored while
            // it was enabled.
            return 0;
        }
        StartTimeStats startTimeStats = StartTimeStats.getInstance();
        startTimeStats.startMeasure("com.google.firebase.remoteconfig", "Lcom/google/firebase/remoteconfig/FirebaseRemoteConfigServerException;->getHttpStatusCode()I");
        // The read goes through the accessor between startMeasure and stopMeasure, so only that
        // call is timed.
        int out = safedk_FirebaseRemoteConfigServerException_getHttpStatusCode_ebbc4d09472ab3a0ae25499d7e5f6981();
        startTimeStats.stopMeasure("Lcom/google/firebase/remoteconfig/FirebaseRemoteConfigServerException;->getHttpStatusCode()I");
        return out;
    }

    /**
     * A direct field read with no SDK check or timing; getHttpStatusCode adds those around it.
     */
    public int safedk_FirebaseRemoteConfigServerException_getHttpStatusCode_ebbc4d09472ab3a0ae25499d7e5f6981() {
        return this.httpStatusCode;
    }
}
