/*
 * Stand-in for SafeDK's start-time statistics (outside code: SafeDK's build step injects the real
 * runtime into the host app). Records how long each measured call took in the Android log.
 */
package com.safedk.android.analytics;

import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class StartTimeStats {
    private static final StartTimeStats INSTANCE = new StartTimeStats();
    private final Map<String, Long> started = new ConcurrentHashMap<>();

    private StartTimeStats() {
    }

    public static StartTimeStats getInstance() {
        return INSTANCE;
    }

    public void startMeasure(String sdkPackage, String method) {
        started.put(method, System.nanoTime());
    }

    // Callers also stop measures they never started; those are ignored.
    public void stopMeasure(String method) {
        Long start = started.remove(method);
        if (start != null) {
            Log.v("SafeDK", method + " took " + (System.nanoTime() - start) / 1000 + " us");
        }
    }
}
