package com.smaato.sdk.video.utils;

import android.os.Handler;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.util.Objects;

/**
 * Runs the tick on the handler's thread every interval between start and stop; starting a running
 * timer, or stopping a stopped one, changes nothing.
 */
public final class Timer {
    @NonNull
    private final Handler handler;
    private final long intervalMillis;
    @NonNull
    private final Runnable tick;
    /**
     * One Runnable is kept for the timer's whole life, so removeCallbacks in stop finds the same
     * object that was posted.
     */
    @NonNull
    private final Runnable loop = this::loop;
    private boolean running;

    public Timer(@NonNull Handler handler, long intervalMillis, @NonNull Runnable tick) {
        this.handler = Objects.requireNonNull(handler);
        this.intervalMillis = intervalMillis;
        this.tick = Objects.requireNonNull(tick);
    }

    public void start() {
        if (!running) {
            running = true;
            // The first tick comes one interval after start, not at once.
            handler.postDelayed(loop, intervalMillis);
        }
    }

    public void stop() {
        // Clearing the flag also covers stop called from inside the tick: loop checks the flag
        // after the tick and won't repost.
        running = false;
        handler.removeCallbacks(loop);
    }

    private void loop() {
        tick.run();
        if (running) {
            handler.postDelayed(loop, intervalMillis);
        }
    }
}
