/*
 * An exception for a throttled Remote Config fetch that records when the throttle ends. Its
 * constructors use the same SafeDK chain as the other Remote Config exceptions: log, fetch
 * StartTimeStats, start measurement if enabled, build the superclass, then stop measurement. The
 * end time is stored only if the SDK was enabled at construction. The getter checks the SDK again
 * at call time and returns 0 when it is disabled.
 */
package com.google.firebase.remoteconfig;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

/**
 * Exception thrown when a Remote Config fetch was throttled.
 */
public class FirebaseRemoteConfigFetchThrottledException extends FirebaseRemoteConfigFetchException {

    /**
     * Stays 0 if the exception is built while the SDK is disabled, because the boolean constructor
     * assigns it only when enabled.
     */
    private long throttleEndTimeMillis;

    private FirebaseRemoteConfigFetchThrottledException(long throttleEndTimeMillis, StartTimeStats timeStats) {
        // This this(...) takes a String and a long, so it resolves to the public (String, long)
        // constructor, not the boolean one. Example: for new
        // FirebaseRemoteConfigFetchThrottledException(5000L) with the SDK enabled, the (J)V
        // measurement starts and "Fetch was throttled." is chosen. The public constructor then
        // logs and starts the (String, J) measurement, and 5000 is stored. The (String, J)
        // measurement stops first, then the (J)V one.
        this(startMeasureIfEnabled("FirebaseRemoteConfig|SafeDK: Execution> Lcom/google/firebase/remoteconfig/FirebaseRemoteConfigFetchThrottledException;-><init>(J)V",
                "com.google.firebase.remoteconfig|Lcom/google/firebase/remoteconfig/FirebaseRemoteConfigFetchThrottledException;-><init>(J)V")
                ? "Fetch was throttled."
                : "SafeDK: SDK com.google.firebase.remoteconfig has been disabled", throttleEndTimeMillis);
        timeStats.stopMeasure("Lcom/google/firebase/remoteconfig/FirebaseRemoteConfigFetchThrottledException;-><init>(J)V");
    }

    private FirebaseRemoteConfigFetchThrottledException(String message, long throttleEndTimeMillis, StartTimeStats timeStats) {
        // The check's result becomes the enabled flag that decides both the message and whether
        // throttleEndTimeMillis is stored.
        this(startMeasureIfEnabled("FirebaseRemoteConfig|SafeDK: Execution> Lcom/google/firebase/remoteconfig/FirebaseRemoteConfigFetchThrottledException;-><init>(Ljava/lang/String;J)V",
                "com.google.firebase.remoteconfig|Lcom/google/firebase/remoteconfig/FirebaseRemoteConfigFetchThrottledException;-><init>(Ljava/lang/String;J)V"), message, throttleEndTimeMillis);
        timeStats.stopMeasure("Lcom/google/firebase/remoteconfig/FirebaseRemoteConfigFetchThrottledException;-><init>(Ljava/lang/String;J)V");
    }

    private FirebaseRemoteConfigFetchThrottledException(boolean enabled, String message, long throttleEndTimeMillis) {
        super(enabled ? message : "SafeDK: SDK com.google.firebase.remoteconfig has been disabled");
        if (enabled) {
            this.throttleEndTimeMillis = throttleEndTimeMillis;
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

    public FirebaseRemoteConfigFetchThrottledException(long throttleEndTimeMillis) {
        this(throttleEndTimeMillis, loggedStartTimeStats("FirebaseRemoteConfig|SafeDK: Execution> Lcom/google/firebase/remoteconfig/FirebaseRemoteConfigFetchThrottledException;-><init>(J)V"));
    }

    public FirebaseRemoteConfigFetchThrottledException(String message, long throttleEndTimeMillis) {
        this(message, throttleEndTimeMillis, loggedStartTimeStats("FirebaseRemoteConfig|SafeDK: Execution> Lcom/google/firebase/remoteconfig/FirebaseRemoteConfigFetchThrottledException;-><init>(Ljava/lang/String;J)V"));
    }

    /** @return the end time of the current throttle */
    public long getThrottleEndTimeMillis() {
        Logger.d("FirebaseRemoteConfig|SafeDK: Execution> Lcom/google/firebase/remoteconfig/FirebaseRemoteConfigFetchThrottledException;->getThrottleEndTimeMillis()J");
        if (!DexBridge.isSDKEnabled("com.google.firebase.remoteconfig")) {
            // Returns 0 without reading the field when the SDK is disabled at call time. Callers
            // therefore cannot tell this case apart from an end time that was never set.
            return 0;
        }
        StartTimeStats startTimeStats = StartTimeStats.getInstance();
        startTimeStats.startMeasure("com.google.firebase.remoteconfig", "Lcom/google/firebase/remoteconfig/FirebaseRemoteConfigFetchThrottledException;->getThrottleEndTimeMillis()J");
        // The field is read through the accessor while the measurement is running, so the timing
        // covers only that read.
        long out = safedk_FirebaseRemoteConfigFetchThrottledException_getThrottleEndTimeMillis_e8f8f4f20d2ceefd970d3881dbe3f9d2();
        startTimeStats.stopMeasure("Lcom/google/firebase/remoteconfig/FirebaseRemoteConfigFetchThrottledException;->getThrottleEndTimeMillis()J");
        return out;
    }

    /**
     * A plain field read with no logging, SDK check or timing; getThrottleEndTimeMillis adds those
     * around it.
     */
    public long safedk_FirebaseRemoteConfigFetchThrottledException_getThrottleEndTimeMillis_e8f8f4f20d2ceefd970d3881dbe3f9d2() {
        return this.throttleEndTimeMillis;
    }
}
