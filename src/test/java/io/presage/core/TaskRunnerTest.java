/*
 * Checks that a TaskRunner computes doWork's result on a thread of the given executor, hands it to
 * onWorkDone on the main looper, and leaves the executor shut down when asked to. A second test
 * pins what TimeUtils gives with its current patterns.
 */
package io.presage.core;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class TaskRunnerTest {
    @Test
    public void runsTheWorkOnTheExecutorAndHandsItsResultToTheMainThread() throws Exception {
        AtomicReference<String> result = new AtomicReference<>();
        // doWork tags its result with its thread's name and onWorkDone tags it with main or other,
        // so one string shows both threads: 40 + 2 gives "main got worker 42".
        TaskRunner<Integer, String> runner = new TaskRunner<Integer, String>() {
            @Override
            public String doWork(Integer... p) {
                return Thread.currentThread().getName() + " " + (p[0] + p[1]);
            }

            @Override
            public void onWorkDone(String s) {
                result.set((Looper.myLooper() == Looper.getMainLooper() ? "main" : "other") + " got " + s);
            }
        };
        ExecutorService service = Executors.newSingleThreadExecutor(r -> new Thread(r, "worker"));
        DelegatingExecutorService executor = new DelegatingExecutorService(service);
        // The test requires that passing true here leaves the wrapped service shut down by the
        // time the result has arrived.
        runner.execute(executor, true, 40, 2);
        Settle.until(() -> result.get() != null);
        assertEquals("main got worker 42", result.get());
        assertTrue(service.isShutdown());
        try {
            // Executing again on the shut-down executor must throw ExecutorShutdownException
            // instead of running.
            runner.execute(executor, false, 1, 1);
            fail();
        } catch (ExecutorShutdownException expected) {
            // the executor is shut down
        }
    }

    @Test
    public void timeUtilsRunWithTheHiddenPatterns() {
        // both patterns are hidden (empty): a timestamp formats to "", and the offset can't be cut
        assertEquals("", TimeUtils.formatTimestamp(0));
        try {
            TimeUtils.formatUtcOffset();
            fail();
        } catch (StringIndexOutOfBoundsException expected) {
            // the offset pattern yields fewer than five characters
        }
    }
}
