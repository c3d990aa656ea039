package com.smaato.sdk.core.ad;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.util.StateMachine;

import java.util.Arrays;

/**
 * The life of a loaded ad: its view is created, it comes on screen, it is impressed. An ad whose
 * time runs out before it comes on screen is to be deleted.
 */
public final class AdStateMachine {
    private AdStateMachine() {
    }

    public enum State {
        INIT,
        CREATED,
        ON_SCREEN,
        IMPRESSED,
        TO_BE_DELETED
    }

    public enum Event {
        INITIALISE,
        ADDED_ON_SCREEN,
        IMPRESSION,
        EXPIRE_TTL
    }

    @NonNull
    static StateMachine<Event, State> create() {
        // Each pair is a from state and a to state. EXPIRE_TTL is listed twice to cover INIT and
        // CREATED. ON_SCREEN and IMPRESSED have no EXPIRE_TTL transition, so an ad once shown
        // never expires. IMPRESSED and TO_BE_DELETED have no way out.
        return new StateMachine.Builder<Event, State>()
                .setInitialState(State.INIT)
                .addTransition(Event.INITIALISE, Arrays.asList(State.INIT, State.CREATED))
                .addTransition(Event.ADDED_ON_SCREEN, Arrays.asList(State.CREATED, State.ON_SCREEN))
                .addTransition(Event.IMPRESSION, Arrays.asList(State.ON_SCREEN, State.IMPRESSED))
                .addTransition(Event.EXPIRE_TTL, Arrays.asList(State.INIT, State.TO_BE_DELETED))
                .addTransition(Event.EXPIRE_TTL, Arrays.asList(State.CREATED, State.TO_BE_DELETED))
                .build();
    }
}
