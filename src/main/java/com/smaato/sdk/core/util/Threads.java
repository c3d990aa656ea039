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
}
