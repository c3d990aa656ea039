package com.smaato.sdk.core.log;

import android.util.Log;

import androidx.annotation.NonNull;

/**
 * Writes the SDK's log to Android's log under the tag "SmaatoSdk", each line led by its domain.
 */
final class LogcatLogger implements Logger {
    private static final String TAG = "SmaatoSdk";

    @Override
    public void debug(@NonNull LogDomain domain, @NonNull String format, @NonNull Object... args) {
        // A format with more specifiers than arguments throws MissingFormatArgumentException here,
        // on the caller's thread.
        Log.d(TAG, domain + ": " + String.format(format, args));
    }

    @Override
    public void error(@NonNull LogDomain domain, @NonNull String format, @NonNull Object... args) {
        Log.e(TAG, domain + ": " + String.format(format, args));
    }
}
