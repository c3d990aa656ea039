/*
 * Sends each event type's URL set at most once per dispatcher. trigger runs on the caller's
 * thread: it checks the shared EventUrlMap and the executor state, then hands the work to the
 * executor. On the executor, sendBeacons builds the final URLs and marks the type as triggered
 * before passing the URLs to the tracker. The EventUrlMap is the only state that calls share.
 */
package com.smaato.sdk.video.vast.tracking;

import androidx.annotation.NonNull;

import com.safedk.android.internal.partials.SmaatoSOMASDKThreadBridge;
import com.smaato.sdk.core.framework.SomaApiContext;
import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.network.trackers.BeaconTracker;
import com.smaato.sdk.video.vast.model.BeaconEventType;

import java.util.Set;
import java.util.concurrent.ExecutorService;

import static com.smaato.sdk.core.log.LogDomain.VAST;
import static com.smaato.sdk.core.util.Objects.requireNonNull;
import static java.util.Collections.emptySet;
import static java.util.Collections.unmodifiableSet;

public final class BeaconEventDispatcher {
    @NonNull final Logger logger;
    @NonNull private final SomaApiContext apiContext;
    @NonNull private final BeaconTracker beaconTracker;
    @NonNull private final BeaconUrlBuilder beaconUrlBuilder;
    @NonNull private final EventUrlMap eventUrlMap;
    @NonNull private final ExecutorService executor;

    BeaconEventDispatcher(@NonNull Logger logger,
                          @NonNull SomaApiContext apiContext,
                          @NonNull BeaconTracker beaconTracker,
                          @NonNull BeaconUrlBuilder beaconUrlBuilder,
                          @NonNull EventUrlMap eventUrlMap,
                          @NonNull ExecutorService executor) {
        this.logger = requireNonNull(logger);
        this.beaconTracker = requireNonNull(beaconTracker);
        this.beaconUrlBuilder = requireNonNull(beaconUrlBuilder);
        this.eventUrlMap = requireNonNull(eventUrlMap);
        this.apiContext = requireNonNull(apiContext);
        this.executor = requireNonNull(executor);
    }

    public final void trigger(@NonNull BeaconEventType beaconEventType,
                              @NonNull BeaconParams beaconParams) {
        // This early check only avoids queuing work for a type that has already fired; the
        // deciding check is markTriggered in sendBeacons.
        if (eventUrlMap.isTriggered(beaconEventType)) {
            return;
        }
        // Once the executor is shut down it would reject new tasks, so the event is logged and
        // dropped here.
        if (executor.isShutdown()) {
            logger.error(
                VAST,
                "Attempt to trigger event: %s on a already shutdown beacon tracker",
                beaconEventType
            );
            return;
        }

        SmaatoSOMASDKThreadBridge.executorExecute(executor, () -> sendBeacons(beaconEventType, beaconParams));
    }

    /**
     * Runs on the executor. Two quick triggers of the same type can both reach this method before
     * either marks it; only the one that marks it sends.
     */
    private void sendBeacons(BeaconEventType beaconEventType, BeaconParams beaconParams) {
        final Set<String> urls = eventUrlMap.getUrls(beaconEventType);

        // The URL builder is skipped when the event has no URLs.
        final Set<String> resolvedUrls =
                urls.isEmpty() ? emptySet() : unmodifiableSet(beaconUrlBuilder.buildUrls(urls, beaconParams));

        // Returning before the mark leaves the type unmarked, so an event whose URLs resolve to
        // nothing can still be triggered again later.
        if (resolvedUrls.isEmpty()) {
            return;
        }

        if (!eventUrlMap.markTriggered(beaconEventType)) {
            return;
        }

        // The listener is empty, so results and failures from the tracker are ignored.
        beaconTracker.trackBeaconUrls(resolvedUrls, apiContext, new BeaconTracker.Listener() {});
    }
}
