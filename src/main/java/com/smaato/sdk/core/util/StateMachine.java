package com.smaato.sdk.core.util;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A machine that moves from state to state on events, along the transitions it was built with.
 */
public final class StateMachine<E, S> {
    @NonNull
    private final Map<E, Map<S, S>> transitions;
    @NonNull
    private S currentState;

    private StateMachine(@NonNull Map<E, Map<S, S>> transitions, @NonNull S initialState) {
        this.transitions = transitions;
        this.currentState = initialState;
    }

    @NonNull
    public synchronized S getCurrentState() {
        return currentState;
    }

    /**
     * Moves along the event's transition from the current state; throws IllegalStateException
     * when the event has none from there.
     */
    public synchronized void onEvent(@NonNull E event) {
        Map<S, S> targets = transitions.get(event);
        S next = targets == null ? null : targets.get(currentState);
        if (next == null) {
            throw new IllegalStateException("No transition for " + event + " from " + currentState);
        }
        currentState = next;
    }

    public static final class Builder<E, S> {
        private final Map<E, Map<S, S>> transitions = new HashMap<>();
        private S initialState;

        @NonNull
        public Builder<E, S> setInitialState(@NonNull S state) {
            initialState = Objects.requireNonNull(state);
            return this;
        }

        /**
         * Adds a transition on the event; the list holds its from-state and then its to-state.
         */
        @NonNull
        public Builder<E, S> addTransition(@NonNull E event, @NonNull List<S> fromTo) {
            Map<S, S> targets = transitions.get(event);
            if (targets == null) {
                targets = new HashMap<>();
                transitions.put(event, targets);
            }
            targets.put(fromTo.get(0), fromTo.get(1));
            return this;
        }

        @NonNull
        public StateMachine<E, S> build() {
            return new StateMachine<>(transitions, Objects.requireNonNull(initialState));
        }
    }
}
