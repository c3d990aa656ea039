package srl.midnighttea.pushit;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import io.presage.core.service.SMJobService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.file.Files;

import srl.midnighttea.pushit.standin.PresageServer;

/**
 * The app's start under Robolectric, the Android host: launches MainActivity and prints what each
 * part did. A run, not a test: it asserts nothing and only runs when named (see README).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        PresageServer presage = PresageServer.start();
        System.setProperty("presage.upload.url", presage.url("/upload"));
        System.setProperty("presage.report.url", presage.url("/report"));
        Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLooper.idleMainLooper();
        runScheduledJobs();
        Log.i(MainActivity.TAG, "Ogury core: the stand-in got " + presage.requests.size() + " requests");
        for (PresageServer.Request r : presage.requests) {
            Log.i(MainActivity.TAG, "Ogury core: the stand-in got " + r.method + " " + r.path + " (" + r.body.length + " bytes)");
        }
        logFiles(new File(RuntimeEnvironment.getApplication().getFilesDir(), "presage"));
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(MainActivity.TAG)) {
            System.out.println(item.msg);
        }
    }

    // Runs the scheduled jobs as the host would, then lets their work finish.
    private static void runScheduledJobs() throws InterruptedException {
        Context app = RuntimeEnvironment.getApplication();
        // The device is on Wi-Fi.
        org.robolectric.Shadows.shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        for (JobInfo job : app.getSystemService(JobScheduler.class).getAllPendingJobs()) {
            SMJobService service = Robolectric.buildService(SMJobService.class).create().get();
            boolean more = service.onStartJob(new JobParameters(null, null, job.getId(), job.getExtras(), null, null, 0, false, false, false, null, null, null));
            Log.i(MainActivity.TAG, "Host: ran job " + job.getId() + " on " + job.getService().getShortClassName() + ", onStartJob gave " + more);
        }
        for (long end = System.currentTimeMillis() + 3000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            ShadowLooper.idleMainLooper();
        }
    }

    private static void logFiles(File dir) throws Exception {
        File[] files = dir.listFiles();
        for (File f : files == null ? new File[0] : files) {
            if (f.isDirectory()) {
                logFiles(f);
            } else {
                String text = new String(Files.readAllBytes(f.toPath()), "UTF-8");
                Log.i(MainActivity.TAG, "Ogury core: stored " + f.getParentFile().getName() + "/" + f.getName() + ": "
                        + text.substring(0, Math.min(120, text.length())).replace("\n", " ").replace("\t", " "));
            }
        }
    }
}
