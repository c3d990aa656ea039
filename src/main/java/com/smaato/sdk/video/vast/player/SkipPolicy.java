package com.smaato.sdk.video.vast.player;

import androidx.annotation.NonNull;

/**
 * Decides, as playback goes on, when the player view offers to skip.
 */
public interface SkipPolicy {
    /**
     * The view is passed on each call; an implementation may call showSkipButton on every update.
     */
    void update(long positionMillis, @NonNull VastPlayerView view);

    /**
     * Never offers to skip.
     */
    final class Disabled implements SkipPolicy {
        @Override
        public void update(long positionMillis, @NonNull VastPlayerView view) {
        }
    }
}
