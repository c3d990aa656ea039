package io.presage;

/**
 * Runs work on the threads it stands for.
 */
public interface Scheduler {
    /**
     * The implementation picks the thread; Schedulers supplies a main-thread one and a background
     * one.
     */
    void execute(Runnable work);
}
