package com.google.firebase.events;

import androidx.annotation.NonNull;

/**
 * An event that Firebase's components pass to each other, carrying its payload.
 */
public class Event<T> {
    /**
     * The payload reference is set once, at construction.
     */
    private final T payload;

    public Event(@NonNull T payload) {
        this.payload = payload;
    }

    @NonNull
    public T getPayload() {
        return payload;
    }
}
