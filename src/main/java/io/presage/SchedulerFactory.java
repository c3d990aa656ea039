package io.presage;

/**
 * Makes the SDK's schedulers.
 */
interface SchedulerFactory {
    /**
     * Schedulers implements both with a new scheduler on each call.
     */
    Scheduler createMainThreadScheduler();

    Scheduler createBackgroundScheduler();
}
