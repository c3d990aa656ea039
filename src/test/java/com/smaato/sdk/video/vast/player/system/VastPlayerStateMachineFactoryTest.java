/*
 * Checks the player state machine from VastPlayerStateMachineFactory against a full playback run
 * and against the table from VastPlayerTransitionsFactory. The first test drives one machine from
 * IDLE and checks the state after each event, then shows that no event moves it once it is
 * RELEASED. The second test builds a new machine for every start state and compares whether one
 * event moves it with whether the table lists that state for the event. ON_ERROR is left out of
 * that comparison.
 */
package com.smaato.sdk.video.vast.player.system;

import static org.junit.Assert.assertEquals;

import com.smaato.sdk.core.util.StateMachine;
import com.smaato.sdk.video.vast.player.VastPlayerEvent;
import com.smaato.sdk.video.vast.player.VastPlayerState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class VastPlayerStateMachineFactoryTest {
    @Test
    public void aPlayerGoesThroughItsLifeAndNothingMovesItOnceReleased() {
        StateMachine<VastPlayerEvent, VastPlayerState> machine = new VastPlayerStateMachineFactory(VastPlayerState.IDLE).createStateMachine();
        // events and states are parallel arrays, so states[i] is expected after events[i]; for
        // example, START after PAUSE gives RESUMED, but START after STOP gives STARTED again.
        VastPlayerEvent[] events = {VastPlayerEvent.INITIALIZE, VastPlayerEvent.PREPARE, VastPlayerEvent.ON_PREPARED,
                VastPlayerEvent.START, VastPlayerEvent.PAUSE, VastPlayerEvent.START, VastPlayerEvent.STOP,
                VastPlayerEvent.START, VastPlayerEvent.ON_COMPLETE, VastPlayerEvent.RELEASE};
        VastPlayerState[] states = {VastPlayerState.INITIALIZED, VastPlayerState.PREPARING, VastPlayerState.PREPARED,
                VastPlayerState.STARTED, VastPlayerState.PAUSED, VastPlayerState.RESUMED, VastPlayerState.STOPPED,
                VastPlayerState.STARTED, VastPlayerState.PLAYBACK_COMPLETED, VastPlayerState.RELEASED};
        for (int i = 0; i < events.length; i++) {
            machine.onEvent(events[i]);
            assertEquals(states[i], machine.getCurrentState());
        }
        // Every event is tried, ON_ERROR included, and each must leave the machine in RELEASED.
        for (VastPlayerEvent event : VastPlayerEvent.values()) {
            machine.onEvent(event);
            assertEquals(event + " moved a released player", VastPlayerState.RELEASED, machine.getCurrentState());
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theTransitionTableAllowsAnEventExactlyWhereTheMachineHasItsTransition() {
        Map<VastPlayerEvent, List<VastPlayerState>> table =
                (Map<VastPlayerEvent, List<VastPlayerState>>) new VastPlayerTransitionsFactory().get(null);
        for (VastPlayerEvent event : VastPlayerEvent.values()) {
            if (event == VastPlayerEvent.ON_ERROR) {
                continue;
            }
            for (VastPlayerState state : VastPlayerState.values()) {
                // A new machine for each event and state pair keeps one transition from changing
                // the start state of the next check.
                StateMachine<VastPlayerEvent, VastPlayerState> machine = new VastPlayerStateMachineFactory(state).createStateMachine();
                machine.onEvent(event);
                // A move is detected only as a change of state, so a transition that led back to
                // the same state would count as no move.
                boolean moves = machine.getCurrentState() != state;
                // table.get(event) must return a list for every event except ON_ERROR, or this
                // line throws before the comparison.
                assertEquals(event + " from " + state, moves, table.get(event).contains(state));
            }
        }
    }
}
