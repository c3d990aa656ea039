/*
 * Wraps one Android MediaPlayer behind the VAST state machine. Each public control call passes
 * through move, which checks the transition table against the current state. Only when the event
 * is allowed does the call touch the MediaPlayer and notify the listener. The MediaPlayer's
 * prepared, completion and error callbacks become events too. The prepare callback waits in
 * preparedCallback until preparation succeeds or fails, so prepare must come before play, and
 * release should come last.
 */
package com.smaato.sdk.video.vast.player;

import android.media.MediaPlayer;
import android.view.Surface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.smaato.sdk.core.log.LogDomain;
import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.StateMachine;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.fi.Callback;
import com.smaato.sdk.video.vast.player.exception.FileOrNetworkException;
import com.smaato.sdk.video.vast.player.exception.NonConformingBitstreamException;
import com.smaato.sdk.video.vast.player.exception.OperationTimeoutException;
import com.smaato.sdk.video.vast.player.exception.UnknownPlayerException;
import com.smaato.sdk.video.vast.player.exception.UnsupportedBitstreamException;
import com.smaato.sdk.video.vast.player.exception.VastPlayerException;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * Plays a video on Android's MediaPlayer. A call is made only from the states that the transition
 * table allows for its event, and ignored elsewhere; the state machine follows each event. Stop
 * pauses the MediaPlayer rather than stopping it, so that it can start again, as the machine lets
 * it from STOPPED.
 */
public final class VideoPlayer {
    @NonNull
    private final MediaPlayer mediaPlayer;
    @NonNull
    private final StateMachine<VastPlayerEvent, VastPlayerState> stateMachine;
    @NonNull
    private final Map<VastPlayerEvent, List<VastPlayerState>> transitions;
    @NonNull
    private final Logger logger;
    @Nullable
    private Listener listener;
    @Nullable
    private OnVolumeChangeListener volumeChangeListener;
    @Nullable
    private Callback<Exception> preparedCallback;
    /**
     * Kept here because MediaPlayer has no volume getter; it starts at 1, which is full volume.
     */
    private float volume = 1f;

    VideoPlayer(@NonNull MediaPlayer mediaPlayer, @NonNull StateMachine<VastPlayerEvent, VastPlayerState> stateMachine,
                @NonNull Map<VastPlayerEvent, List<VastPlayerState>> transitions, @NonNull Logger logger) {
        this.mediaPlayer = Objects.requireNonNull(mediaPlayer);
        this.stateMachine = Objects.requireNonNull(stateMachine);
        this.transitions = Objects.requireNonNull(transitions);
        this.logger = Objects.requireNonNull(logger);
        // The listeners are set in the constructor, before prepare can start preparation, so no
        // callback arrives without one.
        mediaPlayer.setOnPreparedListener(mp -> onPrepared());
        mediaPlayer.setOnCompletionListener(mp -> {
            // The completion listener is told only when ON_COMPLETE is allowed in the current
            // state.
            if (move(VastPlayerEvent.ON_COMPLETE)) {
                notifyListener(Listener::onPlaybackCompleted);
            }
        });
        mediaPlayer.setOnErrorListener((mp, what, extra) -> onError(extra));
    }

    /**
     * Prepares the URL's media in the background; the callback gets null once the player can
     * play, or the failure.
     */
    void prepare(@NonNull String url, @NonNull Callback<Exception> callback) {
        try {
            // A failing data source is reported to the callback at once, before any state change,
            // so the player stays in its initial state.
            mediaPlayer.setDataSource(url);
        } catch (IOException e) {
            callback.accept(new FileOrNetworkException());
            return;
        }
        move(VastPlayerEvent.INITIALIZE);
        // The callback is stored before prepareAsync, so onPrepared or onError finds it however
        // soon either one runs.
        preparedCallback = callback;
        move(VastPlayerEvent.PREPARE);
        mediaPlayer.prepareAsync();
    }

    public long getDuration() {
        // MediaPlayer reports milliseconds as an int, widened here to long.
        return mediaPlayer.getDuration();
    }

    public long getPosition() {
        return mediaPlayer.getCurrentPosition();
    }

    public float getVolume() {
        return volume;
    }

    public void setVolume(float volume) {
        this.volume = volume;
        // The same volume is set on both channels, and the listener hears the new value after it
        // is applied.
        mediaPlayer.setVolume(volume, volume);
        Objects.onNotNull(volumeChangeListener, l -> l.onVolumeChanged(volume));
    }

