package io.presage.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Test helpers: wait for work that hops between executors and the main thread; go on Wi-Fi. */
public final class Settle {
    public static void until(Callable<Boolean> done) throws Exception {
        // Polls every 10 ms for up to 5 s and fails with "timed out" after that. The main looper
        // is idled each round, so work posted to the main thread can run and complete the
        // condition.
        for (long end = System.currentTimeMillis() + 5000; !done.call(); Thread.sleep(10)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
        }
    }

    // Lets queued work run for a while, for checks that nothing happens.
    public static void quiet() throws Exception {
        // Reuses until so the main looper keeps being idled through the 300 ms wait.
        long end = System.currentTimeMillis() + 300;
        until(() -> System.currentTimeMillis() > end);
    }

    static void wifi() {
        Context context = RuntimeEnvironment.getApplication();
        // Afterwards the connectivity manager reports an active, connected Wi-Fi network.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }
}
