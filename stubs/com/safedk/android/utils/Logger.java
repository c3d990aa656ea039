/*
 * Stand-in for SafeDK's runtime logger (outside code: SafeDK's build step injects the real runtime
 * into the host app). Writes the instrumentation's debug lines to the Android log.
 */
package com.safedk.android.utils;

import android.util.Log;

public final class Logger {
    private Logger() {
    }

    public static void d(String message) {
        Log.d("SafeDK", message);
    }
}
