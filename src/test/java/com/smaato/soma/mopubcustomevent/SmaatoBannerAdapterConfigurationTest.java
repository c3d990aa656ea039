/*
 * Checks that initializeNetwork initialises the SDK with the publisherID from the configuration
 * map and calls the listener once with success. It also checks the fixed values the configuration
 * reports: adapter version, a null bidding token, the network name and the network SDK version.
 */
package com.smaato.soma.mopubcustomevent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.smaato.sdk.core.SmaatoSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SmaatoBannerAdapterConfigurationTest {
    @Test
    public void initialisesTheSmaatoSdkForThePublisherAndReportsSuccessAndItsMetadata() {
        SmaatoBannerAdapterConfiguration configuration = new SmaatoBannerAdapterConfiguration();
        List<String> finished = new ArrayList<>();
        // The listener records the adapter's simple class name and the code, so a single entry
        // shows exactly one callback.
        configuration.initializeNetwork(RuntimeEnvironment.getApplication(), Collections.singletonMap("publisherID", "1100042542"),
                (adapter, code) -> finished.add(adapter.getSimpleName() + " " + code));
        assertEquals("[SmaatoBannerAdapterConfiguration ADAPTER_INITIALIZATION_SUCCESS]", finished.toString());
        assertEquals("1100042542", SmaatoSdk.getPublisherId());
        // The adapter version is the network SDK version checked last with one more component
        // added.
        assertEquals("21.1.4.0", configuration.getAdapterVersion());
        assertNull(configuration.getBiddingToken(RuntimeEnvironment.getApplication()));
        assertEquals("smaato", configuration.getMoPubNetworkName());
        assertEquals("21.1.4", configuration.getNetworkSdkVersion());
    }
}
