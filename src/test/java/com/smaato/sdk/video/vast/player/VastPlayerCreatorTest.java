/*
 * Checks how VastPlayerCreator turns a VastVideo into a player presenter or an exception,
 * delivered through a callback. Robolectric's ShadowMediaPlayer replaces real playback. Each
 * shadow that is created is recorded in PLAYERS, and a media info provider gives every source the
 * duration the test set. The "never" ad's source gets a preparation delay of -1, so it is never
 * prepared. The create helpers wire a PlayerFactory, a VastModelLoader and an ErrorTracker whose
 * error URL carries the ad id, start creation, and idle the main looper before returning the
 * results. Error beacons are counted on the test server through VideoTests.
 */
package com.smaato.sdk.video.vast.player;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;

import com.smaato.sdk.core.tracker.VisibilityTrackerCreator;
import com.smaato.sdk.core.util.Either;
import com.smaato.sdk.video.VideoTests;
import com.smaato.sdk.video.vast.model.VastVideo;
import com.smaato.sdk.video.vast.model.WrapperLinks;
import com.smaato.sdk.video.vast.player.exception.FileOrNetworkException;
import com.smaato.sdk.video.vast.player.exception.UnsupportedBitstreamException;
import com.smaato.sdk.video.vast.player.system.VastPlayerTransitionsFactory;
import com.smaato.sdk.video.vast.tracking.ErrorTracker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class VastPlayerCreatorTest {
    /** The MediaPlayers made, in order; the media of ad "never" never gets prepared. */
    static final List<ShadowMediaPlayer> PLAYERS = new ArrayList<>();
    /**
     * The media info provider reads this when a source is set, so each create call writes it
     * before creation begins.
     */
    private static int mediaDuration;

    @Before
    public void setUpMedia() throws IOException {
        // PLAYERS is static and outlives a test, so it is emptied first; index 0 then means the
        // first player made in the current test.
        PLAYERS.clear();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> PLAYERS.add(shadow));
        DataSource never = DataSource.toDataSource(VideoTests.server() + "/media/never.mp4");
        // The provider runs once per data source, and only the "never" ad's source compares equal
        // to this DataSource and gets the -1 delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(mediaDuration, source.equals(never) ? -1 : 0));
    }

    /**
     * Creates the player of an ad whose media file, of no given size, lasts 30 s; the result is
     * there once the looper idles.
     */
    static List<Either<VideoPlayerPresenter, Exception>> create(String adId, long duration, boolean skipAllowed) throws IOException {
        // Uses 30000 ms of media, so the declared duration passed in is compared against 30 s.
        return create(adId, 30000, duration, skipAllowed);
    }

    @SuppressWarnings("unchecked")
    static List<Either<VideoPlayerPresenter, Exception>> create(String adId, int mediaMillis, long duration, boolean skipAllowed) throws IOException {
        mediaDuration = mediaMillis;
        // Builds the transition table with a null argument and casts it to the event-to-states
        // map, the same table the state machine tests compare against.
        PlayerFactory playerFactory = new PlayerFactory(
                (Map<VastPlayerEvent, List<VastPlayerState>>) new VastPlayerTransitionsFactory().get(null));
        VastPlayerCreator creator = new VastPlayerCreator(new VastModelLoader(playerFactory),
                new VisibilityTrackerCreator(0.5, 1000), playerFactory, false, 0, 0);
        ErrorTracker errorTracker = new ErrorTracker(VideoTests.logger(), VideoTests.beaconTracker(), VideoTests.apiContext(),
                Collections.singletonList(VideoTests.server() + "/beacon?event=error&code=[ERRORCODE]&ad=" + adId));
        List<Either<VideoPlayerPresenter, Exception>> results = new ArrayList<>();
        // Each callback result is appended to results through results::add, and the media URL is
        // built from the ad id.
        creator.createPlayer(VideoTests.logger(), new VastVideo(duration, new WrapperLinks(adId,
                VideoTests.server() + "/media/" + adId + ".mp4", null, null)), errorTracker, results::add, skipAllowed);
        // Idling the main looper runs work the creator posted, so results is filled before this
        // method returns.
        shadowOf(getMainLooper()).idle();
        return results;
    }

    @Test
    public void aPlayerOfTheDeclaredDurationIsPreparedMuted() throws Exception {
        // The declared 32500 ms differs from the 30000 ms media by 2500 ms, which stays inside the
        // 3 s margin, so the left side holds a presenter and the prepared player's volume is 0.
        List<Either<VideoPlayerPresenter, Exception>> results = create("ready", 32500, false);

        assertEquals(1, results.size());
        assertNotNull(results.get(0).left());
        assertTrue(PLAYERS.get(0).isPrepared());
        assertEquals(0f, PLAYERS.get(0).getLeftVolume(), 0f);
    }

    @Test
    public void aDurationOffByMoreThan3sIsError202() throws Exception {
        // 34000 - 30000 = 4000 ms is more than 3 s off, so the right side holds the exception and
        // one beacon with code=202 is sent for ad "long".
        Exception error = create("long", 34000, false).get(0).right();

        assertEquals("Video player expecting different duration", error.getMessage());
        assertEquals(1, VideoTests.beacons(1, "code=202", "ad=long"));
    }

    @Test
    public void playerFailuresAreTheExceptionFamilyAndUnsupportedMediaIs405() throws Exception {
        // addException makes setting this source throw an IOException, which the creator reports
        // as a FileOrNetworkException with a code=400 beacon.
        ShadowMediaPlayer.addException(DataSource.toDataSource(VideoTests.server() + "/media/gone.mp4"), new IOException());
        assertTrue(create("gone", 30000, false).get(0).right() instanceof FileOrNetworkException);
        assertEquals(1, VideoTests.beacons(1, "code=400", "ad=gone"));

        // The "never" media is never prepared, so idling gives no result; its player is index 1
        // because "gone" made player 0 in this same test.
        List<Either<VideoPlayerPresenter, Exception>> results = create("never", 30000, false);
        assertTrue(results.isEmpty());
        // results is read straight after this call without idling, so the unsupported-media error
        // reaches the callback inside invokeErrorListener and yields code 405.
        PLAYERS.get(1).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_UNSUPPORTED);
        assertTrue(results.get(0).right() instanceof UnsupportedBitstreamException);
        assertNull(results.get(0).left());
        assertEquals(1, VideoTests.beacons(1, "code=405", "ad=never"));
    }
}
