package com.google.firebase.events;

/**
 * Handles the events handed to it.
 */
public interface EventHandler<T> {
    /**
     * Called with each event handed to the handler, its payload typed T.
     */
    void handle(Event<T> event);
}
