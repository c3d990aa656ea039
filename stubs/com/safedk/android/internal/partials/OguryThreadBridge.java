/*
 * Stand-in for SafeDK's thread bridge of the Ogury SDK (outside code: SafeDK's build step rewrites
 * the SDK's thread calls to go through it). Each method makes the call it wraps.
 */
package com.safedk.android.internal.partials;

import android.os.AsyncTask;

import java.util.concurrent.Executor;

public final class OguryThreadBridge {
    private OguryThreadBridge() {
    }

    @SuppressWarnings("unchecked")
    public static AsyncTask asyncTaskExecuteOnExecutor(AsyncTask task, Executor executor, Object... params) {
        return task.executeOnExecutor(executor, params);
    }

    public static void executorExecute(Executor executor, Runnable runnable) {
        executor.execute(runnable);
    }
}
