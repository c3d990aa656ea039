/*
 * Stand-in for hook 1061 (outside code: a hook that the host's build step injects into the SDK,
 * not Smaato's own). With no handler attached, the hook passes the publisher id through as given.
 */
package com.smaato.sdk.core.hooks;

public final class Hook1061 {
    private Hook1061() {
    }

    public static String onGetPublisherId(String publisherId, String adUnitId) {
        return publisherId;
    }
}
