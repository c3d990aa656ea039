package com.obsadex.download;

import android.content.Context;

import androidx.annotation.Nullable;

import com.mintegral.msdk.base.common.e.Task;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Hands the SDK's request tasks to its task loader.
 */
public final class RequestDispatcher {
    private static final RequestDispatcher INSTANCE = new RequestDispatcher();
    private final TaskLoader taskLoader = new TaskLoader();

    private RequestDispatcher() {
    }

    /**
     * The context is unused; all callers share one dispatcher.
     */
    public static RequestDispatcher getInstance(Context context) {
        return INSTANCE;
    }

    public TaskLoader getTaskLoader() {
        return taskLoader;
    }

    /** Runs tasks one after another on a worker thread. */
    public static final class TaskLoader {
        /**
         * One thread, so tasks never overlap and run in the order they were given.
         */
        private final Executor worker = Executors.newSingleThreadExecutor();

        private TaskLoader() {
        }

        /** Runs the task, then tells the callback it has run; there is no task while SafeDK disables the SDK. */
        public void run(@Nullable final Task task, final Task.StateListener callback) {
            // A null task is dropped without calling back.
            if (task == null) {
                return;
            }
            worker.execute(() -> {
                task.a();
                // Runs on the worker thread and only after a() returns normally; if a() throws,
                // the callback never runs.
                callback.onStateChanged(Task.State.FINISHED);
            });
        }
    }
}
