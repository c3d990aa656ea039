package com.smaato.sdk.video.vast.tracking;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.framework.SomaApiContext;
import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.network.trackers.BeaconTracker;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.video.vast.model.Beacon;
import com.smaato.sdk.video.vast.model.BeaconType;
import com.smaato.sdk.video.vast.model.Tracking;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

/**
 * Makes the beacon sender of a linear creative's tracking events: those of playback positions go
 * to its store, the others are sent by event.
 */
public final class BeaconSenderFactory {
    @NonNull
    private final Logger logger;
    @NonNull
    private final BeaconTracker beaconTracker;
    @NonNull
    private final BeaconUrlBuilder beaconUrlBuilder;
    @NonNull
    private final ExecutorService executor;

    public BeaconSenderFactory(@NonNull Logger logger, @NonNull BeaconTracker beaconTracker,
                               @NonNull BeaconUrlBuilder beaconUrlBuilder, @NonNull ExecutorService executor) {
        this.logger = Objects.requireNonNull(logger);
        this.beaconTracker = Objects.requireNonNull(beaconTracker);
        this.beaconUrlBuilder = Objects.requireNonNull(beaconUrlBuilder);
        this.executor = Objects.requireNonNull(executor);
    }

    @NonNull
    public BeaconSender createBeaconSender(@NonNull List<Tracking> trackings, @NonNull SomaApiContext apiContext,
                                           @NonNull String sessionId) {
        Map<BeaconType, List<Beacon>> eventBeacons = new EnumMap<>(BeaconType.class);
        List<Beacon> positional = new ArrayList<>();
        for (Tracking tracking : trackings) {
            Beacon beacon = new Beacon(BeaconType.valueOf(tracking.vastEvent.name()), tracking.url, tracking.offset);
            if (BeaconStore.isPositional(beacon.type)) {
                positional.add(beacon);
            } else {
                List<Beacon> beacons = eventBeacons.get(beacon.type);
                if (beacons == null) {
                    beacons = new ArrayList<>();
                    eventBeacons.put(beacon.type, beacons);
                }
                beacons.add(beacon);
            }
        }
        return new BeaconSender(logger, beaconTracker, eventBeacons, new BeaconStore(positional), beaconUrlBuilder,
                apiContext, executor, sessionId);
    }
}
