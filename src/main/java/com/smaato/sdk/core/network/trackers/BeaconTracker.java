/*
 * Sends each beacon URL as a bodiless GET through the network client and only logs the outcome,
 * together with the ad space of the request the beacon belongs to. Calls return at once; the
 * outcome is logged on a networking thread, and the caller's listener is never called.
 */
package com.smaato.sdk.core.network.trackers;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.framework.SomaApiContext;
import com.smaato.sdk.core.log.LogDomain;
import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.network.NetworkClient;
import com.smaato.sdk.core.network.NetworkRequest;
import com.smaato.sdk.core.network.NetworkResponse;
import com.smaato.sdk.core.util.Objects;

import java.util.Set;

/**
 * Fires tracking beacons: a GET of each URL, whose answer is only logged.
 */
public final class BeaconTracker {
    @NonNull
    private final Logger logger;
    @NonNull
    private final NetworkClient networkClient;

    public BeaconTracker(@NonNull Logger logger, @NonNull NetworkClient networkClient) {
        this.logger = Objects.requireNonNull(logger);
        this.networkClient = Objects.requireNonNull(networkClient);
    }

    public void trackBeaconUrls(@NonNull Set<String> urls, @NonNull SomaApiContext apiContext, @NonNull Listener listener) {
        // One request per URL; an empty set sends nothing.
        for (String url : urls) {
            trackBeaconUrl(url, apiContext, listener);
        }
    }

    public void trackBeaconUrl(@NonNull String url, @NonNull SomaApiContext apiContext, @NonNull Listener listener) {
        // Read once before the request, so both callbacks log the same ad space id.
        String adSpaceId = apiContext.getApiAdRequest().adSpaceId;
        networkClient.performNetworkRequest(new NetworkRequest(url, null), new NetworkClient.Listener() {
            @Override
            public void onRequestSuccess(@NonNull NetworkResponse response) {
                // Any status counts as a delivered beacon: a 404 is logged here at debug level,
                // since the client reports it as a success.
                logger.debug(LogDomain.NETWORK, "Beacon %s of ad space %s answered %d", url, adSpaceId, response.code);
            }

            @Override
            public void onRequestError(@NonNull NetworkClient.Error error) {
                logger.error(LogDomain.NETWORK, "Beacon %s of ad space %s failed: %s", url, adSpaceId, error);
            }
        });
    }

    /**
     * What the callers hand in with their beacons; none of them hears the outcome.
     */
    public interface Listener {
    }
}
