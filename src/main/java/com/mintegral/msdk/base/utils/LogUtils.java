/*
 * Thin wrappers that pass the SDK's debug and error messages straight to Android's Log.
 */
package com.mintegral.msdk.base.utils;

import android.util.Log;

/**
 * The SDK's log.
 */
public final class LogUtils {
    private LogUtils() {
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void e(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }
}
