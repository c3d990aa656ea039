/*
 * Points each ad SDK at servers started in this process through system properties, launches
 * MainActivity, then acts as host and user in turn. It runs the pending scheduled jobs on Wi-Fi,
 * opens and closes the interstitials the app started, loads and taps the banners, taps the
 * Mintegral wall entry and waits for the Ogury preload. Background threads answer through the main
 * looper, so each step idles it until the log goes quiet or a deadline passes. At the end, every
 * line logged under MainActivity.TAG goes to standard output.
 */
package srl.midnighttea.pushit;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.mintegral.msdk.shell.MTGActivity;
import com.smaato.sdk.interstitial.InterstitialAdActivity;
import com.smaato.sdk.video.VideoTests;
import com.smaato.sdk.video.vast.widget.RichMediaWidget;

import io.presage.core.service.SMJobService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import java.util.concurrent.TimeUnit;

import srl.midnighttea.pushit.standin.CleverServer;
import srl.midnighttea.pushit.standin.MintegralServer;
import srl.midnighttea.pushit.standin.OguryAdServer;
import srl.midnighttea.pushit.standin.PresageServer;
import srl.midnighttea.pushit.standin.SmaatoAdServer;
import srl.midnighttea.pushit.standin.SmaatoUbServer;

/**
 * The app's start under Robolectric, the Android host: launches MainActivity and prints what each
 * part did. A run, not a test: it asserts nothing and only runs when named (see README).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.HostWebView.class)
public class AppStart {
    /**
     * The host's WebView for Ogury's preload: an ad's page loaded into Ogury's view finishes, which
     * Robolectric's WebView leaves to the caller. The preloaded views are in no view tree, so the
     * start can't reach them as it does Smaato's.
     */
    @Implements(WebView.class)
    public static class HostWebView extends ShadowWebView {
        /**
         * The page-load callbacks fire only for views whose class is named
         * io.presage.MraidWebView, matched by name rather than by type. Every other WebView
         * behaves as Robolectric's does, and super still records the load.
         */
        @Implementation
        @Override
        protected void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
            if ("io.presage.MraidWebView".equals(realView.getClass().getName())) {
                performSuccessfulPageLoadClientCallbacks();
            }
            super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        }
    }

    @Test
    public void start() throws Exception {
        // Each server's start returns a base address; the properties are set before MainActivity
        // is built, so anything read during launch finds them.
        String smaato = SmaatoUbServer.start();
        System.setProperty("smaato.prebid.url", smaato + "/oapi/unifiedbidding");
        System.setProperty("smaato.config.url", smaato + "/config");
        System.setProperty("smaato.configlog.url", smaato + "/configlog");
        System.setProperty("smaato.eventlog.url", smaato + "/eventlog");
        System.setProperty("smaato.ad.url", SmaatoAdServer.start());
        System.setProperty("presage.ad.url", OguryAdServer.start());
        System.setProperty("mintegral.api.url", MintegralServer.start().url);
        System.setProperty("clever.report.url", CleverServer.start());
        PresageServer presage = PresageServer.start();
        System.setProperty("presage.upload.url", presage.url("/upload"));
        System.setProperty("presage.report.url", presage.url("/report"));
        // The host's media player: the stand-in's videos last 30 s.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(30000, 0));
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleUntilQuiet();
        runScheduledJobs();
        Log.i(MainActivity.TAG, "Ogury core: the stand-in got " + presage.requests.size() + " requests");
        for (PresageServer.Request r : presage.requests) {
            Log.i(MainActivity.TAG, "Ogury core: the stand-in got " + r.method + " " + r.path + " (" + r.body.length + " bytes)");
        }
        logFiles(new File(RuntimeEnvironment.getApplication().getFilesDir(), "presage"));
        playSmaatoAds(activity);
        loadAndTap(activity.findViewById(R.id.mopub_banner), "banner through MoPub");
        idleUntilQuiet();
        // The user taps the wall entry once it shows.
        ImageView handle = activity.findViewById(R.id.mintegral_handle_imageview);
        View tip = activity.findViewById(R.id.mintegral_handle_newtip_area);
        Log.i(MainActivity.TAG, "Mintegral wall entry: shows " + (handle.getDrawable() != null ? "its image" : "no image")
                + ", the new tip " + (tip.getVisibility() == View.VISIBLE ? "visible" : "hidden") + "; the user taps it");
        // The click goes to the container around the image; the activity it starts, if any, is
        // taken next.
        activity.findViewById(R.id.wall_entry_container).performClick();
        idleUntilQuiet();
        // Null when the tap started no activity; otherwise the intent is built into an MTGActivity
        // so the wall opens.
        Intent wall = shadowOf(activity.getApplication()).getNextStartedActivity();
        if (wall != null) {
            Activity opened = Robolectric.buildActivity(MTGActivity.class, wall).setup().get();
            Log.i(MainActivity.TAG, "Mintegral wall: the tap opened " + opened.getTitle() + " (" + wall.getStringExtra("type")
                    + ", unit " + wall.getStringExtra("unit_id") + "), the new tip " + (tip.getVisibility() == View.VISIBLE ? "visible" : "hidden"));
        }
        // The main looper idles with its clock running until the Ogury preload reports, or 30 s pass.
        long deadline = System.currentTimeMillis() + 30000;
        // Each turn sleeps 10 ms of real time and moves the looper's clock by 1 s, so work posted
        // 5 s ahead runs after about five turns; the 30 s deadline counts real time.
        while (System.currentTimeMillis() < deadline && ShadowLog.getLogsForTag(MainActivity.TAG).stream().noneMatch(item -> item.msg.startsWith("Ogury: WebView preload"))) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(MainActivity.TAG)) {
            System.out.println(item.msg);
        }
    }

    // The host opens the interstitials that the app showed, the last shown first (Robolectric
    // hands them so). It plays a video one; a rich-media one's creative, and then the banner's,
    // load as a web view would report it and the user taps each. The user closes each interstitial.
    private static void playSmaatoAds(Activity main) throws InterruptedException {
        // peek leaves a non-interstitial intent queued, so the loop stops at the first other
        // activity and the wall step can still take it.
        for (Intent shown; (shown = shadowOf(main.getApplication()).peekNextStartedActivity()) != null
                && InterstitialAdActivity.class.getName().equals(shown.getComponent().getClassName()); ) {
            shadowOf(main.getApplication()).getNextStartedActivity();
            ActivityController<InterstitialAdActivity> interstitial = Robolectric.buildActivity(InterstitialAdActivity.class, shown).setup();
            // The ad is the first child of the content view's first child; a RichMediaWidget there
            // means a video.
            View ad = ((ViewGroup) ((ViewGroup) interstitial.get().findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
            String name = ad instanceof RichMediaWidget ? "video interstitial" : "interstitial";
            if (ad instanceof RichMediaWidget) {
                playSmaatoVideo((RichMediaWidget) ad);
            } else {
                loadAndTap(interstitial.get().getWindow().getDecorView(), name);
            }
            ArrayList<View> close = new ArrayList<>();
            interstitial.get().getWindow().getDecorView().findViewsWithText(close, "Close", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
            Log.i(MainActivity.TAG, "Smaato " + name + ": the user presses its close button");
            close.get(0).performClick();
            // Only a finishing activity goes through pause, stop and destroy, and the looper is
            // idled so work posted by that teardown runs before the next intent is read.
            if (interstitial.get().isFinishing()) {
                interstitial.pause().stop().destroy();
                ShadowLooper.idleMainLooper();
            }
        }
        // The banner comes after every interstitial, because loadAndTap takes the next started
        // intent and would otherwise consume an interstitial's.
        loadAndTap(main.findViewById(R.id.smaato_banner), "banner");
        idleUntilQuiet();
    }

    private static void loadAndTap(View ad, String name) {
        WebView webView = ad.findViewById(R.id.webView);
        Log.i(MainActivity.TAG, "Smaato " + name + ": the web view reports its creative loaded");
        shadowOf(webView).getWebViewClient().onPageFinished(webView, null);
        ShadowLooper.idleMainLooper();
        Log.i(MainActivity.TAG, "Smaato " + name + ": the user taps a link in it");
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://example.com/" + name);
        ShadowLooper.idleMainLooper();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Log.i(MainActivity.TAG, "Smaato " + name + ": the tap opened " + (opened == null ? "nothing" : opened.getData()));
    }

    // Parts answer from background threads: idles the main looper until no new line has come for
    // half a second, or 10 s pass.
    private static void idleUntilQuiet() throws InterruptedException {
        // lines starts at -1, so the first pass never counts as quiet, and any change in the count
        // resets quiet to 0. Twenty-five unchanged passes with 20 ms sleeps make the half second,
        // so a log growing every 100 ms keeps it idling until the 10 s deadline.
        long deadline = System.currentTimeMillis() + 10_000;
        for (int lines = -1, quiet = 0; quiet < 25 && System.currentTimeMillis() < deadline; Thread.sleep(20)) {
            ShadowLooper.idleMainLooper();
            int now = ShadowLog.getLogsForTag(MainActivity.TAG).size();
            quiet = now == lines ? quiet + 1 : 0;
            lines = now;
        }
    }

    // Runs the scheduled jobs as the host would, on Wi-Fi, then lets their work finish.
    private static void runScheduledJobs() throws InterruptedException {
        // The active network is set to connected Wi-Fi before any job starts, so every job sees a
        // connected, unmetered network.
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        for (JobInfo job : app.getSystemService(JobScheduler.class).getAllPendingJobs()) {
            // Each pending job gets a new service, and its JobParameters carry the job's own id
            // and extras.
            SMJobService service = Robolectric.buildService(SMJobService.class).create().get();
            boolean more = service.onStartJob(new JobParameters(null, null, job.getId(), job.getExtras(), null, null, 0, false, false, false, null, null, null));
            Log.i(MainActivity.TAG, "Host: ran job " + job.getId() + " on " + job.getService().getShortClassName() + ", onStartJob gave " + more);
        }
        // Three seconds of real time, idling every 50 ms, give work that the jobs handed to other
        // threads time to post back and finish.
        for (long end = System.currentTimeMillis() + 3000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            ShadowLooper.idleMainLooper();
        }
    }

    private static void logFiles(File dir) throws Exception {
        // listFiles gives null for a missing directory, which is treated as empty, so a run that
        // stored nothing logs nothing.
        File[] files = dir.listFiles();
        for (File f : files == null ? new File[0] : files) {
            if (f.isDirectory()) {
                logFiles(f);
            } else {
                String text = new String(Files.readAllBytes(f.toPath()), "UTF-8");
                // Only the first 120 characters are logged, with newlines and tabs turned into
                // spaces so each file fits on one line: "{}\n" shows as "{} ".
                Log.i(MainActivity.TAG, "Ogury core: stored " + f.getParentFile().getName() + "/" + f.getName() + ": "
                        + text.substring(0, Math.min(120, text.length())).replace("\n", " ").replace("\t", " "));
            }
        }
    }

    // The host makes the video's surface; the video plays to its end, the host releases the surface
    // and the companion shows. The beacons and error URLs that the stand-in got follow.
    private static void playSmaatoVideo(RichMediaWidget widget) throws InterruptedException {
        // The surface is made before the clock moves, and 32 s of looper time outlasts the 30 s
        // length set in start, so playback ends before the surface is released.
        Log.i(MainActivity.TAG, "Smaato video interstitial: the host makes its surface and lets it play for 32 s");
        Surface surface = VideoTests.createSurface(widget.getPlayerView());
        ShadowLooper.idleMainLooper(32, TimeUnit.SECONDS);
        surface.release();
        Log.i(MainActivity.TAG, "Smaato video interstitial: its companion " + (widget.getCompanionView().getVisibility() == View.VISIBLE
                ? "shows" : "does not show"));
        // count starts at -1, so at least one read happens; the loop ends when two reads taken 300
        // ms apart agree, that is, once beacons stop arriving.
        for (int count = -1; count != SmaatoAdServer.beacons().size(); Thread.sleep(300)) {
            count = SmaatoAdServer.beacons().size();
        }
        for (String beacon : SmaatoAdServer.beacons()) {
            Log.i(MainActivity.TAG, "Smaato video stand-in: got /beacon?" + beacon);
        }
    }
}
