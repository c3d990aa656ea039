package srl.midnighttea.pushit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import srl.midnighttea.pushit.standin.OguryAdServer;

/**
 * The app's start under Robolectric, the Android host: launches MainActivity and prints what each
 * part did. A run, not a test: it asserts nothing and only runs when named (see README).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        System.setProperty("presage.ad.url", OguryAdServer.start());
        Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLooper.idleMainLooper();
        // The main looper idles with its clock running until the Ogury preload reports, or 30 s pass.
        long deadline = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < deadline && ShadowLog.getLogsForTag(MainActivity.TAG).stream().noneMatch(item -> item.msg.startsWith("Ogury: WebView preload"))) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(MainActivity.TAG)) {
            System.out.println(item.msg);
        }
    }
}
