/*
 * Drives one VideoPlayer for a VAST ad and relays its events. A timer made by the PlayerFactory
 * polls the player's position while it plays: playback start and resume start the timer, and
 * pause, stop, completion, skip and error stop it. Each changed position goes to the listener and
 * to the attached view, and each one also updates the skip policy. Player volume changes reach
 * both the view's mute state and the listener. Callers attach a view, then a surface, which starts
 * visibility tracking and playback. stop tears everything down and releases the player.
 */
package com.smaato.sdk.video.vast.player;

import android.view.Surface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.smaato.sdk.core.tracker.VisibilityTracker;
import com.smaato.sdk.core.tracker.VisibilityTrackerCreator;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.video.utils.Timer;
import com.smaato.sdk.video.vast.model.VastVideo;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Glue between a VideoPlayer, an optional VastPlayerView and a PlayerListener; the player holds
 * this presenter as its listener from construction until stop.
 */
class VideoPlayerPresenter implements VideoPlayer.Listener {
    private final Timer timer;
    private final VideoPlayer player;
    private final VastVideo vastVideo;
    private final VisibilityTrackerCreator trackerCreator;
    @NonNull
    private final AtomicReference<VisibilityTracker> visibilityTracker;
    private final VideoSizeFitter sizeFitter;
    private final SkipPolicy skipPolicy;
    /**
     * Held weakly and empty at first, so events that arrive before attachView, or after the view
     * is collected, skip the view.
     */
    private WeakReference<VastPlayerView> view = new WeakReference<>(null);
    @Nullable
    private PlayerListener listener;
    /**
     * Starts at 0, so a poll that reads position 0 dispatches nothing.
     */
    private long lastPosition;

    VideoPlayerPresenter(
            @NonNull VideoPlayer player,
            @NonNull VastVideo vastVideo,
            @NonNull VideoSizeFitter sizeFitter,
            @NonNull SkipPolicy skipPolicy,
            @NonNull VisibilityTrackerCreator trackerCreator,
            @NonNull PlayerFactory playerFactory
    ) {
        this.player = Objects.requireNonNull(player);
        this.vastVideo = Objects.requireNonNull(vastVideo);
        this.sizeFitter = Objects.requireNonNull(sizeFitter);
        this.skipPolicy = Objects.requireNonNull(skipPolicy);
        this.trackerCreator = Objects.requireNonNull(trackerCreator);
        // The timer calls dispatchProgress on each tick while it runs.
        this.timer = Objects.requireNonNull(playerFactory.createTimer(this::dispatchProgress));
        this.visibilityTracker = new AtomicReference<>();

        player.setListener(this);
        player.setOnVolumeChangeListener(this::onVolumeChanged);
    }

    private void onVolumeChanged(float volume) {
        // Only a volume of exactly 0f counts as muted; any other value, 0.5f for instance, counts
        // as unmuted.
        final boolean muted = volume == 0f;
        Objects.onNotNull(view.get(), p -> VideoPlayerPresenter.applyMute(muted, p));
        Objects.onNotNull(listener, l -> VideoPlayerPresenter.notifyMuteChanged(muted, l));
    }

    private static void applyMute(final boolean muted, VastPlayerView p) {
        p.setMuted(muted);
    }

    private static void notifyMuteChanged(boolean muted, PlayerListener l) {
        if (muted) {
            l.onMuted();
        } else {
            l.onUnmuted();
        }
    }

    final void setListener(@Nullable PlayerListener listener) {
        this.listener = listener;
    }

    private void dispatchProgress() {
        final long position = player.getPosition();
        // Only changed positions are dispatched, so ticks from a stalled player send no repeated
        // progress.
        if (position != this.lastPosition) {
            this.lastPosition = position;
            final long duration = player.getDuration();

            Objects.onNotNull(listener, l -> VideoPlayerPresenter.notifyProgress(position, duration, l));
            Objects.onNotNull(view.get(), v -> this.reportProgress(position, duration, v));
        }
    }

