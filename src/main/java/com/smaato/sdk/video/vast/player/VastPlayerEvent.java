package com.smaato.sdk.video.vast.player;

/**
 * What happens to a video player: the calls made on it and what its media player reports.
 */
public enum VastPlayerEvent {
    /**
     * These are the keys of the transition table that PlayerFactory hands each player.
     */
    INITIALIZE,
    PREPARE,
    ON_PREPARED,
    START,
    PAUSE,
    STOP,
    ON_COMPLETE,
    ON_ERROR,
    RESET,
    RELEASE
}
