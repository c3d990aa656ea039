/*
 * Supplies a table, through the dependency-injection ClassFactory interface, that records only
 * source states for each player event and no targets. Its source lists match those in
 * VastPlayerStateMachineFactory for every event it lists. ON_ERROR has no entry here.
 */
package com.smaato.sdk.video.vast.player.system;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.video.utils.transitions.TransitionTableBuilder;
import com.smaato.sdk.video.vast.player.VastPlayerEvent;
import com.smaato.sdk.video.vast.player.VastPlayerState;

import static com.smaato.sdk.video.vast.player.VastPlayerState.ERROR;
import static com.smaato.sdk.video.vast.player.VastPlayerState.IDLE;
import static com.smaato.sdk.video.vast.player.VastPlayerState.INITIALIZED;
import static com.smaato.sdk.video.vast.player.VastPlayerState.PAUSED;
import static com.smaato.sdk.video.vast.player.VastPlayerState.PLAYBACK_COMPLETED;
import static com.smaato.sdk.video.vast.player.VastPlayerState.PREPARED;
import static com.smaato.sdk.video.vast.player.VastPlayerState.PREPARING;
import static com.smaato.sdk.video.vast.player.VastPlayerState.RESUMED;
import static com.smaato.sdk.video.vast.player.VastPlayerState.STARTED;
import static com.smaato.sdk.video.vast.player.VastPlayerState.STOPPED;
import static java.util.Arrays.asList;
import static java.util.Collections.singletonList;

// Maps each player event to the states in which it may be applied.
public final class VastPlayerTransitionsFactory implements ClassFactory<Object> {

    /**
     * Ignores diConstructor and builds a new table on each call. The result is typed only as
     * Object, so the receiver must know the built type.
     */
    @NonNull
    @Override
    public final Object get(@NonNull DiConstructor diConstructor) {
        // Each source list mirrors the state machine. For example, ON_COMPLETE is allowed from
        // five states, and RESET is allowed from every state except IDLE and RELEASED.
        return new TransitionTableBuilder<VastPlayerEvent, VastPlayerState>()
                .addTransition(VastPlayerEvent.INITIALIZE, singletonList(IDLE))
                .addTransition(VastPlayerEvent.PREPARE, asList(INITIALIZED, PLAYBACK_COMPLETED))
                .addTransition(VastPlayerEvent.ON_PREPARED, singletonList(PREPARING))
                .addTransition(VastPlayerEvent.PAUSE, asList(STARTED, RESUMED))
                .addTransition(VastPlayerEvent.START, asList(PREPARED, PAUSED, STOPPED))
                .addTransition(VastPlayerEvent.ON_COMPLETE, asList(PREPARED, STARTED, RESUMED, PAUSED, STOPPED))
                .addTransition(VastPlayerEvent.STOP, asList(STARTED, RESUMED))
                .addTransition(VastPlayerEvent.RELEASE, asList(IDLE, INITIALIZED, PREPARING, PREPARED, STARTED, RESUMED, PAUSED, PLAYBACK_COMPLETED, STOPPED, ERROR))
                .addTransition(VastPlayerEvent.RESET, asList(INITIALIZED, PREPARING, PREPARED, STARTED, RESUMED, PAUSED, PLAYBACK_COMPLETED, STOPPED, ERROR))
                .build();
    }
}
