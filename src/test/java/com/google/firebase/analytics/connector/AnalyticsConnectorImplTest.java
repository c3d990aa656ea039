/*
 * Checks that publish returns true and that the published event is already the last event when
 * publish returns, the order startFirebaseAnalytics relies on when it reads getLastEvent right
 * after publishing.
 */
package com.google.firebase.analytics.connector;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.firebase.events.Event;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsConnectorImplTest {
    @Test
    public void theRelayDeliversAnEventBeforePublishReturns() {
        Event<String> event = new Event<>("app_open");
        assertTrue(AnalyticsConnectorImpl.publish(event));
        assertSame(event, AnalyticsConnectorImpl.getLastEvent());
    }
}
