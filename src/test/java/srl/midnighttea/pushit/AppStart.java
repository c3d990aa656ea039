package srl.midnighttea.pushit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import srl.midnighttea.pushit.standin.SmaatoUbServer;

/**
 * The app's start under Robolectric, the Android host: launches MainActivity and prints what each
 * part did. A run, not a test: it asserts nothing and only runs when named (see README).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        String smaato = SmaatoUbServer.start();
        System.setProperty("smaato.prebid.url", smaato + "/oapi/unifiedbidding");
        System.setProperty("smaato.config.url", smaato + "/config");
        System.setProperty("smaato.configlog.url", smaato + "/configlog");
        System.setProperty("smaato.eventlog.url", smaato + "/eventlog");
        Robolectric.buildActivity(MainActivity.class).setup();
        // Parts answer from background threads: idle until no new line has come for half a second.
        long deadline = System.currentTimeMillis() + 10_000;
        for (int lines = -1, quiet = 0; quiet < 25 && System.currentTimeMillis() < deadline; Thread.sleep(20)) {
            ShadowLooper.idleMainLooper();
            int now = ShadowLog.getLogsForTag(MainActivity.TAG).size();
            quiet = now == lines ? quiet + 1 : 0;
            lines = now;
        }
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(MainActivity.TAG)) {
            System.out.println(item.msg);
        }
    }
}
