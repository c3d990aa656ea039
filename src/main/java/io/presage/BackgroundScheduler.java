package io.presage;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The background scheduler: work runs on a pool of background threads.
 */
final class BackgroundScheduler implements Scheduler {
    /**
     * The cached pool reuses idle threads and creates new ones without limit.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();

    @Override
    public void execute(Runnable work) {
        executor.execute(work);
    }
}
