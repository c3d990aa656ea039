package com.smaato.sdk.flow;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.util.Objects;

import java.util.concurrent.Executor;

/**
 * The executors that flows move their work onto: io for background work, main for the main
 * thread.
 */
public final class FlowExecutors {
    @NonNull
    private final Executor io;
    @NonNull
    private final Executor main;

    /**
     * Both executors are required, so io() and main() never return null.
     */
    public FlowExecutors(@NonNull Executor io, @NonNull Executor main) {
        this.io = Objects.requireNonNull(io);
        this.main = Objects.requireNonNull(main);
    }

    @NonNull
    public Executor io() {
        return io;
    }

    @NonNull
    public Executor main() {
        return main;
    }
}
