package com.google.firebase.analytics.connector;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.firebase.events.Event;

/**
 * Firebase's analytics connector: the events handed to it go through its relay, the handler zza
 * run by the executor zzb, and arrive in receive(Event).
 */
public final class AnalyticsConnectorImpl {
    /**
     * Volatile because receive and getLastEvent can run on different threads.
     */
    @Nullable
    private static volatile Event<?> lastEvent;

    private AnalyticsConnectorImpl() {
    }

    /** Hands the event to the relay; false when SafeDK left the relay out. */
    @SuppressWarnings("unchecked")
    public static boolean publish(@NonNull Event<?> event) {
        // With either instance null the event is dropped and the caller gets false.
        if (zzb.instance == null || zza.instance == null) {
            return false;
        }
        // True only means the event was handed on, not that receive has run.
        zzb.instance.execute(() -> zza.instance.handle(event));
        return true;
    }

    static void receive(Event<?> event) {
        lastEvent = event;
    }

    /** The last event the relay delivered, or null. */
    @Nullable
    public static Event<?> getLastEvent() {
        return lastEvent;
    }
}
