package com.smaato.sdk.video.vast.player;

/**
 * The states of a video player, after those of Android's MediaPlayer; RESUMED is STARTED again
 * after a pause.
 */
public enum VastPlayerState {
    /**
     * The state that PlayerFactory gives its state machine factory as the start.
     */
    IDLE,
    INITIALIZED,
    PREPARING,
    PREPARED,
    STARTED,
    RESUMED,
    PAUSED,
    PLAYBACK_COMPLETED,
    STOPPED,
    ERROR,
    RELEASED
}
