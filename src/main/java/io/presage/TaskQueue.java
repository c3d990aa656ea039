package io.presage;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the preload tasks of an ad batch and tells its listener once every ad has loaded, or when
 * the timeout comes first; on timeout the batch's views stop loading.
 */
final class TaskQueue {
    /**
     * A unit of preload work. The number of loaded calls that end the wait comes from adCount, not
     * from the number of tasks.
     */
    interface Task {
        /**
         * Starts the task; a task that loads an ad runs loaded when it has.
         */
        void start(Runnable loaded);
    }

    private final List<Task> tasks = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LoadListener listener;
    private int remaining;

    void setListener(LoadListener listener) {
        this.listener = listener;
    }

    /**
     * Removes any pending timeout as well as the tasks. The listener is kept.
     */
    void reset() {
        handler.removeCallbacksAndMessages(null);
        tasks.clear();
        remaining = 0;
    }

    void add(Task task) {
        tasks.add(task);
    }

    /**
     * The timeout is armed before any task starts. A task that signals loaded synchronously
     * therefore still cancels it, rather than leaving it to fire later.
     */
    void start(WebViewBatch batch, long timeoutMs, int adCount) {
        remaining = adCount;
        handler.postDelayed(() -> {
            // Zeroing remaining makes later loaded calls do nothing, so onLoaded never follows
            // onTimeout.
            remaining = 0;
            for (WebView view : batch) {
                view.stopLoading();
            }
            listener.onTimeout();
        }, timeoutMs);
        for (Task task : tasks) {
            task.start(this::loaded);
        }
    }

    private void loaded() {
        // The remaining > 0 check ignores calls after completion or timeout. With an adCount of 0,
        // only the timeout can fire.
        if (remaining > 0 && --remaining == 0) {
            handler.removeCallbacksAndMessages(null);
            listener.onLoaded();
        }
    }
}
