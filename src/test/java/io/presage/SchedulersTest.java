/*
 * Checks that Schedulers hands out one background and one main-thread scheduler, returning the
 * same object on each call, and that work runs off the main thread on the first and on the main
 * looper's thread on the second.
 */
package io.presage;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SchedulersTest {
    @Test
    public void eachSchedulerIsMadeOnceAndRunsWorkOnItsThreads() throws InterruptedException {
        Scheduler background = Schedulers.getBackgroundScheduler();
        Scheduler main = Schedulers.getMainThreadScheduler();
        assertSame(background, Schedulers.getBackgroundScheduler());
        assertSame(main, Schedulers.getMainThreadScheduler());
        assertNotSame(background, main);

        // Collects the thread each task ran on, so the test can compare it with the main looper's
        // thread.
        BlockingQueue<Thread> ranOn = new ArrayBlockingQueue<>(2);
        background.execute(() -> ranOn.add(Thread.currentThread()));
        // Background work runs on its own thread, so the test waits up to five seconds for it to
        // report.
        assertTrue(ranOn.poll(5, TimeUnit.SECONDS) != Looper.getMainLooper().getThread());
        main.execute(() -> ranOn.add(Thread.currentThread()));
        // Main-thread work is posted to the paused Robolectric main looper and runs only when it
        // is idled here, so the poll that follows needs no wait.
        ShadowLooper.idleMainLooper();
        assertSame(Looper.getMainLooper().getThread(), ranOn.poll());
    }
}
