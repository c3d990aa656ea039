package io.presage.core;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

/**
 * Runs the SDK's tasks on an executor service that it wraps. close() lets the queued tasks finish
 * and takes no more; RequestCanceller drops the queued ones too.
 */
public final class DelegatingExecutorService implements Executor {
    /**
     * Package-private, so other classes in this package, such as RequestCanceller, can act on the
     * delegate directly.
     */
    final ExecutorService delegate;

    public DelegatingExecutorService(ExecutorService delegate) {
        this.delegate = delegate;
    }

    @Override
    public void execute(Runnable task) {
        // After close(), the delegate rejects new tasks with RejectedExecutionException.
        delegate.execute(task);
    }

    public boolean isShutdown() {
        return delegate.isShutdown();
    }

    /**
     * Called on the main thread when a TaskRunner's task has run and its result is being handed on.
     * A plain executor service keeps its threads for the next task, so there is nothing to do.
     */
    public void onTaskFinished() {
    }

    public void close() {
        // Does not wait; tasks already accepted still run to completion on the executor's thread.
        delegate.shutdown();
    }
}