    public void setListener(@Nullable Listener listener) {
        this.listener = listener;
    }

    public void setOnVolumeChangeListener(@Nullable OnVolumeChangeListener listener) {
        this.volumeChangeListener = listener;
    }

    public void setSurface(@Nullable Surface surface) {
        // A released MediaPlayer must not be touched, so the call is dropped in RELEASED; a null
        // surface detaches the video output.
        if (stateMachine.getCurrentState() != VastPlayerState.RELEASED) {
            mediaPlayer.setSurface(surface);
        }
    }

    public void play() {
        if (move(VastPlayerEvent.START)) {
            mediaPlayer.start();
            // The state is read after the move, so a start from PAUSED (RESUMED) reports a resume,
            // and any other start reports a start.
            notifyListener(stateMachine.getCurrentState() == VastPlayerState.RESUMED
                    ? Listener::onPlaybackResumed : Listener::onPlaybackStarted);
        }
    }

    public void pause() {
        if (move(VastPlayerEvent.PAUSE)) {
            mediaPlayer.pause();
            notifyListener(Listener::onPlaybackPaused);
        }
    }

    public void stop() {
        if (move(VastPlayerEvent.STOP)) {
            // Pausing keeps the MediaPlayer prepared, so play can restart it from STOPPED without
            // preparing again.
            mediaPlayer.pause();
            notifyListener(Listener::onPlaybackStopped);
        }
    }

    public void release() {
        if (move(VastPlayerEvent.RELEASE)) {
            mediaPlayer.release();
        }
    }

    private void onPrepared() {
        // Success is reported to the prepare callback as null, and the callback is cleared so it
        // runs only once.
        move(VastPlayerEvent.ON_PREPARED);
        Objects.onNotNull(preparedCallback, callback -> callback.accept(null));
        preparedCallback = null;
    }

    // MediaPlayer reports an error once, and only before it is released.
    private boolean onError(int extra) {
        VastPlayerException exception = toException(extra);
        logger.error(LogDomain.VAST, "Video player error in %s: %s", stateMachine.getCurrentState(), exception.getMessage());
        // Calls the state machine directly, bypassing move's table check, so the error event is
        // sent whatever the state.
        stateMachine.onEvent(VastPlayerEvent.ON_ERROR);
        // The callback is taken and cleared first. A failure while preparing goes only to the
        // prepare callback, and later failures go to the listener.
        Callback<Exception> callback = preparedCallback;
        preparedCallback = null;
        if (callback != null) {
            callback.accept(exception);
        } else {
            notifyListener(Listener::onPlaybackError);
        }
        // Returning true marks the error as handled, so MediaPlayer does not also call the
        // completion listener.
        return true;
    }

    private static VastPlayerException toException(int extra) {
        // Maps the extra code: for example, MEDIA_ERROR_TIMED_OUT becomes
        // OperationTimeoutException, and any value not listed becomes UnknownPlayerException.
        switch (extra) {
            case MediaPlayer.MEDIA_ERROR_IO:
                return new FileOrNetworkException();
            case MediaPlayer.MEDIA_ERROR_MALFORMED:
                return new NonConformingBitstreamException();
            case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
                return new UnsupportedBitstreamException();
            case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
                return new OperationTimeoutException();
            default:
                return new UnknownPlayerException();
        }
    }

    private boolean move(VastPlayerEvent event) {
        VastPlayerState state = stateMachine.getCurrentState();
        List<VastPlayerState> from = transitions.get(event);
        // An event missing from the table, or a state not in its list, is rejected. For example,
        // if PAUSE does not list IDLE, pause() in IDLE logs, returns false, and the caller skips
        // the MediaPlayer call.
        if (from == null || !from.contains(state)) {
            logger.debug(LogDomain.VAST, "Video player ignores %s in %s", event, state);
            return false;
        }
        stateMachine.onEvent(event);
        return true;
    }

    private void notifyListener(Consumer<Listener> call) {
        Objects.onNotNull(listener, call);
    }

    public interface Listener {
        void onPlaybackStarted();

        void onPlaybackResumed();

        void onPlaybackPaused();

        void onPlaybackStopped();

        void onPlaybackCompleted();

        void onPlaybackSkipped();

        void onPlaybackError();
    }

    public interface OnVolumeChangeListener {
        void onVolumeChanged(float volume);
    }
}
