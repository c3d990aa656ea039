/*
 * Checks that MraidException keeps its message unless the "safedk.disabled" system property lists
 * com.smaato, in which case getMessage reports that the SDK was disabled.
 */
package com.smaato.sdk.richmedia.mraid.exception;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MraidExceptionTest {
    /**
     * Clearing the property after each test keeps the disabled state out of other tests.
     */
    @After
    public void enableAll() {
        System.clearProperty("safedk.disabled");
    }

    @Test
    public void keepsItsMessageUnlessSafeDkDisablesSmaato() {
        assertEquals("expand failed", new MraidException("expand failed").getMessage());
        System.setProperty("safedk.disabled", "io.presage,com.smaato");
        assertEquals("SafeDK: SDK com.smaato has been disabled", new MraidException("expand failed").getMessage());
    }
}
