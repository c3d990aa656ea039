/*
 * Tests ReportUploader, which queues exceptions as JSON report files in a FileQueue and tries to
 * send them to the configured report URL. Reports are posted through a static instance that the
 * tests set and tearDown clears. Only exceptions posted with code 1 are queued, and with uploads
 * turned off in the report settings nothing is tried and queued files stay where they are.
 */
package io.presage.core;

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

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import srl.midnighttea.pushit.standin.PresageServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ReportUploaderTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private final Context context = RuntimeEnvironment.getApplication();
    private PresageServer server;
    private SdkConfig config;
    private ReportUploader uploader;

    @Before
    public void setUp() throws Exception {
        server = PresageServer.start();
        config = new SdkConfig("config", "v1", 3);
        // Report settings point at the local server with both flags true; a later test swaps in
        // settings whose last flag is false to turn uploads off.
        config.reportSettings = new SdkConfig.ReportSettings(server.url("/report"), true, true);
        uploader = new ReportUploader(context, config, tmp.getRoot());
    }

    @After
    public void tearDown() {
        ReportUploader.instance = null;
        server.stop();
    }

    @Test
    public void anExceptionPostedWithCode1IsQueuedAsAReportThatStaysWhenItsSendIsRefused() throws Exception {
        ReportUploader.instance = uploader;
        // postToMainThread goes through the static instance set just above, with code 1 so the
        // exception is queued.
        ReportUploader.postToMainThread(new IOException("disk full"), 1);
        Settle.until(() -> uploader.fileQueue.listFiles(false).length == 1);
        // the hidden method is "", which HttpURLConnection refuses: the send ends before it connects
        Settle.quiet();
        // pendingCount is back to 0 once the refused send ends; the report file is kept and no
        // request reached the server.
        assertEquals(0, uploader.pendingCount);
        assertTrue(server.requests.isEmpty());
        File report = uploader.fileQueue.listFiles(false)[0];
        // the hidden keys are all empty, so the last field, the stack trace, is what the report holds
        String trace = new JSONArray(new String(Files.readAllBytes(report.toPath()))).getJSONObject(0).getString("");
        // The trace begins with the exception's class and its message.
        assertTrue(trace.startsWith("java.io.IOException: disk full"));
    }

    @Test
    public void onlyCode1IsReported() throws Exception {
        ReportUploader.instance = uploader;
        ReportUploader.postToMainThread(new IOException(), 0);
        Settle.quiet();
        // Code 0 leaves the directory empty: no report file is written at all.
        assertEquals(0, tmp.getRoot().list().length);
    }

    @Test
    public void nothingIsTriedWhileUploadsAreOff() throws Exception {
        // A report file named 1 holding an empty JSON array is queued beforehand, so the test can
        // see it is left alone.
        Files.write(new File(tmp.getRoot(), "1").toPath(), "[]".getBytes());
        config.reportSettings = new SdkConfig.ReportSettings(server.url("/report"), true, false);
        // onReportAdded is called directly; with uploads off, pendingCount stays 0 and the file
        // remains queued.
        ReportUploader.onReportAdded(uploader);
        assertEquals(0, uploader.pendingCount);
        assertEquals(1, uploader.fileQueue.listFiles(false).length);
    }
}
