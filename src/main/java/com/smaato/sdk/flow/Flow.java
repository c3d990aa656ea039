package com.smaato.sdk.flow;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.core.util.fi.Function;

import java.util.concurrent.Executor;

/**
 * A cold stream of values: nothing runs until subscribe(), and each step hands its values to the
 * next. subscribeOn moves the work above it, and the emission, onto an executor; observeOn hands
 * each value to the steps below it on an executor.
 */
public final class Flow<T> {
    /**
     * Runs once per subscribe with the consumer of the values; each operator wraps the source
     * above it.
     */
    @NonNull
    private final Consumer<Consumer<? super T>> source;

    private Flow(@NonNull Consumer<Consumer<? super T>> source) {
        this.source = source;
    }

    @NonNull
    public static <T> Flow<T> just(@NonNull T value) {
        Objects.requireNonNull(value);
        // Emits its value once per subscribe, at once, on the thread that runs the source.
        return new Flow<T>(downstream -> downstream.accept(value));
    }

    @NonNull
    public <R> Flow<R> map(@NonNull Function<? super T, ? extends R> mapper) {
        Objects.requireNonNull(mapper);
        // The mapper runs on whichever thread emits.
        return new Flow<R>(downstream -> source.accept(value -> downstream.accept(mapper.apply(value))));
    }

    @NonNull
    public Flow<T> doOnNext(@NonNull Consumer<? super T> action) {
        Objects.requireNonNull(action);
        return new Flow<T>(downstream -> source.accept(value -> {
            // The action runs before the value goes on; if it throws, nothing reaches downstream.
            action.accept(value);
            downstream.accept(value);
        }));
    }

    @NonNull
    public Flow<T> subscribeOn(@NonNull Executor executor) {
        Objects.requireNonNull(executor);
        // The executor runs the whole chain above, so the emission happens there too.
        return new Flow<T>(downstream -> executor.execute(() -> source.accept(downstream)));
    }

    @NonNull
    public Flow<T> observeOn(@NonNull Executor executor) {
        Objects.requireNonNull(executor);
        // Each value goes on as its own task, so all steps below run on the executor.
        return new Flow<T>(downstream -> source.accept(value -> executor.execute(() -> downstream.accept(value))));
    }

    public void subscribe() {
        // The values end in an empty consumer, so only side effects count. Each call reruns the
        // whole chain.
        source.accept(value -> {
        });
    }
}
