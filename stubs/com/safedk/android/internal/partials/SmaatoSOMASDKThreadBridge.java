/*
 * Stand-in for SafeDK's thread bridge of the Smaato SDK (outside code: SafeDK's build step rewrites
 * the SDK's thread calls to go through it). It makes the call it wraps.
 */
package com.safedk.android.internal.partials;

import java.util.concurrent.Executor;

public final class SmaatoSOMASDKThreadBridge {
    private SmaatoSOMASDKThreadBridge() {
    }

    public static void executorExecute(Executor executor, Runnable runnable) {
        executor.execute(runnable);
    }
}
