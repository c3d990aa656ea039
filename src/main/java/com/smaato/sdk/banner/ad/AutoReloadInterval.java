package com.smaato.sdk.banner.ad;

/**
 * How long a banner shows an ad before it loads the next one.
 */
public enum AutoReloadInterval {
    DISABLED(0),
    DEFAULT(60);

    /**
     * Whole seconds; DEFAULT waits 60.
     */
    public final int seconds;

    AutoReloadInterval(int seconds) {
        this.seconds = seconds;
    }
}
