/*
 * Sends a linear creative's tracking beacons in two ways: by playback position through the
 * BeaconStore, or by event type through the map of per-type lists. Both paths meet in
 * dispatchCollection. It drops beacons of a once-only type that has already been tracked, then
 * marks the rest as dispatched in the store and in trackedBeacons on the caller's thread. Finally
 * it builds and sends each URL on the executor, using the session id and the playback position.
 * Because the marking happens before the executor task runs, a later call already sees those
 * beacons as handled, even if they have not been sent yet.
 */
package com.smaato.sdk.video.vast.tracking;

import androidx.annotation.NonNull;

import com.safedk.android.internal.partials.SmaatoSOMASDKThreadBridge;
import com.smaato.sdk.core.framework.SomaApiContext;
import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.network.trackers.BeaconTracker;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.Threads;
import com.smaato.sdk.core.util.collections.Sets;
import com.smaato.sdk.video.vast.model.Beacon;
import com.smaato.sdk.video.vast.model.BeaconType;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;

import static com.smaato.sdk.core.util.Objects.requireNonNull;

public final class BeaconSender {
    @NonNull
    private final BeaconTracker beaconTracker;
    @NonNull final Logger logger;
    @NonNull
    private final BeaconUrlBuilder beaconUrlBuilder;
    @NonNull
    private final SomaApiContext apiContext;
    @NonNull
    private final Map<BeaconType, List<Beacon>> eventBeacons;
    @NonNull
    private final ExecutorService executor;
    @NonNull
    private final BeaconStore beaconStore;
    @NonNull
    private final String sessionId;

    // types of already dispatched beacons, used to enforce the `once` requirement
    @NonNull
    private final Set<BeaconType> trackedBeacons = Collections.synchronizedSet(new HashSet<>());

    BeaconSender(@NonNull Logger logger,
                 @NonNull BeaconTracker beaconTracker,
                 @NonNull Map<BeaconType, List<Beacon>> beaconEventMap,
                 @NonNull BeaconStore beaconStore,
                 @NonNull BeaconUrlBuilder beaconUrlBuilder,
                 @NonNull SomaApiContext apiContext,
                 @NonNull ExecutorService executor,
                 @NonNull String sessionId) {
        this.logger = requireNonNull(logger);
        this.beaconTracker = requireNonNull(beaconTracker);
        this.beaconUrlBuilder = requireNonNull(beaconUrlBuilder);
        this.apiContext = requireNonNull(apiContext);
        this.eventBeacons = requireNonNull(beaconEventMap);
        this.executor = requireNonNull(executor);
        this.beaconStore = requireNonNull(beaconStore);
        this.sessionId = requireNonNull(sessionId);
    }

    /**
     * positionMillis and duration are passed straight to the store; null from the store means
     * nothing is due and nothing is sent.
     */
    public final void fireBeaconsAt(long positionMillis, long duration) {
        Objects.onNotNull(
            beaconStore.getBeaconsAt(positionMillis, duration),
            beacons -> fireBeaconSet(positionMillis, beacons)
        );
    }

    private void fireBeaconSet(long ms, Set<Beacon> beacons) {
        dispatchCollection(beacons, ms);
    }

    private void fireBeaconList(long ms, List<Beacon> beacons) {
        dispatchCollection(beacons, ms);
    }

    /**
     * A type with no list, such as a positional type or one that never appeared, sends nothing; ms
     * becomes the position in each beacon's URL parameters.
     */
    public final void fireEvent(@NonNull BeaconType type, long ms) {
        Objects.onNotNull(
            eventBeacons.get(type),
            beacons -> fireBeaconList(ms, beacons)
        );
    }

    private void dispatchCollection(@NonNull Collection<Beacon> collection,
                                    long positionMillis) {
        // The filter runs over the whole collection before any type is recorded. So two once-only
        // beacons of the same type in one call both pass, and only later calls are blocked.
        final Set<Beacon> dispatchableSet = Sets.retainToSet(collection, this::isDispatchable);

        if (!dispatchableSet.isEmpty()) {
            // Marking happens synchronously, before the task is queued, so a second call that
            // arrives before the send has run still finds the type in trackedBeacons.
            for (Beacon beacon : dispatchableSet) {
                beaconStore.markDispatched(beacon);
                trackedBeacons.add(beacon.type);
            }
            SmaatoSOMASDKThreadBridge.executorExecute(executor, () -> sendBeacons(dispatchableSet, positionMillis));
        }
    }

    private boolean isDispatchable(Beacon beacon) {
        // A type that is not once-only always passes. For a once-only type fired twice, the first
        // call adds the type to the set and the second call filters it out.
        return !(beacon.type.once && trackedBeacons.contains(beacon.type));
    }

    private void sendBeacons(Set<Beacon> beacons, long positionMillis) {
        for (Beacon beacon : beacons) {
            // The check runs for each beacon and confirms that sending happens off the main
            // thread, which holds because this method is only reached through the executor.
            Threads.ensureNotMainThread();
            // Each URL is built with a new BeaconParams that carries the session id and the
            // position captured when the beacons were fired, not when they are sent.
            beaconTracker.trackBeaconUrl(
                beaconUrlBuilder.buildUrl(beacon, new BeaconParams(sessionId, positionMillis)),
                apiContext,
                new BeaconTracker.Listener() {
                });
        }
    }
}
