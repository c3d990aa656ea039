/*
 * Tests PresageCacheManager against a local server, with its config, sender and enabled flag set
 * directly on the object. An asset downloader stub hands back an IdState whose value the manager
 * either stores as a JSON line in the sender's current file or tries to upload, depending on the
 * downloader's mode and on Settle.wifi. Uploads here never reach the server; each refusal is
 * instead queued as an error report in the ReportUploader queue, which the tests read. Other tests
 * cover the upload notification, which stays up at least its configured delay, and the event
 * logged when the cache is full.
 */
package io.presage.core;

import android.app.NotificationManager;
import android.content.Context;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.Collections;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import srl.midnighttea.pushit.standin.PresageServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PresageCacheManagerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private final Context context = RuntimeEnvironment.getApplication();
    private PresageServer server;
    private PresageCacheManager manager;
    private File sendDir;

    @Before
    public void setUp() throws Exception {
        server = PresageServer.start();
        manager = new PresageCacheManager(context, tmp.newFolder("p"), tmp.newFolder("d"));
        CacheConfig config = new CacheConfig();
        config.baseUrl = server.url("/upload");
        config.apiKey = "key";
        config.appId = "app";
        config.adUnit = 7;
        // Uploading and storing share one worker thread, so their work runs in submission order.
        config.uploadExecutor = new DelegatingExecutorService(Executors.newSingleThreadExecutor());
        config.storeExecutor = config.uploadExecutor;
        manager.config = config;
        sendDir = tmp.newFolder("s");
        // The sender writes into its own folder so that a test can fill that folder until the
        // cache counts as full.
        manager.sender = new RequestSender(context, sendDir, 10, 1024);
        // A no-op listener is set because the sender refuses writes until one is set.
        manager.sender.setListener(f -> { });
        manager.enabled = true;
        // reports stay queued: no report settings
        ReportUploader.instance = new ReportUploader(context, new SdkConfig("c", "v", 1), tmp.newFolder("r"));
    }

    @After
    public void tearDown() {
        // The uploader is held in a static field, so clearing it keeps it from carrying over into
        // other tests.
        ReportUploader.instance = null;
        server.stop();
    }

    /**
     * Installs a single downloader of the given mode that calls back at once with an entry holding
     * the value, then runs downloadAll so the manager handles that entry.
     */
    private void collect(int mode, String value) throws Exception {
        IdState entry = new IdState();
        entry.value = value;
        manager.config.assets = Collections.<AssetDownloader>singletonList(new AssetDownloader(mode) {
            @Override
            public void download(File assetsDir, File downloadDir, DownloadCallback callback) {
                callback.onDownloaded(this, entry);
            }
        });
        manager.downloadAll();
    }

    private byte[] stored() throws Exception {
        // Reads the sender's current file, where stored entries go as one JSON object per line.
        return Files.readAllBytes(manager.sender.currentFile.toPath());
    }

    // The hidden method is "", which HttpURLConnection refuses: each upload fails before it connects
    // and its refusal is queued as an error report.
    private void assertTheUploadIsRefused() throws Exception {
        // Waits for exactly one queued report and then for background work to settle, so no
        // request can still arrive before the server is checked.
        Settle.until(() -> ReportUploader.instance.fileQueue.listFiles(false).length == 1);
        Settle.quiet();
        assertTrue(server.requests.isEmpty());
        File report = ReportUploader.instance.fileQueue.listFiles(false)[0];
        // the hidden keys are all empty, so the last field, the stack trace, is what the report holds
        String trace = new JSONArray(new String(Files.readAllBytes(report.toPath()))).getJSONObject(0).getString("");
        // The report's stack trace starts with the ProtocolException thrown by the refused
        // connection.
        assertTrue(trace.startsWith("java.net.ProtocolException"));
    }

    @Test
    public void modeZeroStoresTheSerialisedEntry() throws Exception {
        collect(0, "id-1");
        Settle.until(() -> manager.sender.currentFile.length() > 0);
        // In mode 0 the entry goes to the file as a JSON object followed by a newline.
        assertArrayEquals("{\"\":\"id-1\"}\n".getBytes(), stored());
    }

    @Test
    public void modeOneStoresOffALimitedDeviceAndOnOneTriesThePostFirst() throws Exception {
        // Before Settle.wifi, a mode 1 entry is stored just as in mode 0.
        collect(1, "not limited");
        Settle.until(() -> manager.sender.currentFile.length() > 0);

        // After Settle.wifi, a mode 1 entry is posted instead; the refused post does not fall back
        // to storing, so the file still holds only the first entry.
        Settle.wifi();
        collect(1, "refused");
        assertTheUploadIsRefused();
        assertEquals("{\"\":\"not limited\"}\n", new String(stored()));
    }

    @Test
    public void uploadFilesKeepsAFileWhoseUploadIsRefusedAndTakesItsNotificationDownAfterItsDelay() throws Exception {
        Settle.wifi();
        // Notification mode 1 shows a notification while the upload runs, and a delay of 500 keeps
        // it up for at least 500 ms.
        manager.config.notificationMode = 1;
        manager.config.notifyDelay = 500;
        File a = tmp.newFile("a");
        manager.uploadFiles(new File[] {a});
        // the main thread is busy while the icon loads and the upload is refused
        Thread.sleep(300);
        assertTheUploadIsRefused();
        // A refused upload leaves its file in place.
        assertTrue(a.exists());
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).size());
        // Real time passes first and then the main looper is idled past the delay, because the
        // removal is posted to it; only then is the notification gone.
        Thread.sleep(500);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void theUploadNotificationStaysUpAtLeastItsDelay() throws Exception {
        manager.config.notificationMode = 1;
        manager.config.title = "Push It";
        manager.config.notifyDelay = 500;
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Two tasks begun together still show a single notification.
        manager.beginTask();
        manager.beginTask();
        Settle.until(() -> shadowOf(notifications).size() == 1);
        assertEquals("Push It", shadowOf(shadowOf(notifications).getAllNotifications().get(0)).getContentTitle());
        // no icon loaded: the notification still has a small icon
        assertNotNull(shadowOf(notifications).getAllNotifications().get(0).getSmallIcon());
        // Ending both tasks does not take the notification down at once: it is still shown after
        // the looper idles, until 500 ms have passed.
        manager.endTask();
        manager.endTask();
        ShadowLooper.idleMainLooper();
        assertEquals(1, shadowOf(notifications).size());
        Thread.sleep(500);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void aFullCacheRefusesTheEntryAndPostsEvent200() throws Exception {
        // A 10485760-byte file in the sender's folder fills the cache, so storing the entry is
        // refused, an event with code 200 is logged and no current file is ever created.
        try (RandomAccessFile big = new RandomAccessFile(new File(sendDir, "big"), "rw")) {
            big.setLength(10485760L);
        }
        collect(0, "id");
        Settle.until(() -> !ShadowLog.getLogsForTag("Presage").isEmpty());
        assertEquals("event 200", ShadowLog.getLogsForTag("Presage").get(0).msg);
        assertFalse(manager.sender.currentFile.exists());
    }
}
