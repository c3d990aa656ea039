package io.presage;

import android.os.Handler;
import android.os.Looper;

/**
 * The main-thread scheduler: work runs on the main looper.
 */
public final class MainThreadScheduler implements Scheduler {
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void execute(Runnable work) {
        // Always queued and never run inline, even when called on the main thread.
        handler.post(work);
    }
}
