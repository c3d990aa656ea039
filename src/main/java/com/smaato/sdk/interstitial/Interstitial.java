package com.smaato.sdk.interstitial;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.SmaatoSdk;
import com.smaato.sdk.core.ad.AdFormat;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.framework.FormatModuleInterface;
import com.smaato.sdk.core.util.Objects;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's entry to interstitials. Needs SmaatoSdk.init first.
 */
public final class Interstitial {
    private Interstitial() {
    }

    /**
     * Loads an interstitial of the ad space for the SDK's publisher. It asks for the format that
     * the formats the app has a module for, of those the ad server serves, resolve to.
     */
    public static void loadAd(@NonNull String adSpaceId, @NonNull EventListener eventListener) {
        // Throws NullPointerException when the SDK has no container.
        DiConstructor diConstructor = Objects.requireNonNull(SmaatoSdk.getDiConstructor());
        List<AdFormat> configured = new ArrayList<>();
        // A format counts as configured only when a module is bound under its name.
        for (AdFormat format : InterstitialModuleInterface.FORMATS) {
            if (diConstructor.has(format.name(), FormatModuleInterface.class)) {
                configured.add(format);
            }
        }
        // The resolver gets the configured formats when built and the full list on apply; its
        // result is cast to AdFormat.
        AdFormat adFormat = (AdFormat) new AdFormatResolver(configured).apply(InterstitialModuleInterface.FORMATS);
        // A null publisher id, ad space id, format or listener throws NullPointerException before
        // the load starts.
        diConstructor.get(InterstitialAdController.class).loadAd(Objects.requireNonNull(SmaatoSdk.getPublisherId()),
                Objects.requireNonNull(adSpaceId), Objects.requireNonNull(adFormat), Objects.requireNonNull(eventListener));
    }
}
