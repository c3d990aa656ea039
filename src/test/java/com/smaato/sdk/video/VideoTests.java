package com.smaato.sdk.video;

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

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import srl.midnighttea.pushit.standin.VastServer;

/**
 * What the video tests share: the stand-in VAST server, a network stack and the beacons it got.
 */
public final class VideoTests {
    private static String server;

    private VideoTests() {
    }

    public static synchronized String server() throws IOException {
        if (server == null) {
            server = VastServer.start();
        }
        return server;
    }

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
        return new SomaApiContext(new ApiAdRequest("publisher", "adSpace", AdFormat.VIDEO));
    }

    /**
     * How many beacons the server got whose query holds each part, once at least the expected
     * number came (or 5 s passed) and 300 ms more went by for any beyond them.
     */
    public static int beacons(int expected, String... parts) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 5000;
        int count;
        while ((count = count(parts)) < expected && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        Thread.sleep(300);
        return count(parts);
    }

    private static int count(String... parts) {
        int count = 0;
        for (String beacon : VastServer.beacons()) {
            boolean all = true;
            for (String part : parts) {
                all &= beacon.contains(part);
            }
            count += all ? 1 : 0;
        }
        return count;
    }
}
