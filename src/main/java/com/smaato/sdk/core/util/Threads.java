package com.smaato.sdk.core.util;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

public final class Threads {
    private Threads() {
    }

    /**
     * Posts the action to the main thread.
     */
    public static void runOnUi(@NonNull Runnable action) {
        new Handler(Looper.getMainLooper()).post(action);
    }

    /**
     * A handler that posts to the main thread.
     */
    @NonNull
    public static Handler newUiHandler() {
        return new Handler(Looper.getMainLooper());
    }

    /**
     * Throws IllegalStateException unless called on the main thread.
     */
    public static void ensureMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Must be called on the main thread");
        }
    }

    /**
     * Throws IllegalStateException when called on the main thread.
     */
    public static void ensureNotMainThread() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Must not be called on the main thread");
        }
    }
}
