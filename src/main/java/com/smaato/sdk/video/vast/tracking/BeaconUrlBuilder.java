/*
 * Expands VAST macros in beacon URLs, either one beacon's URL or a whole set. Each expansion draws
 * a new random number, so the same URL expanded twice usually differs.
 */
package com.smaato.sdk.video.vast.tracking;

import androidx.annotation.NonNull;

import com.smaato.sdk.video.vast.model.Beacon;

import java.util.HashSet;
import java.util.Locale;
import java.util.Random;
import java.util.Set;

/**
 * Fills the VAST macros of beacon URLs: [CACHEBUSTING] with a random 8-digit number and
 * [CONTENTPLAYHEAD] with the playback position as HH:MM:SS.mmm.
 */
public final class BeaconUrlBuilder {
    @NonNull
    private final Random random = new Random();

    @NonNull
    public Set<String> buildUrls(@NonNull Set<String> urls, @NonNull BeaconParams params) {
        Set<String> built = new HashSet<>();
        for (String url : urls) {
            built.add(build(url, params));
        }
        return built;
    }

    @NonNull
    public String buildUrl(@NonNull Beacon beacon, @NonNull BeaconParams params) {
        return build(beacon.url, params);
    }

    private String build(String url, BeaconParams params) {
        long position = params.positionMillis;
        // The cache-buster is drawn once per URL, so every [CACHEBUSTING] in one URL gets the same
        // zero-padded value, e.g. 42 becomes 00000042. A position of 3723456 ms gives
        // 01:02:03.456, since it is 1 hour, 2 minutes, 3 seconds and 456 ms.
        return url.replace("[CACHEBUSTING]", String.format(Locale.US, "%08d", random.nextInt(100_000_000)))
                .replace("[CONTENTPLAYHEAD]", String.format(Locale.US, "%02d:%02d:%02d.%03d",
                        position / 3_600_000, position / 60_000 % 60, position / 1000 % 60, position % 1000));
    }
}
