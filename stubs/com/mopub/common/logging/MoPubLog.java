/*
 * Stand-in for MoPub's log (outside code: MoPub, the host that loads the adapter, isn't rebuilt).
 * Writes each event and its arguments to the Android log under the tag "MoPub".
 */
package com.mopub.common.logging;

import android.util.Log;

import java.util.Arrays;

public final class MoPubLog {
    private MoPubLog() {
    }

    public static void log(String identifier, MPLogEventType eventType, Object... args) {
        Log.d("MoPub", "[" + identifier + "] " + eventType + " " + Arrays.toString(args));
    }

    public static void log(MPLogEventType eventType, Object... args) {
        Log.d("MoPub", eventType + " " + Arrays.toString(args));
    }

    public interface MPLogEventType {
    }

    public enum AdapterLogEvent implements MPLogEventType {
        CUSTOM,
        CUSTOM_WITH_THROWABLE,
        LOAD_ATTEMPTED,
        LOAD_SUCCESS,
        LOAD_FAILED,
        CLICKED,
        EXPIRED
    }
}
