package com.smaato.sdk.video.vast.player;

import android.media.MediaPlayer;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.Threads;
import com.smaato.sdk.video.utils.Timer;
import com.smaato.sdk.video.vast.player.system.VastPlayerStateMachineFactory;

import java.util.List;
import java.util.Map;

/**
 * Makes the video players, each on a new MediaPlayer with its own state machine and the shared
 * transition table, and their progress timers, which tick on the main thread.
 */
public final class PlayerFactory {
    /**
     * At 100 ms the timer ticks ten times a second.
     */
    private static final long PROGRESS_INTERVAL_MILLIS = 100;

    /**
     * Every player's state machine comes from this one factory, built with IDLE as its start
     * state.
     */
    @NonNull
    private final VastPlayerStateMachineFactory stateMachineFactory = new VastPlayerStateMachineFactory(VastPlayerState.IDLE);
    @NonNull
    private final Map<VastPlayerEvent, List<VastPlayerState>> transitions;

    /**
     * The transitions are the table that VastPlayerTransitionsFactory builds.
     */
    public PlayerFactory(@NonNull Map<VastPlayerEvent, List<VastPlayerState>> transitions) {
        this.transitions = Objects.requireNonNull(transitions);
    }

    @NonNull
    Timer createTimer(@NonNull Runnable tick) {
        // The handler is on the UI thread, so ticks run there and may touch views.
        return new Timer(Threads.newUiHandler(), PROGRESS_INTERVAL_MILLIS, tick);
    }

    /**
     * Call on a thread with a looper, the main thread: the player hears its MediaPlayer there.
     */
    @NonNull
    VideoPlayer createVideoPlayer(@NonNull Logger logger) {
        // Each call makes a new MediaPlayer. The player must be released when done, as
        // VastModelLoader does on failure.
        return new VideoPlayer(new MediaPlayer(), stateMachineFactory.createStateMachine(), transitions, logger);
    }
}
