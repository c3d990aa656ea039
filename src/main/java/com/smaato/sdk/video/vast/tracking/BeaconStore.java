package com.smaato.sdk.video.vast.tracking;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.smaato.sdk.video.vast.model.Beacon;
import com.smaato.sdk.video.vast.model.BeaconType;
import com.smaato.sdk.video.vast.parser.VastParser;

import java.util.Collection;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Set;

/**
 * The beacons due at playback positions, until each is dispatched: start at 0, the quartiles at
 * their share of the duration, progress at its offset (a time or a percentage).
 */
public final class BeaconStore {
    private static final Set<BeaconType> POSITIONAL = EnumSet.of(BeaconType.START, BeaconType.FIRST_QUARTILE,
            BeaconType.MIDPOINT, BeaconType.THIRD_QUARTILE, BeaconType.PROGRESS);

    @NonNull
    private final Set<Beacon> pending;

    BeaconStore(@NonNull Collection<Beacon> beacons) {
        // The store keeps its own set: equal beacons collapse into one, and dispatching removes
        // only from this set.
        pending = new HashSet<>(beacons);
    }

    static boolean isPositional(@NonNull BeaconType type) {
        return POSITIONAL.contains(type);
    }

    /**
     * The undispatched beacons due at or before the position, or null when there are none.
     */
    @Nullable
    public Set<Beacon> getBeaconsAt(long positionMillis, long durationMillis) {
        Set<Beacon> due = new HashSet<>();
        for (Beacon beacon : pending) {
            long dueAt = dueAt(beacon, durationMillis);
            // A beacon stays due at each call until markDispatched removes it. A -1 beacon is
            // never due.
            if (dueAt >= 0 && dueAt <= positionMillis) {
                due.add(beacon);
            }
        }
        return due.isEmpty() ? null : due;
    }

    public void markDispatched(@NonNull Beacon beacon) {
        pending.remove(beacon);
    }

    // -1 when the beacon has no position: not a positional type, or an offset that can't be read
    private static long dueAt(Beacon beacon, long durationMillis) {
        switch (beacon.type) {
            case START:
                return 0;
            case FIRST_QUARTILE:
                // Integer division rounds down: for 10,001 ms this is 2,500.
                return durationMillis / 4;
            case MIDPOINT:
                return durationMillis / 2;
            case THIRD_QUARTILE:
                // Multiplying first keeps precision: 10,001 * 3 / 4 = 7,500.
                return durationMillis * 3 / 4;
            case PROGRESS:
                try {
                    String offset = String.valueOf(beacon.offset).trim();
                    // A percentage offset is a share of the duration, rounded to the nearest
                    // millisecond: "12.5%" of 8,000 ms is 1,000. Any other offset is read as a
                    // time.
                    return offset.endsWith("%")
                            ? Math.round(durationMillis * Double.parseDouble(offset.substring(0, offset.length() - 1)) / 100)
                            : VastParser.parseTimeMillis(offset);
                } catch (NumberFormatException e) {
                    // An unreadable offset never fires.
                    return -1;
                }
            default:
                return -1;
        }
    }
}
