package com.mintegral.msdk.base.common.e;

/**
 * A task that a task loader runs off the main thread.
 */
public abstract class Task {
    /** Hears the states of a task. */
    public interface StateListener {
        /**
         * Called with a State constant such as FINISHED.
         */
        void onStateChanged(int state);
    }

    /** The states of a task. */
    public static final class State {
        /** The task has run. */
        public static final int FINISHED = 1;

        private State() {
        }
    }

    /** Does the task's work. */
    public abstract void a();

    public abstract void b();
}
