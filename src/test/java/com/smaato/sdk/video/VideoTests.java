package com.smaato.sdk.video;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.smaato.sdk.core.SmaatoSdk;
import com.smaato.sdk.core.ad.AdFormat;
import com.smaato.sdk.core.api.ApiAdRequest;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.framework.SomaApiContext;
import com.smaato.sdk.core.log.DiLogLayer;
import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.network.NetworkClient;
import com.smaato.sdk.core.network.trackers.BeaconTracker;
import com.smaato.sdk.unifiedbidding.BidRequestModule;
import com.smaato.sdk.video.vast.player.VastPlayerView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.IOException;

import srl.midnighttea.pushit.standin.SmaatoAdServer;

/**
 * What the video tests share: the stand-in ad server (its base URL), a network stack, the beacons
 * it got and the player view's surface.
 */
public final class VideoTests {
    /**
     * Started once and shared by every test in the JVM; beacons of all tests land on the same
     * server, so callers tell theirs apart by an ad id in the query.
     */
    private static String server;

    private VideoTests() {
    }

    /**
     * Synchronized so that two threads calling at once can't start two servers.
     */
    public static synchronized String server() throws IOException {
        if (server == null) {
            // The "/oapi/ad" path is cut off to leave the base URL that callers append to;
            // VastVideoAdPresenterTest puts it back for the SDK's ad URL.
            server = SmaatoAdServer.start().replace("/oapi/ad", "");
        }
        return server;
    }

    /**
     * Each call builds a new container, so the logger and network client come from separate
     * containers.
     */
    private static DiConstructor container() {
        return DiConstructor.create(SmaatoSdk.createCoreRegistry(RuntimeEnvironment.getApplication()),
                BidRequestModule.createRegistry());
    }

    public static Logger logger() {
        return DiLogLayer.getLoggerFrom(container());
    }

    public static NetworkClient networkClient() {
        return BidRequestModule.provideNetworkClient(container());
    }

    public static BeaconTracker beaconTracker() {
        return new BeaconTracker(logger(), networkClient());
    }

    public static SomaApiContext apiContext() {
        return new SomaApiContext(new ApiAdRequest("publisher", "adSpace", AdFormat.VIDEO), "", null, Long.MAX_VALUE);
    }

    /**
     * How many beacons the server got whose query holds each part, once at least the expected
     * number came (or 5 s passed) and 300 ms more went by for any beyond them.
     */
    public static int beacons(int expected, String... parts) throws InterruptedException {
        // The 5 s deadline bounds the wait when fewer than the expected beacons ever arrive; the
        // count then returned is below expected.
        long deadline = System.currentTimeMillis() + 5000;
        int count;
        while ((count = count(parts)) < expected && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        // Runs even once expected is reached, so duplicates sent soon after are counted too; with
        // expected 0 the loop ends at once and only this wait applies.
        Thread.sleep(300);
        return count(parts);
    }

    /** Makes the view's surface as the host would: its SurfaceView's callbacks hear it created. */
    public static Surface createSurface(VastPlayerView view) {
        Surface surface = new Surface(new SurfaceTexture(1));
        SurfaceHolder holder = new ShadowSurfaceView.FakeSurfaceHolder() {
            @Override
            public Surface getSurface() {
                return surface;
            }

            @Override
            public Rect getSurfaceFrame() {
                // A 640 × 360 frame, 16:9.
                return new Rect(0, 0, 640, 360);
            }
        };
        // Child 0 of the player view must be its SurfaceView, or the cast fails; the callbacks the
        // view registered on the shadow's holder get the holder above with a real Surface.
        for (SurfaceHolder.Callback callback : shadowOf((SurfaceView) view.getChildAt(0)).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        return surface;
    }

    private static int count(String... parts) {
        int count = 0;
        // A beacon counts only if it holds every part as a substring, so "code=20" would also
        // match "code=202"; with no parts every beacon counts.
        for (String beacon : SmaatoAdServer.beacons()) {
            boolean all = true;
            for (String part : parts) {
                all &= beacon.contains(part);
            }
            count += all ? 1 : 0;
        }
        return count;
    }
}
