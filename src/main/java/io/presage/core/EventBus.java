package io.presage.core;

import android.util.Log;

/**
 * Carries the SDK's events. Nothing in the SDK subscribes, so each event goes to the log.
 */
public final class EventBus {
    private EventBus() {
    }

    public static void post(String event) {
        // Logs at info level under the tag "Presage", one line per event.
        Log.i("Presage", event);
    }
}
