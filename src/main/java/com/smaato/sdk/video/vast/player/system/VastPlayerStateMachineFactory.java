/*
 * Builds the playback lifecycle for the VAST player as a state machine keyed by player events. The
 * factory is given a starting state once, and createStateMachine turns that state plus a fixed
 * transition list into a machine. Each addTransition call pairs an event with a two-element list
 * read as source state then target state. Some events have more than one source: for example,
 * START leads from PREPARED or STOPPED to STARTED, but from PAUSED to RESUMED.
 */
package com.smaato.sdk.video.vast.player.system;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.util.StateMachine;
import com.smaato.sdk.video.vast.player.VastPlayerEvent;
import com.smaato.sdk.video.vast.player.VastPlayerState;

import static com.smaato.sdk.video.vast.player.VastPlayerState.ERROR;
import static com.smaato.sdk.video.vast.player.VastPlayerState.IDLE;
import static com.smaato.sdk.video.vast.player.VastPlayerState.INITIALIZED;
import static com.smaato.sdk.video.vast.player.VastPlayerState.PAUSED;
import static com.smaato.sdk.video.vast.player.VastPlayerState.PLAYBACK_COMPLETED;
import static com.smaato.sdk.video.vast.player.VastPlayerState.PREPARED;
import static com.smaato.sdk.video.vast.player.VastPlayerState.PREPARING;
import static com.smaato.sdk.video.vast.player.VastPlayerState.RELEASED;
import static com.smaato.sdk.video.vast.player.VastPlayerState.RESUMED;
import static com.smaato.sdk.video.vast.player.VastPlayerState.STARTED;
import static com.smaato.sdk.video.vast.player.VastPlayerState.STOPPED;
import static java.util.Arrays.asList;

/**
 * Holds no mutable state beyond the starting state, so the same factory can produce any number of
 * machines with identical transitions.
 */
public class VastPlayerStateMachineFactory {

    /**
     * Starting state handed to every machine built here; if it is RELEASED, no transition in the
     * table leads out of it.
     */
    @NonNull
    private final VastPlayerState initialState;

    /**
     * Any VastPlayerState is accepted as the starting state, with no check against the transition
     * table.
     */
    public VastPlayerStateMachineFactory(
            @NonNull VastPlayerState initialState) {
        this.initialState = initialState;
    }

