/*
 * Picks the ad format to request from the overlap between the formats given at construction and
 * the formats passed to apply.
 */
package com.smaato.sdk.interstitial;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.smaato.sdk.core.ad.AdFormat;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.collections.CollectionUtils;
import com.smaato.sdk.core.util.collections.Lists;
import com.smaato.sdk.core.util.fi.NullableFunction;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class AdFormatResolver implements NullableFunction {

    /**
     * Format pairs compared against the overlap to recognise display requests and video requests.
     */
    @NonNull
    private static List<AdFormat> richMediaFormats = Lists.of(AdFormat.STATIC_IMAGE, AdFormat.RICH_MEDIA);

    @NonNull
    private static List<AdFormat> videoFormats = Lists.of(AdFormat.STATIC_IMAGE, AdFormat.VIDEO);

    private final List<AdFormat> formats;

    public AdFormatResolver(@NonNull Collection<AdFormat> formats) {
        this.formats = Lists.toImmutableList(Objects.requireNonNull(formats));
    }

    // Narrows the configured formats to those the server accepts and maps the result to one format
    @Override
    @Nullable
    public final Object apply(@Nullable Object server) {
        Collection<AdFormat> serverAdFormats = (Collection<AdFormat>) server;
        if (serverAdFormats != null && !serverAdFormats.isEmpty()) {
            List<AdFormat> adFormats = new ArrayList<>(formats);
            // retainAll returns false when nothing was removed, meaning every configured format is
            // accepted; e.g. configured {STATIC_IMAGE} with server {STATIC_IMAGE, VIDEO} gives
            // INTERSTITIAL.
            if (!adFormats.retainAll(serverAdFormats)) {
                return AdFormat.INTERSTITIAL;
            }
            // e.g. configured {STATIC_IMAGE, RICH_MEDIA, VIDEO} with server {STATIC_IMAGE, VIDEO}
            // leaves two formats matching videoFormats, which gives VIDEO; a single remaining
            // format is returned as it is.
            if (adFormats.size() == 1) {
                return adFormats.get(0);
            } else if (CollectionUtils.equalsByElements(richMediaFormats, adFormats)) {
                return AdFormat.DISPLAY;
            } else if (CollectionUtils.equalsByElements(videoFormats, adFormats)) {
                return AdFormat.VIDEO;
            }
        }

        // Reached for a null or empty server collection, an empty overlap, or any other
        // combination of formats.
        return null;
    }
}
