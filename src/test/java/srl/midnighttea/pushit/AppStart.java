package srl.midnighttea.pushit;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.mintegral.msdk.shell.MTGActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import srl.midnighttea.pushit.standin.CleverServer;
import srl.midnighttea.pushit.standin.MintegralServer;
import srl.midnighttea.pushit.standin.OguryAdServer;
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
        System.setProperty("presage.ad.url", OguryAdServer.start());
        System.setProperty("mintegral.api.url", MintegralServer.start().url);
        System.setProperty("clever.report.url", CleverServer.start());
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleUntilQuiet();
        // The user taps the wall entry once it shows.
        ImageView handle = activity.findViewById(R.id.mintegral_handle_imageview);
        View tip = activity.findViewById(R.id.mintegral_handle_newtip_area);
        Log.i(MainActivity.TAG, "Mintegral wall entry: shows " + (handle.getDrawable() != null ? "its image" : "no image")
                + ", the new tip " + (tip.getVisibility() == View.VISIBLE ? "visible" : "hidden") + "; the user taps it");
        activity.findViewById(R.id.wall_entry_container).performClick();
        idleUntilQuiet();
        Intent wall = shadowOf(activity.getApplication()).getNextStartedActivity();
        if (wall != null) {
            Activity opened = Robolectric.buildActivity(MTGActivity.class, wall).setup().get();
            Log.i(MainActivity.TAG, "Mintegral wall: the tap opened " + opened.getTitle() + " (" + wall.getStringExtra("type")
                    + ", unit " + wall.getStringExtra("unit_id") + "), the new tip " + (tip.getVisibility() == View.VISIBLE ? "visible" : "hidden"));
        }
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

    // Parts answer from background threads: idles the main looper until no new line has come for
    // half a second, or 10 s pass.
    private static void idleUntilQuiet() throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        for (int lines = -1, quiet = 0; quiet < 25 && System.currentTimeMillis() < deadline; Thread.sleep(20)) {
            ShadowLooper.idleMainLooper();
            int now = ShadowLog.getLogsForTag(MainActivity.TAG).size();
            quiet = now == lines ? quiet + 1 : 0;
            lines = now;
        }
    }
}
