package com.mintegral.msdk.base.common.e;

/**
 * A task that a task loader runs off the main thread.
 */
public abstract class a {
    /** Hears the states of a task. */
    public interface b {
        void a(int state);
    }

    /** The states of a task. */
    public static final class a_2 {
        /** The task has run. */
        public static final int e = 1;

        private a_2() {
        }
    }

    /** Does the task's work. */
    public abstract void a();

    public abstract void b();
}
