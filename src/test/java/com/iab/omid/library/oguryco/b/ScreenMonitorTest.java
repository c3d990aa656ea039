/*
 * Drives a.a() with two sessions, reading the application's registered receivers through
 * Robolectric and each session's screen state from its state publisher. It checks that passing
 * both sessions through a and then b registers a single receiver between them, and that a
 * screen-off broadcast sets each session's state to FALSE. It also checks that c on the first
 * session leaves the receiver in place and c on the last removes it.
 */
package com.iab.omid.library.oguryco.b;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ScreenMonitorTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theFirstActiveSessionStartsTheMonitorAndTheLastStopsIt() {
        b.a().a(app);
        com.iab.omid.library.oguryco.adsession.a first = new com.iab.omid.library.oguryco.adsession.a();
        com.iab.omid.library.oguryco.adsession.a second = new com.iab.omid.library.oguryco.adsession.a();
        // The baseline count, so the checks below measure only what the sessions add.
        int receivers = shadowOf(app).getRegisteredReceivers().size();
        a.a().a(first);
        a.a().a(second);
        a.a().b(first);
        assertEquals(Boolean.TRUE, second.getAdSessionStatePublisher().b());
        a.a().b(second);
        assertEquals(receivers + 1, shadowOf(app).getRegisteredReceivers().size());

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // The broadcast reaches its receiver only when the main looper is idled here.
        ShadowLooper.idleMainLooper();
        assertEquals(Boolean.FALSE, first.getAdSessionStatePublisher().b());
        assertEquals(Boolean.FALSE, second.getAdSessionStatePublisher().b());

        a.a().c(first);
        assertEquals(receivers + 1, shadowOf(app).getRegisteredReceivers().size());
        a.a().c(second);
        assertEquals(receivers, shadowOf(app).getRegisteredReceivers().size());
    }
}
