package io.presage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import io.presage.common.AdConfig;
import srl.midnighttea.pushit.standin.OguryAdServer;

@RunWith(RobolectricTestRunner.class)
public class BleudAuvergneTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws IOException {
        System.setProperty("presage.ad.url", OguryAdServer.start());
    }

    @Test
    public void runningTheRequestReturnsTheAnsweredAdAndKeepsItsContent() {
        CapGrisNez ad = new BleudAuvergne(context).requestAd("unit7", new AdConfig("c1"), null).run();

        Ad first = ad.getContent().get(0);
        assertEquals("unit7-c1", first.getId());
        assertTrue(first.getContent().contains("Ad of unit7 for " + context.getPackageName()));
        assertEquals("<html><body>Campaign c1</body></html>", first.getSecondaryContent());
        assertEquals(first.getContent(), context.getSharedPreferences(CendreduBeauzac.PREFS, Context.MODE_PRIVATE).getString("unit7-c1", null));
    }

    @Test
    public void aFailedRequestRethrowsTheClientsOwnError() {
        Aveyronnais<CapGrisNez> request = new BleudAuvergne(context).requestAd("", new AdConfig(null), null);
        try {
            request.run();
            throw new AssertionError("no error");
        } catch (Exception e) {
            assertEquals(IOException.class, e.getClass());
            assertEquals("Ad server answered 400: no ad unit", e.getMessage());
        }
    }
}
