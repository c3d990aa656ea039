/*
 * Sends one ad's VAST errors to the Error URLs it was built with. Each error is logged, then every
 * URL is fired through the beacon tracker with the error code filled in. The logger, tracker, API
 * context and URL list are fixed at construction and shared by all calls.
 */
package com.smaato.sdk.video.vast.tracking;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.framework.SomaApiContext;
import com.smaato.sdk.core.log.LogDomain;
import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.network.trackers.BeaconTracker;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.collections.Lists;
import com.smaato.sdk.video.vast.build.TrackingErrorBuilder;

import java.util.Collection;
import java.util.List;

/**
 * Reports VAST errors of an ad: fires its Error URLs with [ERRORCODE] filled in.
 */
public final class ErrorTracker {
    @NonNull
    private final Logger logger;
    @NonNull
    private final BeaconTracker beaconTracker;
    @NonNull
    private final SomaApiContext apiContext;
    @NonNull
    private final List<String> errorUrls;

    public ErrorTracker(@NonNull Logger logger, @NonNull BeaconTracker beaconTracker,
                        @NonNull SomaApiContext apiContext, @NonNull Collection<String> errorUrls) {
        this.logger = Objects.requireNonNull(logger);
        this.beaconTracker = Objects.requireNonNull(beaconTracker);
        this.apiContext = Objects.requireNonNull(apiContext);
        this.errorUrls = Lists.toImmutableList(errorUrls);
    }

    public void track(@NonNull TrackingErrorBuilder error) {
        // Logging comes first, so the error is still recorded when the ad has no Error URLs.
        logger.error(LogDomain.VAST, "VAST error %d of ad %s", error.errorCode, error.adId);
        for (String url : errorUrls) {
            // Every [ERRORCODE] in the URL becomes the decimal code, e.g. 303. The listener
            // overrides nothing, so nothing here reacts to how each beacon ends.
            beaconTracker.trackBeaconUrl(url.replace("[ERRORCODE]", String.valueOf(error.errorCode)), apiContext,
                    new BeaconTracker.Listener() {
                    });
        }
    }
}
