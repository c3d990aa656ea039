/*
 * Builds the two objects that send a VAST creative's tracking beacons. createDispatcher gathers
 * the URLs for each event type found on the creative into one map keyed by event type, and wraps
 * that map for a BeaconEventDispatcher. createBeaconSender splits a linear creative's Tracking
 * entries into positional beacons, which go to a BeaconStore, and per-type lists for a
 * BeaconSender. Dispatchers and senders made by one factory share the logger, tracker, URL builder
 * and executor given at construction, so their network work runs on that one executor.
 */
package com.smaato.sdk.video.vast.tracking;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.framework.SomaApiContext;
import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.network.trackers.BeaconTracker;
import com.smaato.sdk.core.util.collections.Iterables;
import com.smaato.sdk.core.util.collections.Sets;
import com.smaato.sdk.core.util.fi.Function;
import com.smaato.sdk.video.vast.model.Beacon;
import com.smaato.sdk.video.vast.model.BeaconEventType;
import com.smaato.sdk.video.vast.model.BeaconType;
import com.smaato.sdk.video.vast.model.CompanionAd;
import com.smaato.sdk.video.vast.model.Creative;
import com.smaato.sdk.video.vast.model.LinearAd;
import com.smaato.sdk.video.vast.model.Tracking;
import com.smaato.sdk.video.vast.model.TrackingUrl;
import com.smaato.sdk.video.vast.model.VideoClicks;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;

import static com.smaato.sdk.core.util.Objects.requireNonNull;
import static java.lang.String.format;
import static java.util.Collections.unmodifiableMap;
import static java.util.Collections.unmodifiableSet;

public class BeaconDispatcherFactory {

    @NonNull
    private final Logger logger;
    @NonNull
    private final BeaconTracker beaconTracker;
    @NonNull
    private final BeaconUrlBuilder beaconUrlBuilder;
    @NonNull
    private final ExecutorService executor;

    /**
     * Pulls the plain url string out of each TrackingUrl, so Iterables.map can turn lists of
     * TrackingUrl into the string iterables that putEventUrls takes.
     */
    @NonNull
    private final Function<TrackingUrl, String> urlFunction = BeaconDispatcherFactory::getUrl;

    public BeaconDispatcherFactory(@NonNull Logger logger,
                                   @NonNull BeaconTracker beaconTracker,
                                   @NonNull BeaconUrlBuilder beaconUrlBuilder,
                                   @NonNull ExecutorService executor) {
        this.logger = requireNonNull(logger);
        this.beaconTracker = requireNonNull(beaconTracker);
        this.beaconUrlBuilder = requireNonNull(beaconUrlBuilder);
        this.executor = requireNonNull(executor);
    }

    @NonNull
    public final BeaconEventDispatcher createDispatcher(@NonNull Creative creative,
                                                        @NonNull SomaApiContext apiContext) {
        // Each event type may be added only once, because putEventUrls throws on a duplicate key;
        // every block below must therefore use a different event type.
        final Map<BeaconEventType, Set<String>> eventMap = new HashMap<>();

        // Impression URLs are added even when there are none; an empty list gives an empty set,
        // and the dispatcher then sends nothing for that event.
        putEventUrls(eventMap, BeaconEventType.IMPRESSION, Iterables.map(creative.impressions, urlFunction));

        if (creative.pauseTracking != null) {
            // These urls are already strings, so no mapping through urlFunction is needed here.
            putEventUrls(eventMap, BeaconEventType.PAUSE_TRACKING, creative.pauseTracking.urls);
        }

        // linearAd is read with no null check, so the creative must carry a linear ad before this
        // method is called.
        final LinearAd linearAd = creative.linearAd;
        if (linearAd.clickTracking != null) {
            putEventUrls(eventMap, BeaconEventType.LINEAR_CLICK_TRACKING, Iterables.map(linearAd.clickTracking.urls, urlFunction));
        }

        final VideoClicks videoClicks = linearAd.videoClicks;
        if (videoClicks != null) {
            if (videoClicks.clickTracking != null) {
                putEventUrls(eventMap, BeaconEventType.VIDEO_CLICK_TRACKING, Iterables.map(videoClicks.clickTracking.urls, urlFunction));
            }

            // Custom click URLs are added whenever videoClicks exists, even without clickTracking;
            // they are plain strings, like the pause URLs.
            putEventUrls(eventMap, BeaconEventType.CUSTOM_CLICK, videoClicks.customClicks);
        }

        final CompanionAd companionAd = creative.companionAd;
        if (companionAd != null) {
            putEventUrls(eventMap, BeaconEventType.COMPANION_TRACKING, Iterables.map(companionAd.trackingUrls, urlFunction));
        }

        // The map is made unmodifiable so that the set of URLs for each event stays fixed once the
        // dispatcher holds it.
        return new BeaconEventDispatcher(
                logger, apiContext, beaconTracker, beaconUrlBuilder, new EventUrlMap(unmodifiableMap(eventMap)), executor
        );
    }

    /**
     * The beacon sender of a linear creative's tracking events: those of playback positions go to
     * its store, the others are sent by event.
     */
    @NonNull
    public final BeaconSender createBeaconSender(@NonNull List<Tracking> trackings, @NonNull SomaApiContext apiContext) {
        // The EnumMap holds only non-positional types, and each list keeps the beacons in the same
        // order as the input list.
        Map<BeaconType, List<Beacon>> eventBeacons = new EnumMap<>(BeaconType.class);
        List<Beacon> positional = new ArrayList<>();
        for (Tracking tracking : trackings) {
            // The VAST event is matched to a BeaconType by its name; valueOf throws
            // IllegalArgumentException when no BeaconType has that exact name.
            Beacon beacon = new Beacon(BeaconType.valueOf(tracking.vastEvent.name()), tracking.url, tracking.offset);
            // For example, two entries of the same non-positional type end up in one list of two
            // beacons, while every positional entry goes into the single list handed to the store.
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
        // The session id is read from apiContext once, here, and is then used for every beacon
        // this sender builds.
        return new BeaconSender(logger, beaconTracker, eventBeacons, new BeaconStore(positional), beaconUrlBuilder,
                apiContext, executor, apiContext.getSessionId());
    }

    @NonNull
    private static String getUrl(@NonNull TrackingUrl trackingUrl) {
        return trackingUrl.url;
    }

    private static void putEventUrls(@NonNull Map<BeaconEventType, Set<String>> beaconsEventsMap,
                                      @NonNull BeaconEventType beaconEventType,
                                      @NonNull Iterable<String> urls) {

        // A second put for the same type is treated as a caller error, so URLs are never silently
        // merged or replaced.
        if (beaconsEventsMap.containsKey(beaconEventType)) {
            throw new IllegalArgumentException(
                    format("beaconsEventsMap already contains %s event", beaconEventType)
            );
        } else {
            // The URLs are collected into a set, so a URL listed twice for one event is stored
            // only once.
            beaconsEventsMap.put(beaconEventType, unmodifiableSet(Sets.toSet(urls)));
        }
    }

}
