/*
 * Checks that a dispatcher built from a creative sends each event's URLs once, fills in the
 * playhead macro, and refuses events after its executor is shut down. The creative has one
 * impression URL and one click-tracking URL with a [CONTENTPLAYHEAD] macro, and BeaconParams
 * supplies the playhead. A single-thread executor is blocked on a latch so two triggers queue up
 * before either runs, and is then released. Beacons are counted on the test server, and a logger
 * collects only error messages.
 */
package com.smaato.sdk.video.vast.tracking;

import static org.junit.Assert.assertEquals;

import com.smaato.sdk.core.log.LogDomain;
import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.video.VideoTests;
import com.smaato.sdk.video.vast.model.BeaconEventType;
import com.smaato.sdk.video.vast.model.Creative;
import com.smaato.sdk.video.vast.model.LinearAd;
import com.smaato.sdk.video.vast.model.TrackingUrl;
import com.smaato.sdk.video.vast.model.TrackingUrls;
import com.smaato.sdk.video.vast.model.VideoClicks;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
public class BeaconEventDispatcherTest {
    @Test
    public void eachEventSendsItsUrlsOnceAndNothingAfterShutdown() throws Exception {
        String beacon = VideoTests.server() + "/beacon?ad=dispatch&event=";
        // The macro is replaced by the playhead from BeaconParams, so 1500 ms arrives as
        // 00:00:01.500.
        VideoClicks clicks = new VideoClicks(null, new TrackingUrls<>(Collections.singletonList(
                new TrackingUrl(beacon + "click&at=[CONTENTPLAYHEAD]"))), Collections.emptyList());
        Creative creative = new Creative("dispatch", Collections.singletonList(new TrackingUrl(beacon + "impression")),
                Collections.emptyList(), null, new LinearAd(30000, Collections.emptyList(), Collections.emptyList(), null, clicks, null), null);
        List<String> errors = new ArrayList<>();
        // Debug output is dropped and each error is formatted into errors, so the final check can
        // compare the exact message.
        Logger logger = new Logger() {
            @Override
            public void debug(LogDomain domain, String format, Object... args) {
            }

            @Override
            public void error(LogDomain domain, String format, Object... args) {
                errors.add(String.format(format, args));
            }
        };
        // With a single thread, tasks run in the order they were submitted, so the blocking task
        // below runs before any beacon task.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        BeaconEventDispatcher dispatcher = new BeaconDispatcherFactory(logger, VideoTests.beaconTracker(),
                new BeaconUrlBuilder(), executor).createDispatcher(creative, VideoTests.apiContext());

        // two triggers queued before either is sent
        CountDownLatch busy = new CountDownLatch(1);
        // This task holds the only thread until countDown, so both impression triggers are waiting
        // at once, and the count of one shows the second was not sent.
        executor.execute(() -> {
            try {
                busy.await();
            } catch (InterruptedException ignored) {
            }
        });
        dispatcher.trigger(BeaconEventType.IMPRESSION, new BeaconParams("session", 0));
        dispatcher.trigger(BeaconEventType.IMPRESSION, new BeaconParams("session", 0));
        busy.countDown();
        assertEquals(1, VideoTests.beacons(1, "ad=dispatch", "event=impression"));
        // A third impression after the first one was sent still adds nothing, as the unchanged
        // count of one at the end shows.
        dispatcher.trigger(BeaconEventType.IMPRESSION, new BeaconParams("session", 0));
        dispatcher.trigger(BeaconEventType.VIDEO_CLICK_TRACKING, new BeaconParams("session", 1500));
        assertEquals(1, VideoTests.beacons(1, "ad=dispatch", "event=click&at=00:00:01.500"));
        assertEquals(1, VideoTests.beacons(1, "ad=dispatch", "event=impression"));

        // After shutdown, a trigger sends nothing and logs one error naming the event; errors
        // equals exactly that one message, so none of the earlier triggers logged an error.
        executor.shutdown();
        dispatcher.trigger(BeaconEventType.CUSTOM_CLICK, new BeaconParams("session", 0));
        assertEquals(Collections.singletonList("Attempt to trigger event: CUSTOM_CLICK on a already shutdown beacon tracker"), errors);
    }
}
