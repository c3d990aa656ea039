/*
 * Checks CleverReporter end to end against a local HTTP server started with CleverServer.start().
 * Each test points the "clever.report.url" system property at that server, builds a reporter
 * around the Robolectric application, and waits until the listener has recorded one outcome. The
 * first two tests expect the server's answer to equal the form body that was sent, which pins how
 * each field and each null or empty value is encoded. The third test moves the URL to a path the
 * server does not serve and expects a failure.
 */
package com.obsadex.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import srl.midnighttea.pushit.Await;
import srl.midnighttea.pushit.standin.CleverServer;

@RunWith(RobolectricTestRunner.class)
public class CleverReporterTest {
    private String url;
    /**
     * Holds success answers and "failed: "-prefixed errors in the order they arrive; report()
     * waits until the list is non-empty, so each test reads the first entry.
     */
    private final List<String> heard = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        url = CleverServer.start();
        // The endpoint is taken from this property, so it has to be set before report() runs;
        // aFailedSendIsHeard depends on that when it overrides the property.
        System.setProperty("clever.report.url", url);
    }

    @After
    public void tearDown() {
        // Clearing the property keeps the URL from reaching other test classes that run in the
        // same JVM.
        System.clearProperty("clever.report.url");
    }

    @Test
    public void reportsTheTargetingDataToTheEndpoint() throws Exception {
        report("PL", "UNIT", Arrays.asList("t1", "t2"), "FILTER", "ADTYPE");
        assertEquals(Arrays.asList("clever=[{\"p\":\"PL\",\"v\":\"UNIT\",\"ul\":[\"t1\",\"t2\"],\"kw\":\"FILTER\",\"fl\":\"ADTYPE\"}]"
                + "&package_name=srl.midnighttea.pushit&is_clever=1"), heard);
    }

    @Test
    public void missingFieldsAreSentEmptyOrLeftOut() throws Exception {
        // The asserted body shows the encoding rules: a null placement is sent as "", null tags as
        // [], and null kw and fl keys are left out entirely rather than sent empty.
        report(null, "", null, null, null);
        assertEquals(Arrays.asList("clever=[{\"p\":\"\",\"v\":\"\",\"ul\":[]}]&package_name=srl.midnighttea.pushit&is_clever=1"), heard);
    }

    @Test
    public void aFailedSendIsHeard() throws Exception {
        // Only the path is replaced, so the same running server is reached and answers 404.
        System.setProperty("clever.report.url", url.replace("/clever", "/missing"));
        report("PL", "UNIT", null, null, null);
        assertTrue(heard.get(0), heard.get(0).startsWith("failed: java.io.IOException: HTTP 404"));
    }

    private void report(String placementId, String unitId, List<String> userTags, String filterId, String adType) throws InterruptedException {
        CleverReporter reporter = new CleverReporter(RuntimeEnvironment.getApplication());
        reporter.setListener(new ReportListener() {
            @Override
            public void onSuccess(String answer) {
                heard.add(answer);
            }

            @Override
            public void onFailed(String error) {
                heard.add("failed: " + error);
            }
        });
        reporter.report(placementId, unitId, userTags, filterId, adType);
        // The send completes asynchronously, so the test blocks here until one of the listener
        // callbacks has added an entry.
        Await.until(() -> !heard.isEmpty());
    }
}
