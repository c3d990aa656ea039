package com.smaato.sdk.video.vast.tracking;

import androidx.annotation.NonNull;

import com.smaato.sdk.video.vast.model.BeaconEventType;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;

/**
 * The URLs of each beacon event and which events were triggered; safe to use from several threads.
 */
final class EventUrlMap {
    @NonNull
    private final Map<BeaconEventType, Set<String>> urls;
    @NonNull
    private final Set<BeaconEventType> triggered = Collections.synchronizedSet(EnumSet.noneOf(BeaconEventType.class));

    /**
     * The map is kept as passed, not copied, so later changes by the caller show through here.
     */
    EventUrlMap(@NonNull Map<BeaconEventType, Set<String>> urls) {
        this.urls = urls;
    }

    /**
     * A check here followed by markTriggered can race between threads; act on markTriggered's
     * result to fire an event once.
     */
    boolean isTriggered(@NonNull BeaconEventType type) {
        return triggered.contains(type);
    }

    /**
     * True only for the call that marks the event first.
     */
    boolean markTriggered(@NonNull BeaconEventType type) {
        return triggered.add(type);
    }

    /**
     * The event's URLs, empty when it has none.
     */
    @NonNull
    Set<String> getUrls(@NonNull BeaconEventType type) {
        // The stored set itself is returned, not a copy.
        Set<String> eventUrls = urls.get(type);
        return eventUrls == null ? Collections.emptySet() : eventUrls;
    }
}
