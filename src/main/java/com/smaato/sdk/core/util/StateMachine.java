/*
 * The Builder collects, per event, the two-element lists in the order they were added. onEvent
 * looks up the event, takes the first pair whose first state equals the current state, switches to
 * its second state, and then calls each listener in the order it was added, passing null metadata.
 */
package com.smaato.sdk.core.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A state machine built from (from, to) pairs per event. An event that has no pair from the
 * current state leaves it as it is; a change is told to the listeners after it is made.
 */
public final class StateMachine<Event, State> {
    /**
     * Each inner list is read with get(0) and get(1), so a list with fewer than two elements
     * throws IndexOutOfBoundsException when onEvent reaches it.
     */
    @NonNull
    private final Map<Event, List<List<State>>> transitions;
    /**
     * A copy-on-write list lets iteration go on without throwing when a listener is added
     * mid-notification. The new listener misses that round.
     */
    @NonNull
    private final List<Listener<State>> listeners = new CopyOnWriteArrayList<>();
    @NonNull
    private State currentState;

    private StateMachine(@NonNull State initialState, @NonNull Map<Event, List<List<State>>> transitions) {
        this.currentState = initialState;
        this.transitions = transitions;
    }

    @NonNull
    public State getCurrentState() {
        return currentState;
    }

    public void onEvent(@NonNull Event event) {
        List<List<State>> pairs = transitions.get(event);
        if (pairs == null) {
            return;
        }
        // The first match wins. With pairs (A, B) then (A, C) for one event, that event in state A
        // moves to B, and (A, C) never applies.
        for (List<State> pair : pairs) {
            if (pair.get(0).equals(currentState)) {
                // Saved before the assignment so that each listener gets both the old and the new
                // state.
                State oldState = currentState;
                currentState = pair.get(1);
                for (Listener<State> listener : listeners) {
                    listener.onStateChanged(oldState, currentState, null);
                }
                // One event makes at most one change, even if the new state matches a later pair.
                return;
            }
        }
    }

    public void addListener(@NonNull Listener<State> listener) {
        listeners.add(Objects.requireNonNull(listener));
    }

    public interface Listener<State> {
        void onStateChanged(@NonNull State oldState, @NonNull State newState, @Nullable Metadata metadata);
    }

    public static final class Builder<Event, State> {
        @NonNull
        private final Map<Event, List<List<State>>> transitions = new HashMap<>();
        @Nullable
        private State initialState;

        @NonNull
        public Builder<Event, State> setInitialState(@NonNull State initialState) {
            this.initialState = initialState;
            return this;
        }

        /**
         * Lets the event move the machine from the pair's first state to its second.
         */
        @NonNull
        public Builder<Event, State> addTransition(@NonNull Event event, @NonNull List<State> fromTo) {
            // Duplicate pairs are not rejected. Each one is appended after the pairs already added
            // for that event.
            List<List<State>> pairs = transitions.get(event);
            if (pairs == null) {
                pairs = new ArrayList<>();
                transitions.put(event, pairs);
            }
            pairs.add(fromTo);
            return this;
        }

        @NonNull
        public StateMachine<Event, State> build() {
            // Throws NullPointerException if setInitialState was never called. The builder's map
            // is handed over as is, without a copy.
            return new StateMachine<>(Objects.requireNonNull(initialState), transitions);
        }
    }
}
