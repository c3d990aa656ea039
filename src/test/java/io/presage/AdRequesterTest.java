/*
 * Runs AdRequester against a local HTTP server whose address reaches the requester through a
 * system property set once for the class. One test runs a request and checks the parsed ad, its
 * secondary content, and that its content was stored in shared preferences under its id. The other
 * checks that a failing request surfaces as a plain IOException whose message carries the status
 * code and, when the server sent one, the body.
 */
package io.presage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.sun.net.httpserver.HttpServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.InetSocketAddress;

import io.presage.common.AdConfig;
import srl.midnighttea.pushit.standin.OguryAdServer;

@RunWith(RobolectricTestRunner.class)
public class AdRequesterTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws IOException {
        // The property is set in class-level setup so the server started here is the default
        // address for each test.
        System.setProperty("presage.ad.url", OguryAdServer.start());
    }

    @Test
    public void runningTheRequestReturnsTheAnsweredAdAndKeepsItsContent() {
        // requestAd only builds a deferred task; run() performs the request on this thread and
        // returns the parsed response.
        AdResponse ad = new AdRequester(context).requestAd("unit7", new AdConfig("c1"), null).run();

        Ad first = ad.getContent().get(0);
        assertEquals("unit7-c1", first.getId());
        assertTrue(first.getContent().contains("Ad of unit7 for " + context.getPackageName()));
        assertEquals("<html><body>Campaign c1</body></html>", first.getSecondaryContent());
        // The stored value equals the ad content, so the request stores each ad's content keyed by
        // its id, here unit7-c1, built from the unit and the campaign.
        assertEquals(first.getContent(), context.getSharedPreferences(AdSettings.PREFS, Context.MODE_PRIVATE).getString("unit7-c1", null));
    }

    @Test
    public void aFailedRequestRethrowsTheClientsOwnError() throws IOException {
        // An empty unit and a null campaign make the server answer 400 with a body, and the body
        // ends up after the status in the message.
        assertEquals("Ad server answered 400: no ad unit", failure());
        // an error status with no body
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(503, -1);
            exchange.close();
        });
        server.start();
        String adUrl = System.getProperty("presage.ad.url");
        // The requester built in failure() picks up this one-off address, and the finally block
        // restores the shared one for later tests.
        System.setProperty("presage.ad.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/ad");
        try {
            assertEquals("Ad server answered 503", failure());
        } finally {
            System.setProperty("presage.ad.url", adUrl);
            server.stop(0);
        }
    }

    /**
     * Runs a request that must fail and returns its message; the exact-class check rejects
     * subclasses and wrapped errors, so the client's own IOException must come through as is.
     */
    private String failure() {
        DeferredTask<AdResponse> request = new AdRequester(context).requestAd("", new AdConfig(null), null);
        try {
            request.run();
            // AssertionError is an Error, not an Exception, so it escapes the catch below and
            // fails the test.
            throw new AssertionError("no error");
        } catch (Exception e) {
            assertEquals(IOException.class, e.getClass());
            return e.getMessage();
        }
    }
}