    final void attachView(@NonNull VastPlayerView playerView) {
        this.view = new WeakReference<>(playerView);
        playerView.setListener(this);
        // Sets the new view's mute state from the current volume, because the view only hears of
        // later volume changes.
        playerView.setMuted(player.getVolume() == 0f);
    }

    /**
     * Unlike stop, this drops only the view and the visibility tracker; the player, its listener
     * and the timer keep running.
     */
    final void release() {
        view.clear();
        stopTracking();
    }

    final void stop() {
        view.clear();
        stopTracking();
        // The pause that stops the player is no pause of the viewer's: nobody hears of it.
        timer.stop();
        player.setListener(null);
        player.pause();
        player.release();
    }

    final void attachSurface(@NonNull Surface surface) {
        // Visibility tracking starts only if a view is attached at this moment; without one,
        // onViewable is never sent for this surface.
        Objects.onNotNull(view.get(), this::startVisibilityTracking);
        player.setSurface(surface);
        player.play();
    }

    private void startVisibilityTracking(VastPlayerView view) {
        visibilityTracker.set(trackerCreator.createTracker(view, this::notifyVisible));
    }

    /**
     * Detaches the surface and stops the player but keeps this presenter registered and the player
     * unreleased, unlike stop.
     */
    final void stopPlayback() {
        stopTracking();
        player.setSurface(null);
        player.stop();
    }

    final void layoutView(@NonNull VastPlayerView view, int width, int height) {
        sizeFitter.fit(view, width, height);
    }

    final void notifyEnded() {
        Objects.onNotNull(listener, PlayerListener::onClosed);
    }

    /**
     * The listener hears onSkipped before stop clears the view and releases the player.
     */
    final void skip() {
        Objects.onNotNull(listener, PlayerListener::onSkipped);
        stop();
    }

    /**
     * Only the volume changes here; the view and listener are updated through the volume-change
     * callback registered in the constructor.
     */
    final void toggleMute() {
        final boolean muted = player.getVolume() == 0f;
        player.setVolume(muted ? 1f : 0f);
    }

    private void notifyVisible() {
        Objects.onNotNull(listener, PlayerListener::onViewable);
    }

    private void stopTracking() {
        Objects.onNotNull(visibilityTracker.get(), this::destroyTracker);
    }

    private void destroyTracker(final VisibilityTracker tracker) {
        tracker.destroy();
        visibilityTracker.set(null);
    }

    private static void notifyProgress(long position, long duration, PlayerListener l) {
        l.onProgress(position, duration);
    }

    private void reportProgress(long progress, long duration, VastPlayerView v) {
        v.onProgressChanged(progress, duration);

        // The skip policy advances only through this view report, so without an attached view it
        // is never updated.
        skipPolicy.update(progress, v);
    }

    @Override
    public void onPlaybackStarted() {
        timer.start();
        Objects.onNotNull(listener, PlayerListener::onStarted);
    }

    @Override
    public void onPlaybackResumed() {
        timer.start();
        Objects.onNotNull(listener, PlayerListener::onResumed);
    }

    @Override
    public void onPlaybackPaused() {
        Objects.onNotNull(listener, PlayerListener::onPaused);
        timer.stop();
    }

    @Override
    public void onPlaybackStopped() {
        timer.stop();
    }

    @Override
    public void onPlaybackCompleted() {
        Objects.onNotNull(listener, PlayerListener::onCompleted);
        timer.stop();
    }

    @Override
    public void onPlaybackSkipped() {
        timer.stop();
    }

    @Override
    public void onPlaybackError() {
        Objects.onNotNull(listener, VideoPlayerPresenter::notifyError);
        timer.stop();
    }

    private static void notifyError(PlayerListener l) {
        // Every playback error is reported with the single code 400.
        l.onErrorCode(400);
    }

    interface PlayerListener {

        void onProgress(long progress, long duration);

        void onErrorCode(int errorCode);

        void onStarted();

        void onResumed();

        void onPaused();

        void onViewable();

        void onMuted();

        void onUnmuted();

        void onCompleted();

        void onSkipped();

        void onClosed();
    }
}
