/*
 * Checks the remote config exceptions in two states. With the SDK enabled, each keeps its message
 * and cause, and the server and throttled exceptions also keep their status code or throttle end
 * time. With the safedk.disabled system property naming com.google.firebase.remoteconfig, they
 * give the disabled notice, a null cause and zeros.
 */
package com.google.firebase.remoteconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FirebaseRemoteConfigExceptionsTest {
    private static final String DISABLED = "SafeDK: SDK com.google.firebase.remoteconfig has been disabled";
    private final Throwable cause = new IllegalStateException();

    @After
    public void enable() {
        // Clears the property after each test, so a disabled state never carries into the next
        // test in the same JVM.
        System.clearProperty("safedk.disabled");
    }

    @Test
    public void eachExceptionCarriesItsDetails() {
        FirebaseRemoteConfigException config = new FirebaseRemoteConfigException("config", cause);
        assertEquals("config", config.getMessage());
        assertSame(cause, config.getCause());
        FirebaseRemoteConfigClientException client = new FirebaseRemoteConfigClientException("client", cause);
        assertEquals("client", client.getMessage());
        assertSame(cause, client.getCause());
        FirebaseRemoteConfigServerException server = new FirebaseRemoteConfigServerException(503, "server", cause);
        assertEquals("server", server.getMessage());
        assertSame(cause, server.getCause());
        assertEquals(503, server.getHttpStatusCode());
        FirebaseRemoteConfigFetchThrottledException throttled = new FirebaseRemoteConfigFetchThrottledException(5000L);
        // The one-argument constructor supplies the default message; the two-argument one below
        // keeps the message it is given.
        assertEquals("Fetch was throttled.", throttled.getMessage());
        assertEquals(5000L, throttled.getThrottleEndTimeMillis());
        assertEquals("later", new FirebaseRemoteConfigFetchThrottledException("later", 7L).getMessage());
    }

    @Test
    public void aDisabledSdkGivesTheNoticeAndNoDetails() {
        // Built before the property is set, it stores 503. Once the property is set, the public
        // getter gives 0 because it checks the property when called, while the long-named method
        // still returns the stored 503.
        FirebaseRemoteConfigServerException madeEnabled = new FirebaseRemoteConfigServerException(503, "server");
        System.setProperty("safedk.disabled", "com.google.firebase.remoteconfig");
        assertEquals(0, madeEnabled.getHttpStatusCode());
        assertEquals(503, madeEnabled.safedk_FirebaseRemoteConfigServerException_getHttpStatusCode_ebbc4d09472ab3a0ae25499d7e5f6981());
        FirebaseRemoteConfigClientException client = new FirebaseRemoteConfigClientException("client", cause);
        assertEquals(DISABLED, client.getMessage());
        assertNull(client.getCause());
        FirebaseRemoteConfigServerException server = new FirebaseRemoteConfigServerException(503, "server");
        assertEquals(DISABLED, server.getMessage());
        // Built while disabled, nothing was stored, so even the long-named method gives 0.
        assertEquals(0, server.safedk_FirebaseRemoteConfigServerException_getHttpStatusCode_ebbc4d09472ab3a0ae25499d7e5f6981());
        FirebaseRemoteConfigFetchThrottledException throttled = new FirebaseRemoteConfigFetchThrottledException(5000L);
        assertEquals(DISABLED, throttled.getMessage());
        assertEquals(0L, throttled.safedk_FirebaseRemoteConfigFetchThrottledException_getThrottleEndTimeMillis_e8f8f4f20d2ceefd970d3881dbe3f9d2());
    }
}
