package com.smaato.sdk.flow;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

@RunWith(RobolectricTestRunner.class)
public class FlowTest {
    private final List<String> steps = new ArrayList<>();

    @Test
    public void subscribeOnRunsTheStepsAboveOnItsExecutorAndObserveOnTheStepsBelow() {
        Flow.just(2)
                .map(value -> value * 3)
                .doOnNext(value -> steps.add("next " + value))
                .subscribeOn(named("io"))
                .observeOn(named("main"))
                .doOnNext(value -> steps.add("below " + value))
                .subscribe();
        assertEquals("[io, next 6, main, below 6]", steps.toString());
    }

    private Executor named(String name) {
        return action -> {
            steps.add(name);
            action.run();
        };
    }
}
