package com.smaato.sdk.video.vast.player;

import androidx.annotation.NonNull;

/**
 * Offers to skip from the skip offset on, when that is before the end of the video.
 */
final class TimedSkipPolicy implements SkipPolicy {
    private final long skipOffsetMillis;
    private final long durationMillis;

    TimedSkipPolicy(long skipOffsetMillis, long durationMillis) {
        this.skipOffsetMillis = skipOffsetMillis;
        this.durationMillis = durationMillis;
    }

    @Override
    public void update(long positionMillis, @NonNull VastPlayerView view) {
        // An offset at or past the duration never shows the button, e.g. offset 30000 with
        // duration 30000. Once reached, the button is shown again on each later update.
        if (skipOffsetMillis < durationMillis && positionMillis >= skipOffsetMillis) {
            view.showSkipButton();
        }
    }
}