    /**
     * Runs a new builder on every call, so each machine starts at initialState rather than
     * continuing from an earlier one.
     */
    @NonNull
    public final StateMachine<VastPlayerEvent, VastPlayerState> createStateMachine() {
        // A normal run from IDLE is INITIALIZE to INITIALIZED, PREPARE to PREPARING, ON_PREPARED
        // to PREPARED, START to STARTED, PAUSE to PAUSED, then START again to RESUMED. After
        // PLAYBACK_COMPLETED, PREPARE goes back to PREPARING for a replay. The blocks near the end
        // cover every source state: ON_ERROR comes from all states except ERROR and RELEASED,
        // RESET returns to IDLE from all states except IDLE and RELEASED, and RELEASE comes from
        // all ten non-RELEASED states. RELEASED appears only as a target, so it is terminal.
        return new StateMachine.Builder<VastPlayerEvent, VastPlayerState>()
                .setInitialState(initialState) // set initial state of your state machine
                .addTransition(VastPlayerEvent.INITIALIZE, asList(IDLE, INITIALIZED))
                .addTransition(VastPlayerEvent.PREPARE, asList(INITIALIZED, PREPARING))
                .addTransition(VastPlayerEvent.PREPARE, asList(PLAYBACK_COMPLETED, PREPARING))
                .addTransition(VastPlayerEvent.ON_PREPARED, asList(PREPARING, PREPARED))
                .addTransition(VastPlayerEvent.START, asList(PREPARED, STARTED))
                .addTransition(VastPlayerEvent.ON_COMPLETE, asList(PREPARED, PLAYBACK_COMPLETED))
                .addTransition(VastPlayerEvent.START, asList(STOPPED, STARTED))
                .addTransition(VastPlayerEvent.ON_COMPLETE, asList(STOPPED, PLAYBACK_COMPLETED))
                .addTransition(VastPlayerEvent.ON_COMPLETE, asList(STARTED, PLAYBACK_COMPLETED))
                .addTransition(VastPlayerEvent.PAUSE, asList(STARTED, PAUSED))
                .addTransition(VastPlayerEvent.STOP, asList(STARTED, STOPPED))
                .addTransition(VastPlayerEvent.ON_COMPLETE, asList(RESUMED, PLAYBACK_COMPLETED))
                .addTransition(VastPlayerEvent.PAUSE, asList(RESUMED, PAUSED))
                .addTransition(VastPlayerEvent.STOP, asList(RESUMED, STOPPED))
                .addTransition(VastPlayerEvent.ON_COMPLETE, asList(PAUSED, PLAYBACK_COMPLETED)) // Complete
                .addTransition(VastPlayerEvent.START, asList(PAUSED, RESUMED))
                .addTransition(VastPlayerEvent.ON_ERROR, asList(IDLE, ERROR))
                .addTransition(VastPlayerEvent.ON_ERROR,  asList(INITIALIZED, ERROR))
                .addTransition(VastPlayerEvent.ON_ERROR, asList(PREPARING, ERROR))
                .addTransition(VastPlayerEvent.ON_ERROR, asList(PREPARED, ERROR))
                .addTransition(VastPlayerEvent.ON_ERROR, asList(STARTED, ERROR))
                .addTransition(VastPlayerEvent.ON_ERROR, asList(RESUMED, ERROR))
                .addTransition(VastPlayerEvent.ON_ERROR, asList(PAUSED, ERROR))
                .addTransition(VastPlayerEvent.ON_ERROR, asList(PLAYBACK_COMPLETED, ERROR)) // After complete
                .addTransition(VastPlayerEvent.ON_ERROR, asList(STOPPED, ERROR))
                .addTransition(VastPlayerEvent.RESET, asList(ERROR, IDLE))
                .addTransition(VastPlayerEvent.RESET, asList(INITIALIZED, IDLE))
                .addTransition(VastPlayerEvent.RESET, asList(PREPARED, IDLE))
                .addTransition(VastPlayerEvent.RESET, asList(PREPARING, IDLE))
                .addTransition(VastPlayerEvent.RESET, asList(STARTED, IDLE))
                .addTransition(VastPlayerEvent.RESET, asList(RESUMED, IDLE))
                .addTransition(VastPlayerEvent.RESET, asList(PLAYBACK_COMPLETED, IDLE))
                .addTransition(VastPlayerEvent.RESET, asList(PAUSED, IDLE))
                .addTransition(VastPlayerEvent.RESET, asList(STOPPED, IDLE))
                .addTransition(VastPlayerEvent.RELEASE, asList(IDLE, RELEASED))
                .addTransition(VastPlayerEvent.RELEASE, asList(ERROR, RELEASED))
                .addTransition(VastPlayerEvent.RELEASE, asList(INITIALIZED, RELEASED))
                .addTransition(VastPlayerEvent.RELEASE, asList(PREPARED, RELEASED))
                .addTransition(VastPlayerEvent.RELEASE, asList(PREPARING, RELEASED))
                .addTransition(VastPlayerEvent.RELEASE, asList(STARTED, RELEASED))
                .addTransition(VastPlayerEvent.RELEASE, asList(RESUMED, RELEASED))
                .addTransition(VastPlayerEvent.RELEASE, asList(PLAYBACK_COMPLETED, RELEASED))
                .addTransition(VastPlayerEvent.RELEASE, asList(PAUSED, RELEASED))
                .addTransition(VastPlayerEvent.RELEASE, asList(STOPPED, RELEASED))
                .build();
    }
}
