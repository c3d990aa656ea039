package com.smaato.sdk.interstitial;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.ad.AdFormat;
import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.framework.ModuleInterface;
import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.util.collections.Lists;

import java.util.List;

/**
 * The interstitial module's entry: the formats an interstitial can carry, and its bindings in
 * the SDK's container under its name.
 */
public final class InterstitialModuleInterface implements ModuleInterface {
    static final String NAME = "InterstitialModuleInterface";
    /**
     * Immutable; these are the only formats isFormatSupported accepts.
     */
    static final List<AdFormat> FORMATS = Lists.toImmutableListOf(AdFormat.STATIC_IMAGE, AdFormat.RICH_MEDIA, AdFormat.VIDEO);

    @NonNull
    public static DiRegistry createRegistry() {
        // Bindings are registered under NAME, the module's name in the container.
        return InterstitialDiModule.createRegistry(NAME);
    }

    @Override
    public boolean isFormatSupported(@NonNull AdFormat format, @NonNull Logger logger) {
        // Never logs; the logger is unused here.
        return FORMATS.contains(format);
    }
}
