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
    private final String hiddenMethod = ResourceRequest.urlValueKey;
    private PresageServer server;
    private SdkConfig config;
    private ReportUploader uploader;

    @Before
    public void setUp() throws Exception {
        // The hidden method text is empty, which HttpURLConnection refuses; the stand-in takes any.
        ResourceRequest.urlValueKey = "POST";
        server = PresageServer.start();
        config = new SdkConfig("config", "v1", 3);
        config.reportSettings = new SdkConfig.ReportSettings(server.url("/report"), true, true);
        uploader = new ReportUploader(context, config, tmp.getRoot(), (byte) 0);
    }

    @After
    public void tearDown() {
        ResourceRequest.urlValueKey = hiddenMethod;
        ReportUploader.instance = null;
        server.stop();
    }

    @Test
    public void anExceptionPostedWithCode1IsQueuedAsAReportAndSent() throws Exception {
        server.status = 201;
        ReportUploader.instance = uploader;
        ReportUploader.postToMainThread(new IOException("disk full"), 1);
        Settle.until(() -> server.requests.size() == 1 && uploader.pendingCount == 0);
        PresageServer.Request request = server.requests.get(0);
        assertEquals("POST /report", request.method + " " + request.path);
        assertEquals("package=srl.midnighttea.pushit&id=config&app=v1&number=3&=", request.query);
        // the hidden keys are all empty, so the last field, the stack trace, is what the report holds
        String trace = new JSONArray(new String(request.body)).getJSONObject(0).getString("");
        assertTrue(trace.startsWith("java.io.IOException: disk full"));
        Settle.until(() -> uploader.fileQueue.listFiles(false).length == 0);
    }

    @Test
    public void onlyCode1IsReported() throws Exception {
        ReportUploader.instance = uploader;
        ReportUploader.postToMainThread(new IOException(), 0);
        Settle.quiet();
        assertEquals(0, tmp.getRoot().list().length);
    }

    @Test
    public void queuedReportsStayOnOtherAnswersOrWhenUploadsAreOff() throws Exception {
        Files.write(new File(tmp.getRoot(), "1").toPath(), "[]".getBytes());
        Files.write(new File(tmp.getRoot(), "2").toPath(), "[]".getBytes());
        server.status = 500;
        ReportUploader.onReportAdded(uploader);
        Settle.until(() -> uploader.pendingCount == 0);
        assertEquals(2, server.requests.size());

        config.reportSettings = new SdkConfig.ReportSettings(server.url("/report"), true, false);
        ReportUploader.onReportAdded(uploader);
        assertEquals(0, uploader.pendingCount);
        assertEquals(2, server.requests.size());
        assertEquals(2, uploader.fileQueue.listFiles(false).length);
    }
}
