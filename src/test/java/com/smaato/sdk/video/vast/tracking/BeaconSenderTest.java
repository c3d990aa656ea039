/*
 * Checks a BeaconSender built from six Tracking entries, all with offset 00:00:05.250 and a URL
 * carrying a [CONTENTPLAYHEAD] macro. Position calls send beacons due by the playhead, and direct
 * event calls send a kind's beacons. The test shows that position beacons and COMPLETE go out
 * once, while MUTE goes out on each call. It reads the results as beacon counts on the test
 * server.
 */
package com.smaato.sdk.video.vast.tracking;

import static org.junit.Assert.assertEquals;

import com.smaato.sdk.video.VideoTests;
import com.smaato.sdk.video.vast.model.BeaconType;
import com.smaato.sdk.video.vast.model.Tracking;
import com.smaato.sdk.video.vast.model.VastEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
public class BeaconSenderTest {
    @Test
    public void beaconsGoOutAtTheirPositionsAndOnceKindsOnlyOnce() throws Exception {
        List<Tracking> trackings = new ArrayList<>();
        // VastEvent.parse maps each name to its event, so every entry has the same offset and
        // differs only in event and URL.
        for (String event : new String[] {"start", "firstQuartile", "midpoint", "progress", "mute", "complete"}) {
            Tracking.Builder builder = new Tracking.Builder();
            builder.setVastEvent(VastEvent.parse(event));
            builder.setOffset("00:00:05.250");
            builder.setUrl(VideoTests.server() + "/beacon?ad=sender&event=" + event + "&at=[CONTENTPLAYHEAD]");
            trackings.add(builder.build());
        }
        BeaconSender sender = new BeaconDispatcherFactory(VideoTests.logger(), VideoTests.beaconTracker(), new BeaconUrlBuilder(),
                Executors.newSingleThreadExecutor()).createBeaconSender(trackings, VideoTests.apiContext());

        // At 6000 ms of 20000, three beacons go out with at=00:00:06.000, among them progress once
        // its 5250 ms offset has passed. The 6100 call then sends nothing new, since no beacon
        // carries 00:00:06.100.
        sender.fireBeaconsAt(6000, 20000);
        sender.fireBeaconsAt(6100, 20000);
        assertEquals(3, VideoTests.beacons(3, "ad=sender", "at=00:00:06.000"));
        assertEquals(1, VideoTests.beacons(1, "ad=sender", "event=progress"));

        // MUTE sent twice yields two beacons, while COMPLETE sent twice yields one, so only some
        // kinds are limited to once.
        sender.fireEvent(BeaconType.MUTE, 7000);
        sender.fireEvent(BeaconType.MUTE, 8000);
        sender.fireEvent(BeaconType.COMPLETE, 20000);
        sender.fireEvent(BeaconType.COMPLETE, 20000);
        assertEquals(2, VideoTests.beacons(2, "ad=sender", "event=mute"));
        assertEquals(1, VideoTests.beacons(1, "ad=sender", "event=complete"));
        // Midpoint is neither reached by position at 6100 of 20000 nor fired directly, so nothing
        // is sent for it.
        assertEquals(0, VideoTests.beacons(0, "ad=sender", "event=midpoint"));
    }
}
