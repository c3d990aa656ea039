package com.smaato.sdk.core.util;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.util.fi.Supplier;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

public final class Threads {
    private Threads() {
    }

    /**
     * Posts the action to the main thread.
     */
    public static void runOnUi(@NonNull Runnable action) {
        // A new handler on each call. The action is always posted, even when called on the main
        // thread.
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
        // A thread without a looper gets null here and fails too.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Must be called on the main thread");
        }
    }

    /**
     * Throws IllegalStateException when called on the main thread.
     */
    public static void ensureNotMainThread() {
        // A thread without a looper passes.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Must not be called on the main thread");
        }
    }

    /**
     * Runs the action on the main thread and returns its result, waiting for it when called from
     * another thread.
     */
    public static <T> T runOnUiBlocking(@NonNull Supplier<T> action) {
        // Inline on the main thread: posting there and waiting would never return.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return action.get();
        }
        // An exception from the action comes out as IllegalStateException wrapping the
        // ExecutionException.
        FutureTask<T> task = new FutureTask<>(action::get);
        runOnUi(task);
        try {
            return task.get();
        } catch (InterruptedException | ExecutionException e) {
            // Interruption and failures of the action both surface as IllegalStateException.
            throw new IllegalStateException(e);
        }
    }
}
